// Stand-in for Play Billing's Purchase: the purchase's JSON, its products and its state (1
// purchased, 2 pending). The billing stand-in never reports one.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseRecord {
    public final JSONObject json;

    public PurchaseRecord(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public List<String> skus() {
        return getProducts();
    }

    public int purchaseState() {
        return json.optInt("purchaseState", 0);
    }
}
