/*
 * Holds one int field and four int fields that start at 1000, plus a default instance created and
 * passed to o35.s in the static block. Method u branches on the index zq.y gives: 2 yields an n45
 * over the default instance with ValueVerifier in four slots, 3 a fresh instance, 4 a
 * ConfigProtoBuilder on the default, anything else null.
 */
package unnamed;

public final class ConfigProto extends o35 {

    private static final ConfigProto DEFAULT_INSTANCE;

    private int zza;

    private int zzb = 1000;

    private int zzc = 1000;

    private int zzd = 1000;

    private int zze = 1000;

    @Override
    public final Object u(int method, o35 message) {
        int methodIndex = zq.y(method);
        if (methodIndex != 2) {
            if (methodIndex != 3) {
                if (methodIndex != 4) {
                    return null;
                }
                return new ConfigProtoBuilder(DEFAULT_INSTANCE);
            }
            return new ConfigProto();
        }
        ValueVerifier verifier = ValueVerifier.INSTANCE;
        return new n45(DEFAULT_INSTANCE, "", new Object[]{"", "", verifier, "", verifier, "", verifier, "", verifier});
    }

    static {
        // Indexes 2 and 4 of u both pass DEFAULT_INSTANCE on, so it must be set before u runs.
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        o35.s(ConfigProto.class, configProto);
    }
}
