/*
 * Checks a program's payload against the signature in its header, using a primary and a fallback
 * verifier. The first verify call loads both verifiers from keysets, and later calls reuse them. A
 * program passes if the primary verifier accepts it, or otherwise if the fallback does. A
 * signature rejected by both yields false rather than an exception.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProgramVerifier {

    /**
     * Set to true before loading starts, so a failed load is never retried; later calls use
     * whatever v and fv hold, and a null verifier counts as a rejection.
     */
    public final AtomicBoolean verified = new AtomicBoolean();
    public Verifier v;
    public Verifier fv;

    public ProgramVerifier() {
        this.verified.set(false);
        this.v = null;
        this.fv = null;
    }

    public final boolean verify(ProgramData p) {
        var initBuf = p.getContent().getHeader().getSignature().toByteArray();
        var subBuf = p.getContent().getPayload().toByteArray();

        var result = false;
        var loadFailed = false;

        try {
            if (!this.verified.getAndSet(true)) {
                try {
                    SignatureRegistration.register();
                    String primaryKeyset = new String(TextDecoder.decode("", false));
                    PrimitiveConfig config = DefaultConfigs.VERIFY;
                    this.v = (Verifier) KeysetParser.parse(primaryKeyset).getPrimitive(config, Verifier.class);
                    this.fv = (Verifier) KeysetParser.parse(new String(TextDecoder.decode("", false)))
                            .getPrimitive(config, Verifier.class);
                } catch (Exception e) {
                    // Any load error, including a parse failure, is wrapped here so that the outer
                    // catch treats it as a failed load.
                    throw new GeneralSecurityException("Failed to verify program", e);
                }
            }
        } catch (GeneralSecurityException e) {
            // A failed load skips the primary verifier and goes straight to the fallback
            loadFailed = true;
        }

        if (!loadFailed) {
            try {
                if (this.v == null) {
                    throw new GeneralSecurityException();
                } else {
                    this.v.verify(initBuf, subBuf);
                    result = true;
                }
            } catch (GeneralSecurityException e) {
                result = false;
            }
        }
        // Reached when the load failed or the primary rejected the data; a null fallback leaves
        // the result false.
        if (!result) {
            try {
                if (this.fv != null) {
                    this.fv.verify(initBuf, subBuf);
                    result = true;
                }
            } catch (GeneralSecurityException e) {
                result = false;
            }
        }

        return result;
    }
}
