/*
 * Protocol-buffer-lite message with four bit fields; its default instance is registered with
 * LiteMessage when the class loads.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;
    private int bitField3_;

    static {
        LiteMessage.registerDefault(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, LiteMessage other) {
        // After the ordinal mapping, 2 gives the layout, 3 a new instance, 4 a DefaultInstance
        // wrapped around the default, and any other code null.
        int i2 = EnumOrdinals.ordinal(i);
        if (i2 == 2) {
            return new ProtoLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        } else if (i2 != 3) {
            if (i2 != 4) {
                return null;
            }
            return new DefaultInstance(DEFAULT_INSTANCE);
        } else {
            return new ProtoSettings();
        }
    }
}
