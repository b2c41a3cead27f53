/*
 * Holds one ExecutorService, fixed at construction.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {

  public final ExecutorService executor;

  public ExecutorHolder(ExecutorService executor) {
    this.executor = executor;
  }
}
