/*
 * Gathers the grid dialog's inputs and buttons from its inflated layout for GridDialog, which
 * wires OK and Cancel to GridSizeClickListener kinds 0 and 1.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.priviren.core.presenter.views.button.AppButtonView;
import com.priviren.core.presenter.views.checkbox.AppCheckBoxView;
import com.renvetra.picture.paste.R;

/** The views of the grid dialog's layout (dialog_fragment_grid_properties), looked up once. */
public final class GridPropertiesBinding {
    public final View root;
    public final AppCompatEditText columnsInput;
    public final AppCompatEditText rowsInput;
    public final AppCheckBoxView bordersCheck;
    public final AppCheckBoxView numbersCheck;
    public final AppCheckBoxView squareCheck;
    public final AppCheckBoxView separateCheck;
    public final AppButtonView okButton;
    public final AppButtonView cancelButton;

    /**
     * findViewById's generic result is cast to each field's type, so a view of another class under
     * one of these ids throws ClassCastException here, and an id absent from the layout leaves its
     * field null.
     */
    public GridPropertiesBinding(View root) {
        this.root = root;
        columnsInput = root.findViewById(R.id.grid_columns);
        rowsInput = root.findViewById(R.id.grid_rows);
        bordersCheck = root.findViewById(R.id.grid_borders);
        numbersCheck = root.findViewById(R.id.grid_numbers);
        squareCheck = root.findViewById(R.id.grid_square);
        separateCheck = root.findViewById(R.id.grid_separate);
        okButton = root.findViewById(R.id.grid_ok);
        cancelButton = root.findViewById(R.id.grid_cancel);
    }
}
