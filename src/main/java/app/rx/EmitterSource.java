/*
 * A source that pushes values into the ResourceEmitter it is given.
 */
package app.rx;

public interface EmitterSource{

    void subscribe(ResourceEmitter resourceEmitter);
}
