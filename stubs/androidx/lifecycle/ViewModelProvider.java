// Stand-in for AndroidX ViewModelProvider: one view model per class and activity, kept across
// configuration changes.
package androidx.lifecycle;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

public final class ViewModelProvider {
    public final AppCompatActivity owner;

    public ViewModelProvider(AppCompatActivity owner) {
        this.owner = owner;
    }

    public ViewModel get(Class modelClass) {
        ViewModel model = owner.viewModels.get(modelClass);
        if (model == null) {
            try {
                try {
                    // This tries an Application constructor for any class; AndroidX does so only
                    // for AndroidViewModel subclasses.
                    model = (ViewModel) modelClass.getConstructor(Application.class).newInstance(owner.getApplication());
                } catch (NoSuchMethodException e) {
                    model = (ViewModel) modelClass.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            owner.viewModels.put(modelClass, model);
        }
        return model;
    }
}
