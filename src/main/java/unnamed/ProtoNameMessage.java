/*
 * A protobuf-lite message with a name that defaults to the empty string, two flags and presence
 * bits, and it registers its default instance statically. dynamicMethod answers only indices 2 to
 * 4, with schema info, a new instance and a builder. Every other index, including 0 and 1, returns
 * null, so no initialization byte is memoized.
 */
package unnamed;

public final class ProtoNameMessage extends LiteMessage {
    public ProtoNameMessage() {
        this.name = "";
    }
    private static final ProtoNameMessage DEFAULT_INSTANCE = new ProtoNameMessage();
    private String name;
    private boolean active;
    private boolean locked;
    private int bitField0;

    static {
        LiteMessage.registerDefaultInstance(ProtoNameMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        int y = ProtoMethods.indexOf(i);
        if (y == 2) {
            Object[] fields = {"", "", "", ""};
            ProtoNameMessage defaultInstance = ProtoNameMessage.DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance,
                    "",
                    fields);
        }
        if (y == 3) {
            return new ProtoNameMessage();
        }
        if (y != 4) {
            return null;
        }
        return new ProtoNameMessageBuilder(ProtoNameMessage.DEFAULT_INSTANCE);
    }
}
