/*
 * A message type with no declared fields: the static block creates one instance, stores it as
 * DEFAULT_INSTANCE and registers it through o35.s, and both parseFrom and u build on that shared
 * instance.
 */
package unnamed;

public final class ConfigMessage2 extends o35 {
    public ConfigMessage2() {
        unknownFields = ProtoLists.EMPTY;
        this.memoizedFields = this.unknownFields;
    }

    public static ConfigMessage2 parseFrom(byte[] data, ParseRegistry registry) throws ProtoParseException {
        return (ConfigMessage2) o35.m(
                DEFAULT_INSTANCE, data, registry);
    }

    /**
     * Set only in the static block; parseFrom and u both read it, and each new instance starts
     * with empty unknownFields.
     */
    private static final ConfigMessage2 DEFAULT_INSTANCE;

    private ProtoList unknownFields;
    private ProtoList memoizedFields;

    @Override
    public final Object u(int i, o35 generatedMessage) {
        return switch (zq.y(i)) {
            case 2 -> new n45(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3 -> new ConfigMessage2();
            case 4 -> new ProtoBuilder(DEFAULT_INSTANCE);
            default -> null;
        };
    }

    static {
        ConfigMessage2 configMessage = new ConfigMessage2();
        DEFAULT_INSTANCE = configMessage;
        o35.s(ConfigMessage2.class, configMessage);
    }
}
