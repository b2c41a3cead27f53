// Stand-in for the APK signing library's DataSource: a byte range that feeds message digests.
package unnamed;

import java.security.MessageDigest;

public interface DigestSource {
    long size();

    void updateDigests(MessageDigest[] digests, long offset, int size);
}
