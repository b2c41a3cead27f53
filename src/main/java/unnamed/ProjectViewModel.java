package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/** The editor's view model: state carries each background the loader decoded to the screen. */
public final class ProjectViewModel extends ViewModel {
    public final LiveData state = new LiveData();
}
