package app.lifecycle;

import java.util.Collections;
import java.util.Set;

final class EmptySetProvider implements SetProvider {
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Set get() {
        // Every caller gets the same shared immutable empty set, so additions to it throw.
        return (Set) Collections.EMPTY_SET;
    }
}
