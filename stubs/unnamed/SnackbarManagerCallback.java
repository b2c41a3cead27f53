// Stand-in for Material's SnackbarManager.Callback.
package unnamed;

public interface SnackbarManagerCallback {
    void show();

    void dismiss(int event);
}
