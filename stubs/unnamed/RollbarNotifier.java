// Stand-in for Rollbar Android's notifier: rollbar-java's notifier (through NotifierBase) that
// builds each item and hands it to the configured sender.
package unnamed;

public final class RollbarNotifier extends NotifierBase {
    public static final ClassLogger LOG = ClassLoggers.getLogger(RollbarNotifier.class);

    public RollbarNotifier(NotifierSettings settings, PayloadBodies bodies) {
        super(settings);
    }
}
