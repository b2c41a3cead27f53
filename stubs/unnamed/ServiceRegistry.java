// Stand-in for an SDK's start-up hook registry that AppStart registers its StartupTask with; the
// stand-in keeps the tasks and runs nothing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public final TaskList messageHandler = new TaskList();

    public static final class TaskList {
        public final List<StartupTask> tasks = new ArrayList<>();

        public void register(StartupTask task) {
            tasks.add(task);
        }
    }
}
