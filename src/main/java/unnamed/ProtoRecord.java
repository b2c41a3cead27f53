package unnamed;

public final class ProtoRecord extends ProtoMessage {
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private int bitField0_;
    private int bitField1_;
    private ProtoBytes timestamp_ = ProtoBytes.EMPTY;
    private ProtoBytes payload_ = ProtoBytes.EMPTY;

    static {
        ProtoMessage.registerDefault(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, ProtoMessage other) {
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
