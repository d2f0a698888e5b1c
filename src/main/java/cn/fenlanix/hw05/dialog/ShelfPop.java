/*
 * A drop-down menu whose five rows each report a fixed position to the caller's ClickListener,
 * plus a view that dismisses it. Every showAsDropDown overload ends in the four-argument one. On
 * API 18 and below, or on API 24 and up with a fixed height, it caps the height to the room below
 * the anchor before showing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.utils.EventTool;
import cn.fenlanix.hw05.utils.OsUtils;

public class ShelfPop extends PopupWindow {
    private Context mContext;
    private View mView;
    LinearLayout one, two, three, four, five;
    private ClickListener clickListener;
    private ImageView new_fuction,cloud_new_function;

    /**
     * Row clicks do not dismiss the menu, so the listener decides. The anonymous listeners capture
     * the clickListener parameter, not the field.
     */
    public ShelfPop(final Context context, ClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.clickListener = clickListener;
        mView = LayoutInflater.from(mContext).inflate(R.layout.shelf_pop, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.menu_anim_topmoremenu);

        two = mView.findViewById(R.id.two);
        three = mView.findViewById(R.id.three);
        four = mView.findViewById(R.id.four);
        five = mView.findViewById(R.id.five);
        new_fuction = mView.findViewById(R.id.new_fuction);
        cloud_new_function = mView.findViewById(R.id.new_fuction_cloud_shelf);
        mView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Positions are: two is 0, three is 1, four is 2, five is 3, and one is 4.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(0);
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(1);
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
        //添加书籍
        mView.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计点击添加书籍数量
                EventTool.pointCount("ydshujia");
                clickListener.click(4);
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
        // TOP | START matches PopupWindow's default anchored gravity, so the shorter overloads
        // keep the platform's placement.
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Up to API 18 PopupWindow has no four-argument showAsDropDown, so this branch calls the
        // three-argument super and drops gravity.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)  {
            // If the content's context is not an Activity, nothing is shown on this path.
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = OsUtils.getContentHeight((Activity) getContentView().getContext());
                int[] anchorLoc = new int[2];
                anchor.getLocationOnScreen(anchorLoc);
                // This is the room below the anchor. For example, 1920 from
                // OsUtils.getContentHeight, an anchor top of 300 and an anchor height of 120 give
                // 1500.
                int availHeight = screenHeight - anchorLoc[1] - anchor.getHeight();
                // The default height is WRAP_CONTENT, which is negative, so it fails the > 0 test
                // and the popup gets availHeight. setHeight keeps that height for later shows too.
                if (getHeight() > 0 && getHeight() < availHeight) {

                    super.showAsDropDown(anchor, xoff, yoff);
                } else {
                    setHeight(availHeight);
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            }
            return;
        }
        // From API 24 the cap applies only when a fixed height has been set, and a non-Activity
        // context then shows nothing. API 19 to 23, or WRAP_CONTENT on 24 and up, goes straight to
        // the platform.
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
