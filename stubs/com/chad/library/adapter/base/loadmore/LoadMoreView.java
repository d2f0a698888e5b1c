/*
 * Stand-in for BRVAH's LoadMoreView (com.chad.library.adapter.base.loadmore.LoadMoreView), written
 * from this app's callers: the load-more footer's layout, its loading / fail / end views and the
 * footer's status.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    /** Shows the view of the current status in the footer. */
    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        // Always hidden in this stub, which has no fail status; BRVAH's LoadMoreView shows it for
        // STATUS_FAIL.
        holder.getView(getLoadFailViewId()).setVisibility(View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
