package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Declares only onError and onSubscribe. This type has no success or completion callback.
 */
public interface MaybeObserver {

    /**
     * Called once if the deferred computation 'throws' an exception.
     * @param ex the exception
     */
    void onError(Throwable ex);

    /**
     * Called once by the Maybe to set a Disposable on this instance which
     * then can be used to cancel the subscription at any time.
     * @param d the Disposable instance to call dispose on for cancellation
     */
    void onSubscribe(Disposable d);
}
