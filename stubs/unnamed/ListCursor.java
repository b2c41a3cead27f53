// Stand-in for a Play Billing internal that the inlined purchase query reads before it reports
// a failure; it carries nothing.
package unnamed;

public final class ListCursor {
}
