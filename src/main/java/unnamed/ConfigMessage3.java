/*
 * Message type holding an enabled flag, three more flags and a timeout that starts at 5000 ms. One
 * default instance is created and passed to o35.s when the class loads, and u answers schema,
 * new-instance and builder requests.
 */
package unnamed;

public final class ConfigMessage3 extends o35 {

    private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();
    private int bitField0;
    private boolean enabled;
    private boolean flagD;
    private boolean flagE;
    private boolean flagF;
    private int timeoutMs = 5000;

    static {
        o35.s(ConfigMessage3.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isFlagE() {
        return flagE;
    }

    // Returns the schema info, a new instance or a builder depending on the method kind
    @Override
    public final Object u(int method, o35 arg) {
        switch (zq.y(method)) {
            case 2: {
                Object[] os = {"", "", "", "", "", ""};
                return new n45(DEFAULT_INSTANCE, "", os);
            }
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessage3Builder(DEFAULT_INSTANCE);
            // Values of zq.y(method) other than 2, 3 and 4 return null.
            default:
                return null;
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getTimeoutMs() {
        return timeoutMs;
    }
}
