/*
 * Holds the root view that subclasses inflate and finds its children, cast to whatever type the
 * caller assigns the result to.
 */
package cn.fenlanix.hw05.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The fragment's root view and typed lookups in it. Not generic, so getView keeps its type in
 * fragments that extend BaseLazyFragment raw (SearchResultFragment).
 */
public abstract class BaseViewFragment extends Fragment {
    protected View mRootView;

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // Called before mRootView is set this throws NullPointerException; a wrong target type
        // fails with ClassCastException at the caller.
        return (T) mRootView.findViewById(id);
    }
}
