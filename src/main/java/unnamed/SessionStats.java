/*
 * Lite message type with one int field and three long fields. Its dispatch answers requests by
 * kind with a schema description, a fresh instance or a builder over the shared default instance,
 * and returns null for other kinds.
 */
package unnamed;

public final class SessionStats extends LiteMessage {
    private int zza;
    private long zzb;
    private long zzc;
    private long zzd;

    @Override
    public final Object dispatch(int methodToInvoke, LiteMessage arg) {
        Object obj;
        switch (MethodKinds.ordinal(methodToInvoke)) {
            case 2:
                obj = new RawSchema(zze, "", new Object[]{"", "", "", ""});
                break;
            case 3:
                obj = new SessionStats();
                break;
            case 4:
                obj = new DefaultInstanceBuilder(zze);
                break;
            default:
                obj = null;
        }
        return obj;
    }

    private static final SessionStats zze;

    static {
        // Creates the default instance and registers it once, at class load, before dispatch can
        // hand it out for kinds 2 and 4.
        SessionStats defaultInstance = new SessionStats();
        zze = defaultInstance;
        LiteMessage.registerDefaultInstance(SessionStats.class, defaultInstance);
    }
}
