/*
 * Callbacks for a source with no values: error, completion, and a Disposable on subscribe.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface CompletableListener {

    void onError(Throwable ex);

    void onComplete();

    void onSubscribe(Disposable d);
}
