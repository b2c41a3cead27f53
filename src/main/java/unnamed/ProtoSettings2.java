/*
 * A message type with one list field, registered with LiteMessage against a default instance
 * created once in the static block. dynamicMethod maps Ordinals.of(i) to the field layout (2), a
 * fresh instance (3) or a DefaultInstance wrapper (4), and returns null for any other ordinal.
 */
package unnamed;

public final class ProtoSettings2 extends LiteMessage {
    private static final ProtoSettings2 DEFAULT_INSTANCE;
    private FieldList fields = EmptyLists.EMPTY;

    static {
        ProtoSettings2 protoSettings2 = new ProtoSettings2();
        DEFAULT_INSTANCE = protoSettings2;
        LiteMessage.register(ProtoSettings2.class, protoSettings2);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage protoMessage) {
        Object[] objArr = {"", ItemValue.class};
        switch (Ordinals.of(i)) {
            case 2:
                return new FieldLayout(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoSettings2();
            case 4:
                return new DefaultInstance(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
