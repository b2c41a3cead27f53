package unnamed;

/** Measurement flag for removing conflicting first-party APIs. */
public final class FirstPartyApiFlags {
    public static final Flag removeConflictingFirstPartyApisDev =
            FlagRegistry.factory.createBoolean("measurement.remove_conflicting_first_party_apis.dev", false);
}
