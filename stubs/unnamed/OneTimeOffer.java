// Stand-in for Play Billing's one-time purchase offer details: the formatted price.
package unnamed;

public final class OneTimeOffer {
    public final String price;

    public OneTimeOffer(String price) {
        this.price = price;
    }
}
