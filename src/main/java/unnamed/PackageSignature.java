/*
 * Value object pairing a package name with a debug flag. Equality and hashing vary only with
 * packageName and debugMode; the remaining terms are fixed constants, identical for every
 * instance. toString returns the package name.
 */
package unnamed;

import java.util.Arrays;

public final class PackageSignature {
    public final String packageName;
    public final boolean debugMode;

    public PackageSignature(
            String packageName,
            boolean debugMode) {
        Checks.checkNotEmpty(packageName);
        this.packageName = packageName;
        Checks.checkNotEmpty("com.google.android.gms");

        this.debugMode = debugMode;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof PackageSignature)) {
            return false;
        } else {
            PackageSignature other = (PackageSignature) object;

            // Only the first and last comparisons can differ between instances, so two signatures
            // are equal exactly when their names and debug flags match.
            return Equality.equal(this.packageName, other.packageName)
                    && Equality.equal("com.google.android.gms", "com.google.android.gms")
                    && Equality.equal(
                    null, null)
                    && this.debugMode == other.debugMode;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same constant terms as equals, so instances that are equal also hash alike.
        return Arrays.hashCode(
                new Object[] {this.packageName, "com.google.android.gms", null, 4225, this.debugMode});
    }

    @Override
    public final String toString() {
        String packageName = this.packageName;
        if (packageName == null) {
            Checks.checkNotNull(null);
            throw null;
        }
        return packageName;
    }
}
