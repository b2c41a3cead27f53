/*
 * A message type holding seconds, nanos and a bit field, registered with LiteMessage against a
 * default instance built once in the static block. newBuilder gets a TimestampBuilder from that
 * default instance. The setters each write one field, and bitField is set separately through
 * setBitField. dynamicMethod maps Ordinals.of(i) 2, 3 and 4 to the field layout, a new instance
 * and a builder, and returns null otherwise.
 */
package unnamed;

public final class TimestampProto extends LiteMessage {
    private static final TimestampProto DEFAULT_INSTANCE;
    private int bitField;
    private long nanos;
    private long seconds;

    static {
        TimestampProto timestampProto = new TimestampProto();
        DEFAULT_INSTANCE = timestampProto;
        LiteMessage.register(TimestampProto.class, timestampProto);
    }

    public static TimestampBuilder newBuilder() {
        return (TimestampBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSeconds(long j) {
        this.seconds = j;
    }

    public final void setNanos(long j) {
        this.nanos = j;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage protoMessage) {
        Object[] objArr = {"", "", ""};
        switch (Ordinals.of(i)) {
            case 2:
                return new FieldLayout(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new TimestampProto();
            case 4:
                return new TimestampBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final void setBitField(int i) {
        this.bitField = i;
    }
}
