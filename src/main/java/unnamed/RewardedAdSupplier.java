/*
 * Lazily supplies values derived from an ad configuration, with kind choosing which one. Kinds 0
 * and 1 give the ad format and its name, both switching to the rewarded-interstitial variant when
 * the request format is 3. Kind 2 gives a request id, and kind 3 and all other kinds build config
 * tasks, the latter with the default event handler. Each call reads the configuration from the
 * source again.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardedAdSupplier implements LazySupplier {
    public final int kind;
    public final AdConfigSource source;

    public RewardedAdSupplier(AdConfigSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        AdConfigSource configSource = this.source;
        switch (i) {
            case 0:
                return configSource.getConfiguration().request.format == 3 ? AdFormat.REWARDED_INTERSTITIAL : AdFormat.REWARD_BASED_VIDEO_AD;
            case 1:
                return configSource.getConfiguration().request.format == 3 ? "rewarded_interstitial" : "rewarded";
            case 2:
                AdResponse response = configSource.getConfiguration().response;
                ConfigFlag flag = ConfigFlags.requestIdFromResponse;
                String str;
                found: {
                    // With the flag on, the id comes from the response's ad JSON first and then
                    // from the payload JSON. A missing key or malformed JSON is caught, and an
                    // empty id falls through to the next source.
                    if ((Boolean) ClientContext.shared.flags.getValue(flag)) {
                        String adJson = response.adJson;
                        if (!TextUtils.isEmpty(adJson)) {
                            try {
                                str = new JSONObject(adJson).getString("request_id");
                                if (!TextUtils.isEmpty(str)) {
                                    break found;
                                }
                            } catch (JSONException unused) {
                            }
                        }
                        AdPayload payload = response.adPayload;
                        if (payload != null) {
                            try {
                                str = new JSONObject(payload.json).getString("request_id");
                                if (!TextUtils.isEmpty(str)) {
                                    break found;
                                }
                            } catch (JSONException unused2) {
                            }
                        }
                    }
                    // No usable request id in the response, so a random one is generated
                    str = String.valueOf(RuntimeServices.instance.random.nextInt() & Integer.MAX_VALUE);
                }
                Checks.checkNotNull(str);
                return str;
            case 3:
                return new ConfigTask(2, configSource.getConfiguration());
            default:
                EventHandler handler = EventHandlers.DEFAULT;
                Checks.checkNotNull(handler);
                return new ListenerConfigTask(handler, configSource.getConfiguration(), 1);
        }
    }
}
