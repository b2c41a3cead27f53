/*
 * Creates the shared static logger once, at class initialization, on either a direct JulBackend or
 * a PendingLogger placeholder. When no backend configuration is set yet, a PendingLogger is built,
 * given an interim delegate chosen by the PendingLogger flags, and queued in
 * LoggerRegistry.pending. Queued loggers later get a JulBackend built from the configuration. The
 * result is wrapped in a ContextHolder and published as logger.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class PhloggerFactory {

    public static final ContextHolder logger;
    
    static {
        ((PlatformImpl) Platforms.platform).getClass();
        AtomicReference backend = PendingLogger.backend;
        String loggerName = "Phlogger";
        LogBackend logBackend;
        
        if (backend.get() == null) {
            // Nested class separators become dots, stopping at the last package separator
            String actualName = loggerName;
            // The literal name has no '$' or '.', so the scan runs to index 0 and actualName stays
            // unchanged; a name like a.B$C would become a.B.C.
            for (int i = loggerName.length() - 1; i >= 0; i--) {
                char c = loggerName.charAt(i);
                if (c == '$') {
                    actualName = loggerName.replace('$', '.');
                    break;
                }
                if (c == '.') break;
            }
            
            PendingLogger proxy = new PendingLogger(actualName);
            logBackend = proxy;
            // Interim delegate: a FallbackBackend when either fallback flag is set, a JulBackend
            // at Level.OFF with the default handlers when silentByDefault is set, otherwise none.
            if (!PendingLogger.useFallback && !PendingLogger.fallbackEnabled) {
                if (PendingLogger.silentByDefault) {
                    BackendConfig defaults = JulBackend.defaultConfig;
                    proxy.delegate = new JulBackend(actualName, Level.OFF, defaults.handlers, defaults.decoder);
                } else {
                    proxy.delegate = null;
                }
            } else {
                proxy.delegate = new FallbackBackend(actualName);
            }
            
            ConcurrentLinkedQueue pending = LoggerRegistry.pending;
            pending.offer(logBackend);
            // The second check catches a configuration that was set between the first check and
            // the offer, so this logger is not left only on its interim delegate.
            if (backend.get() != null) {
                // A backend became available meanwhile: attach it to every queued logger
                while (true) {
                    PendingLogger pl = (PendingLogger) pending.poll();
                    if (pl == null) break;
                    BackendConfig cfg = (BackendConfig) backend.get();
                    // Each drained entry gets a JulBackend with the configured level, handlers and
                    // decoder, replacing its interim delegate.
                    pl.delegate = new JulBackend((String) pl.name, cfg.level, cfg.handlers, cfg.decoder);
                }
                PendingLogger.flushPending();
            }
        } else {
            // Configuration already present: the logger goes straight to a JulBackend under the
            // unmodified name, with no queuing.
            BackendConfig cfg = (BackendConfig) backend.get();
            logBackend = new JulBackend(loggerName, cfg.level, cfg.handlers, cfg.decoder);
        }

        logger = new ContextHolder(2, logBackend);
    }
}
