package app.spec;

/**
 * A step called with any arguments: a tool click, an adjust change, a filtered bitmap.
 */
public interface EffectSpec {
    Void apply(Object... args);
}
