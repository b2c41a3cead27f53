// Stand-in for Play Billing's product list inside the query parameters.
package unnamed;

import java.util.List;

public final class ProductList {
    public static final ListCursor EMPTY_CURSOR = new ListCursor();
    public final List<ProductBuilder> products;

    public ProductList(List<ProductBuilder> products) {
        this.products = products;
    }
}
