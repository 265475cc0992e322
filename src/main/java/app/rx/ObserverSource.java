/*
 * A source that delivers its events to a FullObserver.
 */
package app.rx;

public interface ObserverSource{

    void subscribe(FullObserver fullObserver);
}
