package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * A project manager's work on a worker thread, by kind: 0 reads the manifest of project id; 1
 * makes sure the projects folder exists (the editor's start), giving the folder; 2 counts the
 * saved projects for the project limit, giving a LayerLimitInfo.
 */
public final class ProjectTask implements Callable<Object> {
    public final ProjectManager manager;
    public final int kind;
    public final String id;

    public ProjectTask(ProjectManager manager, int kind) {
        this(manager, kind, null);
    }

    public ProjectTask(ProjectManager manager, int kind, String id) {
        this.manager = manager;
        this.kind = kind;
        this.id = id;
    }

    @Override
    public Object call() throws Exception {
        ProjectStore store = manager.store;
        switch (kind) {
            case 0:
                return store.readManifest(id);
            case 1: {
                File dir = (File) store.delegate;
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new ProjectWriteException(TextUtil.join("Could not create ", dir.getPath()));
                }
                return dir;
            }
            default:
                return new LayerLimitInfo(store.listProjects().size(),
                        PremiumState.getInstance(manager.context).isPremium());
        }
    }
}
