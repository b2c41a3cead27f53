package unnamed;

/** How many projects are saved, and whether the user is premium (25 projects rather than 5). */
public final class LayerLimitInfo {
    public final int count;
    public final boolean premium;

    public LayerLimitInfo(int count, boolean premium) {
        this.count = count;
        this.premium = premium;
    }
}
