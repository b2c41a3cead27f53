// Stand-in for Play Billing's QueryProductDetailsParams.Product builder; build checks it and
// hands back the product entry.
package unnamed;

public final class ProductBuilder {
    public String productId;
    public String productType;

    public ProductBuilder build() {
        if (productId == null) {
            ArgChecks.fail("Product id must be provided.");
        }
        if (productType == null) {
            ArgChecks.fail("Product type must be provided.");
        }
        return this;
    }
}
