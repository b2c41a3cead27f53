package unnamed;

/** Objects the app keeps for its whole run; AppStart sets them. */
public final class AppGlobals {
    public static MiscHelper miscHelper;

    private AppGlobals() {
    }
}
