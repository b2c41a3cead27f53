/*
 * Starts measurement sessions and records them. maybeStartSession and checkForeground both set the
 * pending flag in SessionStorage when the stored session has expired. maybeStartSession then
 * starts any pending session on the spot, while checkForeground starts it only if the process is
 * foreground. startNewSession stores the session id and last activity time, clears the flag, and
 * records the session start plus one or two events through EventRecorder. Each path first requires
 * the MeasurementCore storage, logger or recorder component it uses.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

public final class SessionTracker extends TrackerBase {

    /**
     * l is a wall-clock time in the units of System.currentTimeMillis (as checkForeground passes),
     * and l2 is passed through to event recording; last activity is set to l even when no session
     * starts.
     */
    public final void maybeStartSession(long l, long l2) {
        this.checkInitialized();
        MeasurementCore service = (MeasurementCore)super.service;
        EventStorage eventStorage = service.eventStorage;
        MeasurementCore.requireComponent(eventStorage);
        eventStorage.startup();
        SessionStorage storage = service.storage;
        MeasurementCore.requireStorage(storage);
        // Expiry is checked before last activity is updated to l; an expired session sets the
        // pending flag and resets the scheduler.
        if (storage.isSessionExpired(l)) {
            MeasurementCore.requireStorage(storage);
            storage.newSessionPending.set(true);
            service.getScheduler().reset();
        }
        MeasurementCore.requireStorage(storage);
        storage.lastActivityTime.set(l);
        BooleanPreference pendingFlag = storage.newSessionPending;
        // Lazily read the flag from shared preferences on first access
        if (!pendingFlag.loaded) {
            pendingFlag.loaded = true;
            pendingFlag.value = pendingFlag.store.getPreferences().getBoolean(pendingFlag.key, pendingFlag.defaultValue);
        }
        // A flag set in this call or earlier, for example by checkForeground while in the
        // background, starts the session here.
        if (pendingFlag.value) {
            this.startNewSession(l, l2);
        }
    }

    public final void startNewSession(long l, long l2) {
        MeasurementCore measurementCore = (MeasurementCore)super.service;
        this.checkInitialized();
        // When the core is not ready, nothing is stored or recorded and the pending flag keeps its
        // value, so a later maybeStartSession can try again.
        if (!measurementCore.isReady()) {
            return;
        }
        SessionStorage sessionStorage = measurementCore.storage;
        MeasurementCore.requireStorage(sessionStorage);
        sessionStorage.lastActivityTime.set(l);
        measurementCore.clock.getClass();
        long elapsed = SystemClock.elapsedRealtime();
        ServiceLogger serviceLogger = measurementCore.logger;
        MeasurementCore.requireLogger(serviceLogger);
        serviceLogger.debug.debugWithValue("Session started, time", elapsed);
        // The session id is l in whole seconds: l = 5,432,987 gives 5,432.
        long sessionId = l / 1000L;
        Long boxedSessionId = sessionId;
        EventRecorder eventRecorder = measurementCore.recorder;
        MeasurementCore.requireComponent(eventRecorder);
        eventRecorder.recordSessionStart(l, boxedSessionId, "auto", "");
        MeasurementCore.requireStorage(sessionStorage);
        sessionStorage.sessionId.set(sessionId);
        // The flag is cleared only after the session start has been recorded and the id stored.
        sessionStorage.newSessionPending.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("", sessionId);
        MeasurementCore.requireComponent(eventRecorder);
        eventRecorder.recordEvent(l, l2, bundle, "auto", "");
        String sessionValue = sessionStorage.sessionValue.get();
        // A second event is recorded only when the stored session value is neither null nor empty.
        if (!TextUtils.isEmpty(sessionValue)) {
            Bundle extra = new Bundle();
            extra.putString("", sessionValue);
            MeasurementCore.requireComponent(eventRecorder);
            eventRecorder.recordEvent(l, l2, extra, "auto", "");
        }
    }

    @Override
    public final void checkForeground() {
        this.checkInitialized();
        MeasurementCore measurementCore = (MeasurementCore)super.service;
        SessionStorage sessionStorage = measurementCore.storage;
        MeasurementCore.requireStorage(sessionStorage);
        measurementCore.clock.getClass();
        // Nothing happens while the session is still live.
        if (!sessionStorage.isSessionExpired(System.currentTimeMillis())) {
            return;
        }
        SessionStorage currentStorage = measurementCore.storage;
        MeasurementCore.requireStorage(currentStorage);
        // The flag is set even if the app turns out not to be foreground, so the next
        // maybeStartSession starts the session.
        currentStorage.newSessionPending.set(true);
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; any other importance leaves the
        // session pending.
        if (runningAppProcessInfo.importance != 100) {
            return;
        }
        ServiceLogger serviceLogger = measurementCore.logger;
        MeasurementCore.requireLogger(serviceLogger);
        serviceLogger.debug.log("Detected application was in foreground");
        // Fresh clock readings are taken here, so the start time can be slightly later than the
        // time used for the expiry check.
        this.startNewSession(System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    public SessionTracker(MeasurementCore measurementCore) {
        super(measurementCore);
    }
}
