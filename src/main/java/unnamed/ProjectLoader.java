package unnamed;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Saves a snapshot as a project on a worker thread and gives the project's id. A new project gets
 * a fresh id; a saved one keeps its id and its creation time.
 */
public final class ProjectLoader implements Callable<Object> {
    public final ProjectManager manager;
    public final boolean newProject;
    public final ProjectSnapshot snapshot;
    public final String projectId;

    public ProjectLoader(ProjectManager manager, boolean newProject, ProjectSnapshot snapshot, String projectId) {
        this.manager = manager;
        this.newProject = newProject;
        this.snapshot = snapshot;
        this.projectId = projectId;
    }

    @Override
    public Object call() throws ProjectWriteException {
        ProjectStore store = manager.store;
        String id = projectId != null ? projectId : UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        long createdAt = now;
        if (!newProject) {
            try {
                createdAt = store.readManifest(id).createdAt;
            } catch (ProjectReadException e) {
                // A project whose manifest is gone is stored again as if created now
            }
        }
        store.writeProject(id, snapshot, snapshot.name, createdAt, now);
        return id;
    }
}
