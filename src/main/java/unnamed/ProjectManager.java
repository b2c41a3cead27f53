package unnamed;

import android.content.Context;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

import java.util.concurrent.Callable;

/**
 * The editor's project: its id (the folder name under filesDir/projects) and its title, both null
 * until the project is first saved or opened. Its work runs on a worker and reports on the main
 * thread; each subscription joins disposables, which the editor clears when it is destroyed.
 */
public final class ProjectManager {
    public final Context context;
    public final DisposableContainer disposables;
    public final ProjectListener listener;
    public final ProjectStore store;
    public String projectId;
    public String projectName;

    public ProjectManager(Context context, DisposableContainer disposables, ProjectListener listener) {
        this.context = context;
        this.disposables = disposables;
        this.listener = listener;
        this.store = new ProjectStore(context.getFilesDir(), new BitmapFiles());
    }

    public boolean hasProject() {
        return projectId != null;
    }

    /** Reads the project's manifest; ActionRunner.accept then rebuilds it in the editor. */
    public void openProject(String id) {
        ((ManipActivity) listener.activity).showLoading();
        run(new ProjectTask(this, 0, id), new ActionRunner(3, this, id), new ErrorHandler(this, 1));
    }

    /** Counts the saved projects; consumer gets the count and the user's premium state (LayerLimitInfo). */
    public void observe(ValueConsumer consumer) {
        run(new ProjectTask(this, 2), consumer, new ErrorHandler(this, 0));
    }

    /** A save (ProjectLoader) has stored the project under id. */
    public void onSaved(String id, ProjectSnapshot snapshot, boolean newProject) {
        projectId = id;
        projectName = snapshot.name;
        listener.onSaved(this, newProject);
    }

    private void run(Callable task, ValueConsumer onResult, ValueConsumer onError) {
        ConsumerPair pair = new ConsumerPair(onResult, onError, 1);
        new SubscribeOnObservable(1, task).subscribeOn(IoScheduler.io)
                .subscribe(new ScheduledObserver(pair, SchedulerProvider.mainThread()));
        disposables.add(pair);
    }
}
