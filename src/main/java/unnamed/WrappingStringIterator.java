package unnamed;

import java.util.Iterator;

// Wraps an iterator of strings, yielding each one as a StringEntry.
public final class WrappingStringIterator implements Iterator {
    public final Iterator iterator;

    public WrappingStringIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return new StringEntry((String) this.iterator.next());
    }
}
