/*
 * A message type holding a polling timeout and minimum and maximum delays, each tracked by a
 * presence bit in bitField0_ (1 for timeout, 2 for min delay, 4 for max delay). Unset fields keep
 * -1 for the timeout and 1000 for both delays. Builders start from the shared default instance,
 * which the static block registers with the base class.
 */
package unnamed;

public final class PollingConfig extends o35 {
    private static final PollingConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private long timeoutMillis = -1L;
    private int minDelayMillis = 1000;
    private int maxDelayMillis = 1000;

    public static PollingConfigBuilder newBuilder() {
        return (PollingConfigBuilder) DEFAULT_INSTANCE.o();
    }

    public final void setMinDelayMillis(int i) {
        // The raw int passes through ConfigEnums.toNumber before being stored, and the presence
        // bit is set even when the value equals the default.
        this.minDelayMillis = ConfigEnums.toNumber(i);
        this.bitField0_ |= 2;
    }

    public final void setMaxDelayMillis(int i) {
        this.maxDelayMillis = ConfigEnums.toNumber(i);
        this.bitField0_ |= 4;
    }

    @Override
    public final Object u(int i, o35 other) {
        // Case 3 yields a fresh instance, case 4 a builder seeded with the default instance, and
        // case 2 a schema object; any other case returns null.
        switch (zq.y(i)) {
            case 2:
                PollingEnumVerifier verifier = PollingEnumVerifier.INSTANCE;
                Object[] objects = {"", "", "", verifier, "", verifier};
                return new n45(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new PollingConfig();
            case 4:
                return new PollingConfigBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final void setTimeoutMillis(long timeoutMillis) {
        this.bitField0_ |= 1;
        this.timeoutMillis = timeoutMillis;
    }

    static {
        PollingConfig defaultInstance = new PollingConfig();
        DEFAULT_INSTANCE = defaultInstance;
        o35.s(PollingConfig.class, defaultInstance);
    }
}
