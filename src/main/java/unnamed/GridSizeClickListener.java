/*
 * Click handler for the grid dialog, selected by the tag fixed at construction. Tag 0 validates
 * the columns and rows fields. Only when both hold whole numbers from 2 to 20 does it build a
 * GridSpec from them and the four checkboxes, hand it to the dialog's gridListener and dismiss.
 * Any other tag just dismisses.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

public final class GridSizeClickListener implements View.OnClickListener {
    public final GridDialog owner;

    public GridSizeClickListener(GridDialog gridDialog, int tag) {
        switchedTag = tag;
        owner = gridDialog;
    }

    public final int switchedTag;

    @Override
    public void onClick(View view) {
        switch (switchedTag) {
            case 0: {
                // Both fields are checked before any return, so each invalid field shows its own
                // error in the same click. A field that is now valid has its earlier error
                // cleared.
                boolean isValid = true;

                String cols;
                String rows;
                int c;

                try {
                    Editable editableCols = owner.binding.columnsInput.getText();
                    Objects.requireNonNull(editableCols);
                    cols = editableCols.toString().trim();

                    Editable editableRows = owner.binding.rowsInput.getText();
                    Objects.requireNonNull(editableRows);
                    rows = editableRows.toString().trim();

                    boolean colsInRange;
                    try {
                        // Input is trimmed before parsing, so " 7 " passes. "1", "21", "2.5" or an
                        // empty field fails the inclusive 2 to 20 range.
                        int parsedCols = Integer.parseInt(cols);
                        colsInRange = parsedCols >= 2 && parsedCols <= 20;
                    } catch (NumberFormatException ignored) {
                        colsInRange = false;
                    }

                    if (!colsInRange) {
                        owner.binding.columnsInput.setError("Enter a whole number between 2 and 20");
                        isValid = false;
                    } else {
                        owner.binding.columnsInput.setError(null);
                    }

                    boolean rowsInRange;
                    try {
                        int parsedRows = Integer.parseInt(rows);
                        rowsInRange = parsedRows >= 2 && parsedRows <= 20;
                    } catch (NumberFormatException ignored) {
                        rowsInRange = false;
                    }

                    if (!rowsInRange) {
                        owner.binding.rowsInput.setError("Enter a whole number between 2 and 20");
                        isValid = false;
                    } else {
                        owner.binding.rowsInput.setError(null);
                    }

                    // On any invalid field the dialog stays open and the user gets only a toast.
                    if (!isValid) {
                        Toast.makeText(owner.getHostContext(), "Please correct the errors above.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The values are parsed again because the range checks kept none; both strings
                    // were just validated.
                    c = Integer.parseInt(cols);
                    int r = Integer.parseInt(rows);

                    // A fresh MiscHelper(16) is created for each chosen grid.
                    owner.gridListener.onGridChosen(new GridSpec(
                            c,
                            r,
                            owner.binding.bordersCheck.isChecked(),
                            owner.binding.numbersCheck.isChecked(),
                            owner.binding.squareCheck.isChecked(),
                            owner.binding.separateCheck.isChecked(),
                            new MiscHelper(16)
                    ));

                } catch (NumberFormatException e) {
                    Toast.makeText(owner.getHostContext(), "Please enter valid numbers for columns and rows.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only after the listener returns, so the dialog closes after the grid has
                // been delivered.
                owner.dismissDialog(false, false);
                break;
            }

            default: {
                owner.dismissDialog(false, false);
                break;
            }
        }
    }
}
