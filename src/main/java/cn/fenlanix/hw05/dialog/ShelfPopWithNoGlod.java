/*
 * A drop-down menu with three rows, reporting positions 0, 2 and 3 to the caller's ClickListener
 * and never 1 or 4, plus a view that dismisses it. Every showAsDropDown overload ends in the
 * four-argument one. That one caps the height to the room below the anchor on API 18 and below, or
 * on API 24 and up with a fixed height.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.utils.OsUtils;

public class ShelfPopWithNoGlod extends PopupWindow {
    private Context mContext;
    private View mView;
    LinearLayout one, two, four, five;
    private ClickListener clickListener;

    /**
     * Row clicks call the listener but leave the menu open, so only tv_dismiss closes it here.
     */
    public ShelfPopWithNoGlod(final Context context, ClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.clickListener = clickListener;
        mView = LayoutInflater.from(mContext).inflate(R.layout.shelf_pop_with_noglod, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.menu_anim_topmoremenu);

        two = mView.findViewById(R.id.two);
        four = mView.findViewById(R.id.four);
        five = mView.findViewById(R.id.five);
        mView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These positions match ShelfPop's for rows two, four and five, which leaves position 1
        // unused.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(0);
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(2);
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(3);
            }
        });

    }

    public interface ClickListener {
        void click(int pos);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // TOP | START is PopupWindow's default anchored gravity, so the one- and two-argument
        // calls keep the platform placement.
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // On API 18 and below the four-argument super does not exist, so gravity is dropped. A
        // context that is not an Activity shows nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)  {
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = OsUtils.getContentHeight((Activity) getContentView().getContext());
                int[] anchorLoc = new int[2];
                anchor.getLocationOnScreen(anchorLoc);
                // For example, 1280 from OsUtils.getContentHeight, an anchor top of 150 and an
                // anchor height of 96 leave 1034.
                int availHeight = screenHeight - anchorLoc[1] - anchor.getHeight();
                // WRAP_CONTENT is negative, so the first show on this path always sets the height
                // to availHeight, and that height sticks.
                if (getHeight() > 0 && getHeight() < availHeight) {

                    super.showAsDropDown(anchor, xoff, yoff);
                } else {
                    setHeight(availHeight);
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            }
            return;
        }
        // On API 24 and up only a fixed height is capped. Everything else, including API 19 to 23,
        // goes straight to the platform call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = OsUtils.getContentHeight((Activity) getContentView().getContext());
                int[] anchorLoc = new int[2];
                anchor.getLocationOnScreen(anchorLoc);
                int availHeight = screenHeight - anchorLoc[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < availHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(availHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
}
