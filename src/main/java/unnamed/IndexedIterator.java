/*
 * Iterates over one of three containers chosen by kind. Kind 0 walks an IndexedList by position,
 * while kinds 1 and 2 walk the values arrays of ArrayHolder and ArrayHolder2 up to their size
 * fields. The list constructor starts index at 0 and treats it as the next slot to read. The map
 * constructor starts at -1 and treats index as the last slot returned, so hasNext and next compare
 * and advance differently per kind.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int index;

    public IndexedIterator(AbstractMap map, int kind) {
        this.kind = kind;
        this.source = map;
        this.index = -1;
    }

    public IndexedIterator(IndexedList list) {
        this.kind = 0;
        this.source = list;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        boolean z = false;
        switch (kind) {
            case 0:
                // For lists, index is the next slot, so an element remains while index is below
                // size.
                if (index < ((IndexedList) source).size()) {
                    z = true;
                }
                return z;
            case 1:
                // Here index is the last slot returned, so another exists when index + 1 is below
                // size; with size 3 and index 2 this gives false.
                if (index + 1 < ((ArrayHolder) source).size) {
                    z = true;
                }
                return z;
            default:
                if (index + 1 < ((ArrayHolder2) source).size) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                IndexedList list = (IndexedList) source;
                int i = index;
                // Reading past the end throws NoSuchElementException naming the index, instead of
                // returning null.
                if (i >= list.size()) {
                    int index3 = this.index;
                    String message = WireFormat.appendInt(new StringBuilder(String.valueOf(index3).length() + 21), "Out of bounds index: ", index3);
                    throw new NoSuchElementException(message);
                }
                this.index = i + 1;
                return list.get(i);
            case 1:
                // Advances first and then reads, which pairs with the -1 start: the first call
                // reads slot 0.
                if (hasNext()) {
                    this.index++;
                    ArrayHolder arrayHolder = (ArrayHolder) this.source;
                    int i2 = this.index;
                    WireFormat.checkValue(arrayHolder.values[i2]);
                    return arrayHolder.values[i2];
                } else {
                    InsetsListener.failNoElement();
                }
                return null;
            default:
                if (hasNext()) {
                    this.index++;
                    ArrayHolder2 obj = (ArrayHolder2) this.source;
                    int i3 = this.index;
                    WireFormat.checkValue(obj.values[i3]);
                    return obj.values[i3];
                } else {
                    InsetsListener.failNoElement();
                }
                return null;
        }
    }
}
