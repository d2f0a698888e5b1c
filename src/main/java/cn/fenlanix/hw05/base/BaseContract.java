/*
 * Presenters get the screen in attachView and must drop it in detachView.
 */
package cn.fenlanix.hw05.base;

/**
 * Contract between a screen and the presenter that loads its data.
 */
public interface BaseContract {

    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }
}
