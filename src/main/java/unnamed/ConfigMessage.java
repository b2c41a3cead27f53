/*
 * Holds a single byte-string value in generated-message form, with a shared default instance
 * created once at class load and registered with the base class. That instance is the prototype
 * that parseFrom, newBuilder and dynamicMethod all start from.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage extends GeneratedMessage {

    public static final int DEFAULT_TAG = 0;
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts as the empty byte string rather than null, and setValue rejects null, so getValue
     * never returns null.
     */
    private ByteString value = ByteString.EMPTY;

    static {
        ConfigMessage newWrapper = new ConfigMessage();
        DEFAULT_INSTANCE = newWrapper;
        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, newWrapper);
    }

    public static ConfigMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return (ConfigMessage) GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setValue(ByteString byteString) {
        Objects.requireNonNull(byteString);
        this.value = byteString;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage self) {
        int selected = WireFormat.dispatch(methodToInvoke);
        switch (selected) {
            case 2:
                Object[] objArr = {"", ""};
                MessageInfo messageInfo = new MessageInfo(DEFAULT_INSTANCE, "", objArr);
                return messageInfo;
            case 3:
                return new ConfigMessage();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final int getBitField() {
        return this.bitField;
    }

    public final ByteString getValue() {
        return this.value;
    }



}
