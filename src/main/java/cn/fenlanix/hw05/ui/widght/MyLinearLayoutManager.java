/*
 * Runs the normal linear layout pass, but turns an IndexOutOfBoundsException from it into a logged
 * warning instead of a crash.
 */
package cn.fenlanix.hw05.ui.widght;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager for lists whose data is replaced on another thread before the adapter is
 * notified on the main thread: a layout pass that meets the changed list is skipped; the
 * notification that follows lays it out again.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, so any other exception thrown by the pass
        // still reaches the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The message is logged at warning level, so the skipped pass still shows up in the
            // log.
            Log.w("MyLinearLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
