/*
 * An o35 message with start and end millisecond fields and three FieldList fields; the static
 * block creates the default instance and passes it to o35.s. u branches on zq.getMethodKind(i): 2
 * gives an n45 on the default instance, 3 a new TimingInfo, 4 a DefaultInstance wrapping the
 * default, anything else null.
 */
package unnamed;

public final class TimingInfo extends o35 {
    private static final TimingInfo DEFAULT_INSTANCE;
    private long endMillis;
    private FieldList primarySamples;
    private FieldList secondarySamples;
    private long startMillis;
    private FieldList tertiarySamples;

    static {
        TimingInfo timingInfo = new TimingInfo();
        DEFAULT_INSTANCE = timingInfo;
        o35.s(TimingInfo.class, timingInfo);
    }

    /**
     * All three lists start as the one shared EmptyLists.EMPTY_LIST object.
     */
    public TimingInfo() {
        FieldList fieldList = EmptyLists.EMPTY_LIST;
        this.primarySamples = fieldList;
        this.secondarySamples = fieldList;
        this.tertiarySamples = fieldList;
    }

    @Override
    public final Object u(int i, o35 message) {
        Object[] objects;
        int methodKind = zq.getMethodKind(i);
        if (methodKind == 2) {
            objects = new Object[]{"", "", "", "", ""};
            return new n45(DEFAULT_INSTANCE, "", objects);
        }
        if (methodKind != 3) {
            if (methodKind != 4) {
                return null;
            }
            return new DefaultInstance(DEFAULT_INSTANCE);
        }
        return new TimingInfo();
    }
}
