/*
 * Builds one fixed table of eighteen collage presets for 2 to 6 leaves when the class initialises.
 * Each preset pairs a string id, its leaf count, a float, a binary tree of splits ending in
 * numbered leaves, a display label and a boolean flag. The presets are collected in a presized
 * ArrayList and published through LAYOUTS as an unmodifiable view. Callers can read and iterate
 * the table but cannot add, remove or replace entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CollageLayouts {
   /**
    * The LayoutPreset objects, kept in the order they are added below.
    */
   public static final List<LayoutPreset> LAYOUTS;

   static {
      // Capacity 18 equals the number of add calls below, so the backing array is never regrown;
      // one more preset without raising it only costs a resize.
      ArrayList presets = new ArrayList(18);
      // In every preset the leaves are numbered 0 to count-1, each used exactly once, so the
      // second argument always equals the number of leaves in the tree.
      presets.add(new LayoutPreset("2_v_50", 2, 1.0F, LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)), "Side by Side", true));
      // Across the table, split code 2 appears where labels name a left/right arrangement and code
      // 1 where they name top/bottom; this preset differs from the one above only in that code,
      // its id and its label.
      presets.add(new LayoutPreset("2_h_50", 2, 1.0F, LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)), "Top Bottom", true));
      // 0.33 and 0.67 give mirrored variants of the 0.5 tree above; both carry the flag false,
      // unlike the even split.
      presets.add(new LayoutPreset("2_v_33", 2, 1.0F, LayoutNodes.split(2, 0.33F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)), "Side Narrow Left", false));
      presets.add(new LayoutPreset("2_v_67", 2, 1.0F, LayoutNodes.split(2, 0.67F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)), "Side Narrow Right", false));
      // A split can be a child of another split: the outer first child is the single leaf 0, while
      // the outer second child is a code-1 split holding leaves 1 and 2.
      presets.add(
         new LayoutPreset(
            "3_v_h_right", 3, 1.0F, LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(0), LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))), "Left + Two Right", true
         )
      );
      presets.add(
         new LayoutPreset(
            "3_h_v_bottom", 3, 1.0F, LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(0), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))), "Top + Two Bottom", true
         )
      );
      presets.add(
         new LayoutPreset(
            "3_v_hh_right",
            3,
            1.0F,
            LayoutNodes.split(2, 0.5F, LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)), LayoutNodes.leaf(2)),
            "Two Left + Right",
            false
         )
      );
      // Three-way divisions in this table nest a 0.5 split inside the second child of a 0.33
      // split; the same shape recurs, for example, in 4_v_hh, 5_grid_strip and 6_2x3.
      presets.add(
         new LayoutPreset(
            "3_h_thirds", 3, 1.5F, LayoutNodes.split(1, 0.33F, LayoutNodes.leaf(0), LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))), "Three Rows", false
         )
      );
      presets.add(
         new LayoutPreset(
            "4_grid",
            4,
            1.0F,
            LayoutNodes.split(1, 0.5F, LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(2), LayoutNodes.leaf(3))),
            "2x2 Grid",
            true
         )
      );
      presets.add(
         new LayoutPreset(
            "4_v_hh",
            4,
            1.0F,
            LayoutNodes.split(
               2,
               0.5F,
               LayoutNodes.leaf(0),
               LayoutNodes.split(1, 0.33F, LayoutNodes.leaf(1), LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(2), LayoutNodes.leaf(3)))
            ),
            "Left + Three Right",
            true
         )
      );
      presets.add(
         new LayoutPreset(
            "4_h_vv",
            4,
            1.0F,
            LayoutNodes.split(
               1,
               0.5F,
               LayoutNodes.leaf(0),
               LayoutNodes.split(2, 0.33F, LayoutNodes.leaf(1), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(2), LayoutNodes.leaf(3)))
            ),
            "Top + Three Bottom",
            false
         )
      );
      // 0.67 is used at two levels here, on the outer code-2 split and the inner code-1 split,
      // leaving leaf 3 as the whole second child of the root.
      presets.add(
         new LayoutPreset(
            "4_l_shape",
            4,
            1.0F,
            LayoutNodes.split(
               2,
               0.67F,
               LayoutNodes.split(1, 0.67F, LayoutNodes.leaf(0), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))),
               LayoutNodes.leaf(3)
            ),
            "L-Shape",
            false
         )
      );
      // The float argument takes only the values 1.0, 1.5 and 0.8 across the table; this is the
      // first preset using 0.8.
      presets.add(
         new LayoutPreset(
            "5_grid_strip",
            5,
            0.8F,
            LayoutNodes.split(
               1,
               0.5F,
               LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)),
               LayoutNodes.split(2, 0.33F, LayoutNodes.leaf(2), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(3), LayoutNodes.leaf(4)))
            ),
            "2x2 + Bottom Strip",
            true
         )
      );
      presets.add(
         new LayoutPreset(
            "5_t_shape",
            5,
            0.8F,
            LayoutNodes.split(
               2,
               0.5F,
               LayoutNodes.split(1, 0.33F, LayoutNodes.leaf(0), LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))),
               LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(3), LayoutNodes.leaf(4))
            ),
            "T-Shape",
            false
         )
      );
      presets.add(
         new LayoutPreset(
            "6_2x3",
            6,
            1.5F,
            LayoutNodes.split(
               1,
               0.5F,
               LayoutNodes.split(2, 0.33F, LayoutNodes.leaf(0), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))),
               LayoutNodes.split(2, 0.33F, LayoutNodes.leaf(3), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(4), LayoutNodes.leaf(5)))
            ),
            "2x3 Grid",
            true
         )
      );
      presets.add(
         new LayoutPreset(
            "6_3x2",
            6,
            0.8F,
            LayoutNodes.split(
               2,
               0.33F,
               LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)),
               LayoutNodes.split(
                  2,
                  0.5F,
                  LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(2), LayoutNodes.leaf(3)),
                  LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(4), LayoutNodes.leaf(5))
               )
            ),
            "3x2 Grid",
            false
         )
      );
      presets.add(
         new LayoutPreset(
            "6_banner_rows",
            6,
            1.5F,
            LayoutNodes.split(
               1,
               0.33F,
               LayoutNodes.split(2, 0.33F, LayoutNodes.leaf(0), LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(1), LayoutNodes.leaf(2))),
               LayoutNodes.split(1, 0.5F, LayoutNodes.split(2, 0.5F, LayoutNodes.leaf(3), LayoutNodes.leaf(4)), LayoutNodes.leaf(5))
            ),
            "Banner Rows",
            false
         )
      );
      // Same split tree as 6_3x2 above; the two presets differ only in id, float (1.0 against 0.8)
      // and label.
      presets.add(
         new LayoutPreset(
            "6_3cols",
            6,
            1.0F,
            LayoutNodes.split(
               2,
               0.33F,
               LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(0), LayoutNodes.leaf(1)),
               LayoutNodes.split(
                  2,
                  0.5F,
                  LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(2), LayoutNodes.leaf(3)),
                  LayoutNodes.split(1, 0.5F, LayoutNodes.leaf(4), LayoutNodes.leaf(5))
               )
            ),
            "3 Columns",
            false
         )
      );
      // The local list is referenced nowhere else, so LAYOUTS cannot change after initialisation,
      // and its mutators throw UnsupportedOperationException.
      LAYOUTS = Collections.unmodifiableList(presets);
   }
}
