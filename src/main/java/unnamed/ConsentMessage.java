/*
 * Message type whose one default instance is registered at class load; newMessage builds fresh
 * instances, builders seeded from that default, or schema info that also names ConsentEntry.
 */
package unnamed;

public final class ConsentMessage extends ProtoMessageBase {
    private static final ConsentMessage DEFAULT_INSTANCE = new ConsentMessage();
    private int bitField0_;
    private int version_;
    private int status_;
    /**
     * The string and the three list or byte fields start as empty values rather than null, so a
     * fresh instance can be read without null checks.
     */
    private String consentString_ = "";
    private IntValueList vendors_ = IntValueArrayList.EMPTY;
    private MessageList purposes_ = MessageArrayList.EMPTY;
    private ByteBlock extras_ = ByteBlock.EMPTY;

    static {
        // DEFAULT_INSTANCE is assigned earlier in source order, so a non-null default is
        // registered.
        ProtoMessageBase.registerDefault(ConsentMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the schema info, a new instance or a builder, depending on the requested operation.
     */
    @Override
    public final Object newMessage(final int methodToInvoke, final ProtoMessageBase other) {
        switch (CommonUtils.methodIndex(methodToInvoke)) {
            case 3: {
                return new ConsentMessage();
            }
            case 4: {
                return new ProtoBuilder(ConsentMessage.DEFAULT_INSTANCE);
            }
            case 2: {
                return new ProtoSchemaInfo(ConsentMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", ConsentEntry.class, "" });
            }
        }
        // Any other method index yields null.
        return null;
    }
}
