/*
 * Stand-in for FlycoDialog's OnOperItemClickL (com.flyco.dialog.listener.OnOperItemClickL): a row
 * of an ActionSheetDialog was tapped.
 */
package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

public interface OnOperItemClickL {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
