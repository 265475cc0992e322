package app.rx;

import functions.Cancellable;
import io.reactivex.rxjava3.disposables.b_2;

/**
 * An ItemObserver that a producer can query for disposal and attach cleanup to.
 */
public interface ResourceEmitter extends ItemObserver {

    boolean isDisposed();

    void setDisposable(b_2 d);

    void setCancellable(Cancellable c);
}
