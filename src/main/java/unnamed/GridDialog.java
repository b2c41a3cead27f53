package unnamed;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvetra.picture.paste.R;

/**
 * The editor's grid dialog: columns, rows and four options. OK checks the numbers and hands a
 * GridSpec to the activity that shows the dialog (its GridListener); Cancel only closes it.
 */
public final class GridDialog extends DialogFragment {
    public GridPropertiesBinding binding;
    public GridListener gridListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        gridListener = (GridListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_grid_properties, container, false);
        binding = new GridPropertiesBinding(root);
        binding.okButton.setOnClickListener(new GridSizeClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new GridSizeClickListener(this, 1));
        return root;
    }

    public Context getHostContext() {
        return getActivity();
    }

    /** Closes the dialog; with allowStateLoss it may close after the activity saved its state. */
    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
