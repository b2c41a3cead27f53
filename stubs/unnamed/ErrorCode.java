// Stand-in for a Play Billing internal that the settings screen's inlined restore query reads
// before it reports a failure; it carries nothing.
package unnamed;

public final class ErrorCode {
}
