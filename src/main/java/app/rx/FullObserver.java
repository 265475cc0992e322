package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Combines value delivery with onSubscribe. Unlike ItemObserver, it receives a Disposable and can
 * cancel.
 */
public interface FullObserver {

    /**
     * Called once the deferred computation completes normally.
     */
    void onComplete();

    /**
     * Called once if the deferred computation 'throws' an exception.
     * @param throwable the exception
     */
    void onError(Throwable throwable);

    /**
     * Called for each emitted value.
     * @param value the value.
     */
    void onNext(Object value);


    /**
     * Called once by the source to set a Disposable on this instance which
     * then can be used to cancel the subscription at any time.
     * @param d the Disposable instance to call dispose on for cancellation
     */
    void onSubscribe(Disposable d);
}
