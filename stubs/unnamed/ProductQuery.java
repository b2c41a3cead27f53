// Stand-in for Play Billing's QueryProductDetailsParams: the products to look up.
package unnamed;

import java.util.List;

public final class ProductQuery {
    public final List<ProductBuilder> products;

    public ProductQuery(ViewModelStoreProvider params) {
        this.products = ((ProductList) params.productList).products;
    }
}
