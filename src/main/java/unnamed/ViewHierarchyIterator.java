/*
 * Walks a view tree depth-first in pre-order using a stack of child iterators. Each view is
 * returned before its descendants, and its next sibling follows once the subtree is exhausted;
 * remove always throws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewHierarchyIterator implements Iterator<View>, ChildIterable {
    /**
     * Iterators of ancestor levels suspended while a subtree is walked; the last element is the
     * nearest parent level.
     */
    public final ArrayList<Iterator<View>> stack = new ArrayList<>();
    public Iterator<View> current;

    public ViewHierarchyIterator(ChildIterator childIterator) {
        this.current = childIterator;
    }

    @Override
    public boolean hasNext() {
        // Valid because next never leaves an exhausted current iterator while the stack still
        // holds one.
        return this.current.hasNext();
    }

    @Override
    public View next() {
        View v = this.current.next();
        ChildIterator childIterator = null;
        ViewGroup viewGroup = v instanceof ViewGroup ? (ViewGroup)v : null;
        if (viewGroup != null) {
            childIterator = new ChildIterator(3, viewGroup);
        }
        // Descend only into groups with at least one child; children [A(a1, a2), B] yield A, a1,
        // a2, B.
        if (childIterator != null && childIterator.hasNext()) {
            this.stack.add(this.current);
            this.current = childIterator;
        } else {
            // After a leaf or empty group, pop finished levels until one has more views or the
            // stack is empty.
            while (!this.current.hasNext() && !this.stack.isEmpty()) {
                this.current = (Iterator)CollectionUtils.getLast(this.stack);
                ListUtils.removeLast(this.stack);
            }
        }
        return v;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
