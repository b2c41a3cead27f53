/*
 * List view whose elements sit in every second slot of the passed array (stored without copying)
 * from offset on; get hands index and size to lg5.G, maps the index, then rejects a null slot.
 */
package unnamed;

import java.util.Objects;

public final class ArrayRangeList extends zj4 {
   public final transient Object[] elements;
   public final transient int offset;
   public final transient int size;

   public ArrayRangeList(int offset, int size, Object[] elems) {
      this.elements = elems;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final boolean g() {
      return true;
   }

   @Override
   public final Object get(int index) {
      lg5.G(index, this.size);
      // Every second array slot, starting at offset, belongs to this list.
      int position = index + index + this.offset;
      Object element = this.elements[position];
      Objects.requireNonNull(element);
      return element;
   }

   @Override
   public final int size() {
      return this.size;
   }
}
