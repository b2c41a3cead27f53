/*
 * Data-binding mapper that delegates to one other mapper and produces no bindings of its own.
 */
package com.priviren.drawing_mechanics;

import android.util.SparseIntArray;
import android.view.View;

import com.renvetra.picture.paste.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.bw;
import unnamed.yz;

public class DataBinderMapperImpl extends bw {
  // Layouts of this module that are bound through data binding
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final List a() {
    ArrayList list = new ArrayList<>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final yz b(View view) {
    // The lookup is created empty, so get yields 0 unless an entry is added, and b returns null
    // without checking the tag.
    if (LAYOUT_ID_LOOKUP.get(R.layout.dialog_fragment_grid_properties) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
