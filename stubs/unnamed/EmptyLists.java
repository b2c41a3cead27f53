// Stand-in for Play Billing's empty purchase list under the name the settings screen's restore
// uses.
package unnamed;

public final class EmptyLists extends PurchaseLists {
}
