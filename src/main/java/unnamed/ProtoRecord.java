/*
 * Protocol-buffer-lite message with two bit fields and two byte fields that default to
 * ProtoBytes.EMPTY. The static block registers its shared default instance with LiteMessage.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private int bitField0_;
    private int bitField1_;
    private ProtoBytes timestamp_ = ProtoBytes.EMPTY;
    private ProtoBytes payload_ = ProtoBytes.EMPTY;

    static {
        LiteMessage.registerDefault(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, LiteMessage other) {
        // The incoming code is mapped through EnumOrdinals.ordinal. Ordinal 2 returns the layout
        // built from the default instance, 3 a fresh empty message, 4 a ProtoRecordBuilder, and
        // anything else null.
        int i2 = EnumOrdinals.ordinal(i);
        if (i2 == 2) {
            return new ProtoLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        } else if (i2 != 3) {
            if (i2 != 4) {
                return null;
            }
            return new ProtoRecordBuilder(DEFAULT_INSTANCE);
        } else {
            return new ProtoRecord();
        }
    }
}
