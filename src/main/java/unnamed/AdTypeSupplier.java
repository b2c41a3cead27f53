/*
 * Produces one of three values from an ad request's type string, chosen by the kind fixed at
 * construction: an AdInitiator constant, the lowercased type, or a new set holding it. Each call
 * to compute reads input.adType again, so a changed request shows up on the next call.
 */
package unnamed;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class AdTypeSupplier implements Supplier {
    public final int kind;
    public final AdRequest input;

    public AdTypeSupplier(AdRequest input, int kind) {
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final Object compute() {
        int kind = this.kind;
        AdRequest input = this.input;
        switch (kind) {
            case 0:
                // Matching is exact and case-sensitive, so "banner" falls to
                // AD_INITIATER_UNSPECIFIED; a null adType makes the string switch throw
                // NullPointerException.
                switch (input.adType) {
                    case "NATIVE":
                        return AdInitiator.AD_LOADER;
                    case "INTERSTITIAL":
                        return AdInitiator.INTERSTITIAL;
                    case "REWARDED":
                        return AdInitiator.REWARD_BASED_VIDEO_AD;
                    case "BANNER":
                        return AdInitiator.BANNER;
                    default:
                        break;
                }
                return AdInitiator.AD_INITIATER_UNSPECIFIED;
            case 1: {
                String adType = input.adType.toLowerCase(Locale.ROOT);
                ProvisionChecks.checkNotNull(adType);
                return adType;
            }
            // Every kind other than 0 and 1 lands here and gets a fresh mutable set, e.g.
            // "REWARDED" gives {"rewarded"}.
            default: {
                Set<String> cTypes = new HashSet<>();
                cTypes.add(input.adType.toLowerCase(Locale.ROOT));
                return cTypes;
            }
        }
    }
}
