// Stand-in for Play Billing's ProductDetails of a one-time product: its id and price.
package unnamed;

public final class ProductInfo {
    public final String productId;
    public final String formattedPrice;

    public ProductInfo(String productId, String formattedPrice) {
        this.productId = productId;
        this.formattedPrice = formattedPrice;
    }

    public OneTimeOffer getOneTimeOffer() {
        return new OneTimeOffer(formattedPrice);
    }
}
