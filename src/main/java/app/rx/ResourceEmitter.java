/*
 * An ItemObserver that also reports disposal and accepts a Disposable or Cancellable to attach to
 * it.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

public interface ResourceEmitter extends ItemObserver {

    boolean isDisposed();

    void setDisposable(Disposable d);

    void setCancellable(Cancellable c);
}
