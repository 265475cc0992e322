package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Terminal callbacks for a source that emits no values. The Disposable passed to onSubscribe can
 * cancel it.
 */
public interface CompletableObserver {

    /**
     * Called once if the deferred computation 'throws' an exception.
     * @param e the exception
     */
    void onError(Throwable e);

    /**
     * Called once the deferred computation completes normally.
     */
    void onComplete();

    /**
     * Called once by the Completable to set a Disposable on this instance which
     * then can be used to cancel the subscription at any time.
     * @param d the Disposable instance to call dispose on for cancellation
     */
    void onSubscribe(Disposable d);
}
