/*
 * Immutable value holder for a prewarm request: target package, referrer, extra query parameters
 * and an optional window token, with equality and hashing over all four fields.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class PrewarmRequest {
    public final String targetAppPackageName;
    public final String referrer;
    public final HashMap extraQueryParams;
    public final IBinder windowToken;

    public PrewarmRequest(String targetAppPackageName, String referrer, HashMap extraQueryParams, IBinder windowToken) {
        this.targetAppPackageName = targetAppPackageName;
        this.referrer = referrer;
        this.extraQueryParams = extraQueryParams;
        this.windowToken = windowToken;
    }
    
    public String toString() {
        String params = this.extraQueryParams.toString();
        // String.valueOf prints a null token as "null", while extraQueryParams is dereferenced
        // directly and must be non-null.
        String token = String.valueOf(this.windowToken);
        StringBuilder builder = new StringBuilder();
        builder.append("HsdpPrewarmRequest{");
        builder.append("targetAppPackageName=");
        builder.append(this.targetAppPackageName);
        builder.append(", referrer=");
        builder.append(this.referrer);
        builder.append(", extraQueryParams=");
        builder.append(params);
        builder.append(", windowToken=");
        builder.append(token);
        builder.append("}");
        return builder.toString();
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof PrewarmRequest) {
            PrewarmRequest request = (PrewarmRequest) other;
            String packageName = this.targetAppPackageName;
            String otherPackageName = request.targetAppPackageName;
            // Package, referrer and parameters are compared with equals called on this object's
            // values, so they must be non-null; two maps are equal when they hold the same
            // entries, regardless of insertion order.
            if (packageName.equals(otherPackageName) && this.referrer.equals(request.referrer) && this.extraQueryParams.equals(request.extraQueryParams)) {
                IBinder otherToken = request.windowToken;
                IBinder token = this.windowToken;
                // The token is the one field allowed to be null: two null tokens match, and a null
                // token never matches a non-null one.
                if (token == null) {
                    if (otherToken == null) {
                        return true;
                    }
                } else if (token.equals(otherToken)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public int hashCode() {
        int packageHash = this.targetAppPackageName.hashCode();
        int referrerHash = this.referrer.hashCode();
        int paramsHash = this.extraQueryParams.hashCode();
        IBinder token = this.windowToken;
        // A null token contributes 0, so equal objects with null tokens still get equal hashes.
        int tokenHash = 0;
        if (token != null) {
            tokenHash = token.hashCode();
        }

        // Multiplication binds tighter than XOR, so each step is the running value times 1000003
        // XORed with the next field hash, wrapping on int overflow; the token hash is folded in
        // last.
        int hash = ((packageHash ^ 1000003) * 1000003 ^ referrerHash) * 1000003 ^ paramsHash;
        return tokenHash ^ hash * 1000003;
    }
}
