/*
 * onCreateView inflates the layout, creates the presenter, attaches it to this fragment and only
 * then calls initView. onVisible is triggered by both ways a fragment is shown: pager visibility
 * hints and show/hide transactions. The presenter is detached in onDestroyView, pairing with the
 * attach in onCreateView.
 */
package cn.fenlanix.hw05.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates setLayoutId(), attaches the presenter from initPresenter() and calls
 * initView(); onVisible() runs whenever the fragment becomes visible again.
 */
public abstract class BaseLazyFragment<P extends BaseContract.BasePresenter> extends BaseViewFragment {
    protected P mPresenter;

    protected abstract int setLayoutId();

    protected abstract P initPresenter();

    protected void initView() {
    }

    protected void onVisible() {
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // Attached before initView, so initView can already start presenter work that reports
            // back to this view.
            mPresenter.attachView(this);
        }
        initView();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; that first call is skipped, and the
        // view is then prepared through initView.
        if (isVisibleToUser && mRootView != null) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments switched with show/hide transactions, which get no visibility hint.
        if (!hidden && mRootView != null) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // A null presenter from initPresenter is allowed and simply never attached or
            // detached.
            mPresenter.detachView();
        }
    }
}
