/*
 * A Source implementation that declares no members of its own.
 */
package provider;

import sources.Source;

public final class NullSource implements Source {
}
