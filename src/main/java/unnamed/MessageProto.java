/*
 * Message type with one shared default instance, created and registered when the class loads.
 * dynamicMethod answers requests by number, offset by one. It returns a constant byte, schema info
 * built on the default, a new instance, a builder over the default, or the default itself.
 */
package unnamed;

public final class MessageProto extends LiteMessage {

    private static final MessageProto defaultInstance;

    static {
        defaultInstance = new MessageProto();
        registerDefaultInstance(MessageProto.class, defaultInstance);
    }

    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;
    private String zzf = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] info = {"", "", ValueKind.verifier, ""};
                return new MessageInfo(defaultInstance, "", info);
            case 3:
                return new MessageProto();
            case 4:
                return new LiteMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
