/*
 * Callable whose index selects what to read for entry 1 of the owner's program cache. Index 0
 * resolves that entry's files under the cache root directory and bundles them into ProgramFiles,
 * or logs an event and returns null when the entry is missing. Any other index returns the entry
 * itself, or the default instance when it is absent.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

public final class ConfigFileLoader implements Callable {

    public final int index;
    public final ProgramLoader owner;

    public ConfigFileLoader(ProgramLoader owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        int index = this.index;
        ProgramLoader owner = this.owner;
        switch (index) {
            case 0: {
                ProgramCache holder = owner.cache;
                ProgramEntry entry = holder.getEntry(1);
                ProgramFiles rs = null;
                if (entry == null) {
                    holder.events.log(15315);
                } else {
                    String dir = entry.getConfig().getName();
                    File main = CacheFiles.resolve(dir, "pcam.jar", holder.getRootDir());
                    // getClass() throws NullPointerException if resolve returned null.
                    main.getClass();
                    File secondary = main;

                    // When pcam.jar does not exist the name pcam is used instead, and that
                    // fallback is kept whether or not it exists.
                    if (!main.exists()) {
                        main = CacheFiles.resolve(dir, "pcam", holder.getRootDir());
                        main.getClass();
                        secondary = main;
                    }

                    File fettle = CacheFiles.resolve(dir, "pcopt", holder.getRootDir());
                    fettle.getClass();
                    File base = CacheFiles.resolve(dir, "", holder.getRootDir());
                    base.getClass();
                    rs = new ProgramFiles(entry.getConfig(), secondary, base, fettle);
                }
                return rs;
            }
            default: {
                ProgramEntry entry = owner.cache.getEntry(1);
                return entry == null ? ProgramEntry.getDefaultInstance() : entry;
            }
        }
    }
}
