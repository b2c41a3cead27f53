/*
 * Holds an int value, with shared preset instances and a JSON constructor, and turns a
 * LayoutPreset's binary region tree into CollageLayout cells by recursively splitting the unit
 * square at each node's ratio, one CellSlot per leaf.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Small helpers by kind: the collage layout builder (buildPanels, collectRects) and the plain
 * values that other screens pass around (AppStart's kind 10, the grid dialog's kind 16).
 */
public final class MiscHelper
{
    public static MiscHelper lastInstance;
    public final static MiscHelper LEVEL_1 = new MiscHelper(1);
    public final static MiscHelper LEVEL_2 = new MiscHelper(2);
    public final static MiscHelper   LEVEL_3 = new MiscHelper(3);
    public final static MiscHelper   LEVEL_4 = new MiscHelper(4);
    public final static MiscHelper   LEVEL_5 = new MiscHelper(5);
    public final static MiscHelper   LEVEL_7 = new MiscHelper(7);
    public final int value;
    public MiscHelper(int value) {
        this.value = value;
    }
    public MiscHelper(JSONObject SkuDetailsParams) {
        // Every instance built from JSON gets value 20, whatever the object holds.
        this.value = 20;
        SkuDetailsParams.optString("billingPeriod");
        SkuDetailsParams.optString("priceCurrencyCode");
        SkuDetailsParams.optString("formattedPrice");
        SkuDetailsParams.optLong("priceAmountMicros");
        SkuDetailsParams.optInt("recurrenceMode");
        SkuDetailsParams.optInt("billingCycleCount");
    }
    public static CollageLayout
    buildPanels (LayoutPreset preset)
    {
        ArrayList<CellSlot> out = new ArrayList<>(preset.cellCount);
        // Starting from the unit square makes every slot rectangle a fraction of the whole
        // collage, with edges between 0 and 1.
        collectRects(preset.regions, new RectF(0, 0, 1, 1), out);
        return new CollageLayout(3, preset, out);
    }
    /**
     * Visits the first child before the second, so out lists the leaf panels in depth-first order;
     * the ratio is used as given.
     */
    public static void
    collectRects (LayoutNodes node,RectF bounds,ArrayList<CellSlot>   out)
    {
        if (node.isLeaf) {
            // Stores a copy, so each slot owns its own rectangle rather than the caller's.
            out.add(new CellSlot (node.panelId, new RectF(bounds)));
            return;
        }

        float splitRatio = node.ratio;
        RectF firstBounds;
        RectF secondBounds;

        if (node.orientation == 1) {
            // Orientation 1 stacks the halves vertically: ratio 0.25 on the unit square gives a
            // top part from 0 to 0.25 and a bottom part from 0.25 to 1.
            float firstHeight = bounds.height() * splitRatio;
            firstBounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.top + firstHeight);
            secondBounds = new RectF(bounds.left, bounds.top + firstHeight, bounds.right, bounds.bottom);
        } else {
            // Any other orientation splits side by side, e.g. ratio 0.5 on a width of 0.4 starting
            // at 0.2 gives 0.2 to 0.4 and 0.4 to 0.6.
            float firstWidth = bounds.width() * splitRatio;
            firstBounds = new RectF(bounds.left, bounds.top, bounds.left + firstWidth, bounds.bottom);
            secondBounds = new RectF(bounds.left + firstWidth, bounds.top, bounds.right, bounds.bottom);
        }

        collectRects(node.first, firstBounds, out);
        collectRects(node.second, secondBounds, out);
    }
}
