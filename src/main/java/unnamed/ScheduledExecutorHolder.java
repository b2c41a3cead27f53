/*
 * Holds a dispatcher and a scheduler and drops the TimeSource argument. enabled starts true and is
 * volatile, so other threads see changes to it.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorHolder {

  public final TaskExecutor dispatcher;

  public final ScheduledExecutorService scheduler;

  public volatile boolean enabled = true;

  public ScheduledExecutorHolder(
      TaskExecutor dispatcher,
      ScheduledExecutorService scheduler,
      TimeSource ignored
  ) {
    this.dispatcher = dispatcher;
    this.scheduler = scheduler;
  }
}
