package unnamed;

/** Receives the grid chosen in the grid dialog; the activity that shows the dialog implements it. */
public interface GridListener {
    void onGridChosen(GridSpec spec);
}
