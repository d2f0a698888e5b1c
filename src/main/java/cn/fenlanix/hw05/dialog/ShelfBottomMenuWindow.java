/*
 * A full-width bottom bar with select-all, delete and cancel buttons, all wired to one listener
 * from the caller, which tells them apart by view id. setAllSelectImag swaps the select-all icon
 * to match the caller's state.
 */
package cn.fenlanix.hw05.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.R;

public class ShelfBottomMenuWindow extends PopupWindow {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    
    private ImageView allSelectImageview;
    
    public ShelfBottomMenuWindow(Context context ,View.OnClickListener onClickListener) {
        super();
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.shelf_bottom_menu_window, null);
        
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window beneath keeps key input while the bar is showing.
        this.setFocusable(false);
        
        this.setOutsideTouchable(false);
        this.setContentView(contentView);
        
        allSelectImageview = contentView.findViewById(R.id.shelf_bottom_all_select_img);
        
        LinearLayout allSelectBtn = contentView.findViewById(R.id.shelf_bottom_all_select_btn);
        LinearLayout delBtn = contentView.findViewById(R.id.shelf_bottom_del_btn);
        LinearLayout cancelBtn = contentView.findViewById(R.id.shelf_bottom_cancel_btn);
        
        // The caller's listener sees the LinearLayout itself, so it switches on these three ids.
        allSelectBtn.setOnClickListener(onClickListener);
        delBtn.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);
    }
    
    /**
     * true shows the ...02 icon and false the ...01 icon. The select-all state itself is kept by
     * the caller.
     */
    public void setAllSelectImag(boolean enable) {
        if (enable) {
            allSelectImageview.setImageResource(R.drawable.ic_bookshelf__all_selected02);
        }else {
            allSelectImageview.setImageResource(R.drawable.ic_bookshelf_all_selected01);
        }
    }
    
    /**
     * A null parent shows nothing.
     */
    public void showShelfBottomMenuWindow(View parent, int gravity, int x, int y) {
        if (parent != null) {
            showAtLocation(parent, gravity, x , y);
        }
    }
    public void dissmissShelfBottomMenuWindow() {
        ShelfBottomMenuWindow.this.dismiss();
    }
}
