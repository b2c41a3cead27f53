/*
 * Lite message with three int fields whose shared default instance is registered in the static
 * block. That block must follow DEFAULT_INSTANCE's initializer, as textual order guarantees.
 */
package unnamed;

public final class ProtoMessage3 extends LiteMessage {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int bitField0;
    private int firstEnum;
    private int secondEnum;

    static {
        LiteMessage.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage other) {
        // Kind 2 returns the schema descriptor, kind 3 a fresh message and kind 4 a builder seeded
        // from the default instance; other kinds return null.
        switch (MethodKinds.ordinalOf(method)) {
            case 2:
                ValueVerifier verifier = ValueVerifier.INSTANCE;
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", verifier, "", verifier});
            case 3:
                return new ProtoMessage3();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
