/*
 * Data-binding mapper that returns three further mappers, for the base adapters and two other
 * modules, and resolves no layout bindings of its own.
 */
package com.renvetra.picture.paste;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.bw;
import unnamed.yz;

public class DataBinderMapperImpl extends bw {
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final List a() {
    ArrayList arrayList = new ArrayList(3);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.priviren.drawing_mechanics.DataBinderMapperImpl());
    arrayList.add(new com.priviren.grid.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public final yz b(View paramView) {
    // layoutIds starts empty and is never filled here, so this lookup gives 0 and b returns null
    // without checking the view's tag.
    if (layoutIds.get(R.layout.dialog_fragment_grid_properties) > 0 && paramView.getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }
}
