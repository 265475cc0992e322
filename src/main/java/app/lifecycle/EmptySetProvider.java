/*
 * Supplies an empty descendant set for request managers that have no child nodes.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.manager.RequestManagerTreeNode;

final class EmptySetProvider implements RequestManagerTreeNode {
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Set getDescendants() {
        return (Set) Collections.EMPTY_SET;
    }
}
