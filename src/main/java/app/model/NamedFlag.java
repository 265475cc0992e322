/*
 * Immutable label with an on/off state; the constructor takes the flag first.
 */
package app.model;

public final class NamedFlag {
    public final String label;
    public final boolean enabled;

    public NamedFlag(boolean enabled, String label) {
        this.label = label;
        this.enabled = enabled;
    }
}
