/*
 * An o35 message holding count, limit, metadata and timestampMicros, with a default instance made
 * in the static block and passed to o35.s. u branches on zq.getMethodKind(i): 2 returns an n45 on
 * the default instance, 3 a new CountRecord, 4 a Builder on the default, and other kinds null.
 */
package unnamed;

public final class CountRecord extends o35 {
    private static final CountRecord DEFAULT_INSTANCE;
    private int count;
    private int limit;
    private z25 metadata = z25.q;
    private long timestampMicros;

    static {
        CountRecord countRecord = new CountRecord();
        DEFAULT_INSTANCE = countRecord;
        o35.s(CountRecord.class, countRecord);
    }

    @Override
    public final Object u(int i, o35 message) {
        Object[] objects;
        int methodKind = zq.getMethodKind(i);
        if (methodKind == 2) {
            objects = new Object[]{"", "", RecordKindVerifier.INSTANCE, "", ""};
            return new n45(DEFAULT_INSTANCE, "", objects);
        }
        if (methodKind != 3) {
            if (methodKind != 4) {
                return null;
            }
            return new Builder(DEFAULT_INSTANCE);
        }
        return new CountRecord();
    }
}
