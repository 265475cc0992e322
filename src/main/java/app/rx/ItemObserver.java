package app.rx;

/**
 * Receives values and termination but has no onSubscribe, so it cannot cancel.
 */
public interface ItemObserver {

    /**
     * Called when a value has been emitted.
     *
     * @param value the value to deliver
     */
    void onNext(Object value);

    /**
     * Called once if the deferred computation 'throws' an exception.
     * @param ex the exception
     */
    void onError(Throwable ex);

    /**
     * Called once the deferred computation completes normally.
     */
    void onComplete();
}
