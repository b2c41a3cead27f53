/*
 * A lite protocol-buffer message with a name, title, payload bytes, timestamp and a string-keyed
 * map of message entries, all exposed through read-only getters. Loading the class registers a
 * shared default instance with the base class. parseFrom parses from that template and then checks
 * the result is initialized. dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ProtoMessage2 extends LiteMessageBase {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bitField;
    /**
     * Fields start at empty values, so a new or default message reports empty strings, empty
     * bytes, a zero timestamp and no entries.
     */
    private ProtoMap entries = ProtoMap.EMPTY;
    private String name = "";
    private ProtoBytes payload = ProtoBytes.EMPTY;
    private String title = "";
    private long timestamp;

    static {
        LiteMessageBase.registerDefault(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage2 parseFrom(ProtoInput input, ProtoExtensions extensions) throws ProtoParseException {
        LiteMessageBase message = LiteMessageBase.parsePartial(DEFAULT_INSTANCE, input, extensions);
        LiteMessageBase.checkInitialized(message);
        return (ProtoMessage2) message;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one, so 3 gives schema info, 4 a new instance, 5 a builder, 6
        // the default instance, 7 the parser, and any other code gives null.
        int index = i - 1;
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        if (index != 6) {
                            return null;
                        }
                        return LiteMessageBase.parserFor(ProtoMessage2.class);
                    }
                    return DEFAULT_INSTANCE;
                }
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoMessage2();
        }
        ProtoMessage2 representative = DEFAULT_INSTANCE;
        // The final schema object describes the map field, with string keys and message values.
        return new MessageSchemaInfo(representative, "", new Object[]{"", "", "", "", "", "",
                new MapEntryMetadata(ProtoFieldType.STRING, ProtoFieldType.MESSAGE, EntryValueMessage.getDefaultInstance())});
    }

    public final String getName() {
        return this.name;
    }

    public final ProtoBytes getPayload() {
        return this.payload;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getEntryCount() {
        // Reads the size from the map directly, without building the unmodifiable view.
        return this.entries.size();
    }

    public final Map getEntries() {
        // Callers get an unmodifiable view, so they cannot change the message's entries through
        // it.
        return Collections.unmodifiableMap(this.entries);
    }
}
