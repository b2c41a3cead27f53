package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A grid of cells to draw over an area, as a GridSpec describes it: columns by rows of equal
 * cells (square ones centred in the area when asked), the inner lines always, the outer border and
 * the cell numbers (1 at the top left, counting along each row) when asked. Lines and numbers are
 * drawn white with a thin black core, so they show on light and dark images.
 */
public final class PixelMap {
    public final GridSpec spec;
    public final float density;

    public PixelMap(GridSpec spec, float density) {
        this.spec = spec;
        this.density = density;
    }

    /**
     * Draws the grid over the area from (0, 0) to (width, height) of the canvas. unit is the size
     * of one screen pixel in the canvas's current coordinates, so lines keep their on-screen width.
     */
    public void draw(Canvas canvas, float width, float height, float unit, Paint paint) {
        int columns = spec.columns;
        int rows = spec.rows;
        float cellWidth = width / columns;
        float cellHeight = height / rows;
        float left = 0f;
        float top = 0f;
        if (spec.square) {
            float side = Math.min(cellWidth, cellHeight);
            cellWidth = side;
            cellHeight = side;
            left = (width - side * columns) / 2f;
            top = (height - side * rows) / 2f;
        }
        float right = left + cellWidth * columns;
        float bottom = top + cellHeight * rows;

        paint.setStyle(Paint.Style.STROKE);
        for (int pass = 0; pass < 2; pass++) {
            paint.setColor(pass == 0 ? Color.WHITE : Color.BLACK);
            paint.setStrokeWidth((pass == 0 ? 3f : 1f) * density * unit);
            for (int c = 1; c < columns; c++) {
                float x = left + c * cellWidth;
                canvas.drawLine(x, top, x, bottom, paint);
            }
            for (int r = 1; r < rows; r++) {
                float y = top + r * cellHeight;
                canvas.drawLine(left, y, right, y, paint);
            }
            if (spec.borders) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

        if (spec.numbers) {
            float textSize = Math.min(Math.min(cellWidth, cellHeight) / 3f, 14f * density * unit);
            float pad = textSize / 3f;
            paint.setTextSize(textSize);
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    String number = String.valueOf(r * columns + c + 1);
                    float x = left + c * cellWidth + pad;
                    float y = top + r * cellHeight + pad + textSize;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3f * density * unit);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(number, x, y, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(number, x, y, paint);
                }
            }
        }
    }
}
