// Stand-in for Rollbar's body factory as AppStart hands it to the notifier; rollbar-java's
// notifier builds the item bodies itself.
package unnamed;

public final class PayloadBodies {
}
