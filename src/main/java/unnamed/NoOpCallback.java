/*
 * Callback whose call() does nothing, with INSTANCE as a ready shared object.
 */
package unnamed;

public final class NoOpCallback implements Callback {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   @Override
   public final void call() {
   }
}
