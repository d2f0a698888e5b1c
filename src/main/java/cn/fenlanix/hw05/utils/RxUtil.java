/*
 * Thread switching for a Single, applied with compose. One helper runs the work on io threads and
 * delivers the result on the main thread; the other does both on a fresh thread.
 */
package cn.fenlanix.hw05.utils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threads of a request: used as single.compose(RxUtil::toSimpleSingle).
 */
public class RxUtil {

    /** Work on the io threads, result on the main thread. */
    public static <T> Single<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Work and result on a new thread. */
    public static <T> Single<T> toNewThreadSingle(Single<T> upstream) {
        // With no observeOn, the callbacks run on the same new thread that did the work.
        return upstream.subscribeOn(Schedulers.newThread());
    }
}
