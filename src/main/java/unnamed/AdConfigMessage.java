/*
 * Message type with two int fields, a boolean and a long; its one default instance is registered
 * at class load, and newMessage builds instances, builders or schema info from it.
 */
package unnamed;

public final class AdConfigMessage extends ProtoMessageBase {
    private static final AdConfigMessage DEFAULT_INSTANCE = new AdConfigMessage();
    private int bitField0_;
    private int primaryType_;
    private int secondaryType_;
    private boolean enabled_;
    private long lastUpdated_;

    static {
        // Static initializers run in source order, so DEFAULT_INSTANCE is already non-null when it
        // is registered here.
        ProtoMessageBase.registerDefault(AdConfigMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the schema info, a new instance or a builder, depending on the requested operation.
     */
    @Override
    public final Object newMessage(final int methodToInvoke, final ProtoMessageBase other) {
        switch (CommonUtils.methodIndex(methodToInvoke)) {
            case 3: {
                return new AdConfigMessage();
            }
            case 4: {
                return new ProtoBuilder(AdConfigMessage.DEFAULT_INSTANCE);
            }
            case 2: {
                return new ProtoSchemaInfo(AdConfigMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", ValueVerifiers.PRIMARY, "", ValueVerifiers.SECONDARY, "", "" });
            }
        }
        // Any other method index yields null.
        return null;
    }
}
