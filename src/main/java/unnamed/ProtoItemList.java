/*
 * A protobuf-lite message holding a repeated item list, a config, two byte fields, a mode and
 * presence bits. A default instance is registered in the static block, and newBuilder and
 * dynamicMethod both build from it. dynamicMethod dispatches on ProtoMethods.indexOf. Index 0
 * returns the memoized initialization byte and index 1 sets it. Index 2 returns schema info, index
 * 3 a fresh instance and index 4 a builder. Any other index returns null.
 */
package unnamed;

public final class ProtoItemList extends LiteMessage {
    public ProtoItemList() {
        // Fields start as shared empty values rather than null, so readers never see a missing
        // list or byte field.
        this.items = ArrayFieldList.EMPTY;
        ImmutableBytes empty = ImmutableBytes.EMPTY;
        this.payload = empty;
        this.extra = empty;
    }

    private int bitField0;
    private FieldList items;
    private ItemConfig config;
    private ImmutableBytes extra;
    private int mode;
    private ImmutableBytes payload;

    private static final ProtoItemList DEFAULT_INSTANCE = new ProtoItemList();
    /**
     * dynamicMethod index 0 returns this starting value until index 1 overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        LiteMessage.registerDefaultInstance(ProtoItemList.class, DEFAULT_INSTANCE);
    }

    public static ProtoItemListBuilder newBuilder() {
        return (ProtoItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        int y = ProtoMethods.indexOf(i);
        if (y != 0) {
            if (y == 1) {
                // A null message stores 0, and any non-null message stores 1.
                memoizedIsInitialized = (byte) (message == null ? 0 : 1);
                return null;
            }
            if (y == 2) {
                Object[] fields = {"", "", "", ProtoItem.class, "", "", ""};
                ProtoItemList defaultInstance = ProtoItemList.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance,
                        "",
                        fields);
            }
            if (y == 3) {
                return new ProtoItemList();
            }
            if (y != 4) {
                return null;
            }
            return new ProtoItemListBuilder(ProtoItemList.DEFAULT_INSTANCE);
        }
        return Byte.valueOf(memoizedIsInitialized);
    }

    public final void addItem(ProtoItem item) {
        FieldList fieldList = this.items;
        // A shared, immutable list is swapped for a mutable copy before adding. The copy doubles
        // the capacity, for example 3 items ask for 6, while an empty list asks for 0.
        if (!((AbstractFieldList) fieldList).mutable) {
            int size = fieldList.size();
            fieldList = fieldList.copyWithCapacity(size + size);
            this.items = fieldList;
        }
        fieldList.add(item);
    }
}
