package unnamed;

/** Receives the remove-ads product's price, or null when the query found none. */
public interface ProductDetailsCallback {
    void onResult(PriceInfo price);
}
