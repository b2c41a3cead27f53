package unnamed;

/** A product's id and formatted price, as the remove-ads dialog shows it. */
public final class PriceInfo {
    public final String productId;
    public final String price;

    public PriceInfo(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }
}
