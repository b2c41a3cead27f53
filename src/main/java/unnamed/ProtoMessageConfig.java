/*
 * A protobuf-style message with a value slot holding either a Config or a Details, a Status enum
 * stored as its number, and a repeated items list. A shared default instance, registered when the
 * class loads, is the starting point for parsing, newBuilder and getDefaultInstance, while the
 * setters change fields in place.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ProtoMessageConfig extends GeneratedMessage {
    /**
     * Declared before the static block so it is already built when registered, since static
     * initializers run in text order.
     */
    private static final ProtoMessageConfig DEFAULT_INSTANCE = new ProtoMessageConfig();
    private int bitField0;
    private Object value;
    private int status;
    /**
     * 0 means no value is set, 1 a Config and 2 a Details; the setters keep value and valueCase in
     * step.
     */
    private int valueCase = 0;
    private ProtoList items = ArrayProtoList.EMPTY_LIST;

    static {
        registerDefaultInstance(ProtoMessageConfig.class, DEFAULT_INSTANCE);
    }

    public ProtoMessageConfig() {

    }

    public final Config getConfig() {
        // When the slot holds the other type or nothing, the type's default instance is returned,
        // never null.
        if (this.valueCase == 1) {
            return (Config) this.value;
        } else {
            return Config.getDefaultInstance();
        }
    }

    public final void setConfig(Config config) {
        Objects.requireNonNull(config);
        // Setting either type replaces whatever the slot held, e.g. setDetails after setConfig
        // makes getConfig return the default.
        this.value = config;
        this.valueCase = 1;
    }

    public final Details getDetails() {
        if (this.valueCase == 2) {
            return (Details) this.value;
        } else {
            return Details.getDefaultInstance();
        }
    }

    public final void setDetails(Details details) {
        Objects.requireNonNull(details);
        this.value = details;
        this.valueCase = 2;
    }

    public final Status getStatus() {
        // Numbers with no matching Status read back as UNSUPPORTED rather than null.
        Status newProtoEnum = Status.forNumber(this.status);
        return newProtoEnum == null ? Status.UNSUPPORTED : newProtoEnum;
    }

    public final void setStatus(Status value) {
        this.status = value.number;
        // Bit 0 of bitField0 records that status was set explicitly.
        this.bitField0 |= 1;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final void addAllItems(ProtoList source) {
        ProtoList destination = this.items;
        // An immutable list, such as the shared EMPTY_LIST, is swapped for the list growCapacity
        // returns for twice the current size (3 items asks for 6) before source is appended.
        if (!((MutableProtoList) destination).mutable) {
            ArrayProtoList list = (ArrayProtoList) destination;
            int size = list.size;
            destination = list.growCapacity(size + size);
            this.items = destination;
        }
        ProtoLists.addAll(source, destination);
    }

    public static ProtoMessageConfig parseFrom(CodedInputStream input) {
        ProtoMessageConfig defaultInstance = ProtoMessageConfig.DEFAULT_INSTANCE;
        ExtensionRegistry registry = ExtensionRegistry.GLOBAL_REGISTRY;
        int limit = ParserLimits.LIMIT;
        // Parses with the empty extension registry, then checkInitialized rejects a message that
        // is not fully initialized.
        GeneratedMessage message = GeneratedMessage.parsePartialFrom(defaultInstance, input, ExtensionRegistry.EMPTY_REGISTRY);
        GeneratedMessage.checkInitialized(message);
        return (ProtoMessageConfig) message;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage args) {
        // The decoded method number picks the action: 2 returns the field layout as MessageInfo, 3
        // a new empty message and 4 a builder over the default instance; any other number returns
        // null.
        switch (WireFormat.getMethodToInvoke(methodToInvoke)) {
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", Config.class, Details.class, "", StatusVerifier.INSTANCE, ""};
                ProtoMessageConfig defaultInstance = ProtoMessageConfig.DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objectArray);
            }
            case 4: {
                return new ProtoMessageConfigBuilder(ProtoMessageConfig.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessageConfig();
            }
        }
        return null;
    }

    public static ProtoMessageConfigBuilder newBuilder() {
        return (ProtoMessageConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessageConfig parseFromBytes(byte[] input, ExtensionRegistry registry) throws ProtoParseException {
        // Unlike parseFrom, this uses the registry the caller passes, and reads the whole array.
        GeneratedMessage message = GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, input, input.length, registry);
        GeneratedMessage.checkInitialized(message);
        return (ProtoMessageConfig) message;
    }

    public static ProtoMessageConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
