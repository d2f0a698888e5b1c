/*
 * Places RecyclerView items in wrapped rows: onLayoutChildren measures each item in order and
 * starts a new row when it would pass the right padding, while setMaxLine caps the row count and
 * forces a new layout.
 */
package cn.fenlanix.hw05.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit; children
 * that would start a line beyond setMaxLine are not laid out. Does not scroll.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Rows are counted from 1; the default means no cap, and 0 lays out no item at all.
     */
    private int maxLine = Integer.MAX_VALUE;

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView size a wrap_content view by running this layout, so its height follows
        // the rows placed.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds from item 0, so attached views are scrapped first and handed back by
        // getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Example with 300 px between the paddings and items 120 px wide: the first two sit at
            // x 0 and 120, the third would end at 360, so it starts row 2 at x 0, one row height
            // lower. The x > left test keeps an item wider than the row on a row of its own
            // instead of counting an extra empty row.
            if (x > left && x + width > right) {
                line++;
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // The first item that would start a row past the cap goes back to the recycler and the
            // loop stops, so no later item is laid out.
            if (line > maxLine) {
                recycler.recycleView(child);
                break;
            }
            addView(child);
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
