/*
 * Message type whose class initializer registers a shared default instance with LiteMessage. Its
 * newMessage hook builds a schema description, a fresh instance or a builder, depending on the
 * method id.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
    
    private static final ProtoMessage defaultInstance;
    private long timestamp = -1L;
    private int bitField;
    
    @Override
    public final Object newMessage(int i, LiteMessage message) {
        switch (MethodKinds.getMethodId(i)) {
            case 2:
                return new SchemaDescription(defaultInstance, "", new Object[]{"", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(defaultInstance);
            default:
                return null;
        }
    }

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        // Registration happens once, when the class is first initialized.
        LiteMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }
}
