/*
 * Starts the application by building and installing a Rollbar error notifier, starting an ANR
 * detector, linking analytics to that reporter, starting mobile-ads initialization, and then
 * starting billing and registering a startup task, in that order. Rollbar setup runs only while
 * RollbarReporter.instance is null; otherwise the existing reporter is handed to analytics. Ads
 * setup is skipped when the manager is already initializing or initialized, and the ad holders are
 * created while settingsLock is held. Any throwable from these steps is rethrown unchanged through
 * sneakyThrow.
 */
package com.renvetra.picture.paste.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rollbar.api.payload.data.Level;
import com.rollbar.notifier.sender.BufferedSender;
import com.rollbar.notifier.sender.SyncSender;
import com.rollbar.notifier.sender.queue.DiskQueue;

import java.io.File;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import np.NPFog;

import unnamed.AdHolder;
import unnamed.AdKind;
import unnamed.AdsEventListener;
import unnamed.AdsExecutors;
import unnamed.AdsFlag;
import unnamed.AdsFlags;
import unnamed.AdsInitCallback;
import unnamed.AdsLog;
import unnamed.AdsService;
import unnamed.AdsSwitches;
import unnamed.Analytics;
import unnamed.AnrConfig;
import unnamed.AnrSetup;
import unnamed.AnrWatcher;
import unnamed.AppContextProvider;
import unnamed.AppGlobals;
import unnamed.AppProvider;
import unnamed.AppVersionInfo;
import unnamed.ArgChecks;
import unnamed.BillingClientManager;
import unnamed.ClassLogger;
import unnamed.ClassLoggers;
import unnamed.HistoryAnrWatcher;
import unnamed.IgnoredFrames;
import unnamed.InitTask;
import unnamed.MiscHelper;
import unnamed.MobileAdsManager;
import unnamed.NotifierBase;
import unnamed.NotifierSettings;
import unnamed.NotifierSettingsBuilder;
import unnamed.PayloadBodies;
import unnamed.RollbarNotifier;
import unnamed.RollbarReporter;
import unnamed.SdkConfig;
import unnamed.ServiceRegistry;
import unnamed.StartupTask;
import unnamed.TelemetryActivityCallbacks;
import unnamed.TelemetryStore;
import unnamed.ThreadAnrWatcher;
import unnamed.UncaughtHandler;
import unnamed.WatchdogOptions;

public class AppStart extends Application {
  @Override
  public final void onCreate() {
    try {
      super.onCreate();
      Analytics analytics = Analytics.getInstance();
      // Both values are string resources whose ids NPFog.d derives from the given integers; a null
      // environment later becomes "production".
      String accessToken = getString(NPFog.d(2134836569));
      String flavor = getString(NPFog.d(2134836662));
      Level level = Level.CRITICAL;
      // Only the watchdog detector used on devices older than Android 11 reads this config.
      AnrConfig anrConfig = new AnrConfig(27);
      if (RollbarReporter.instance != null) {
        Log.w("Rollbar", "Rollbar.init() called when it was already initialized.");
      } else {
        RollbarReporter reporter = new RollbarReporter();
        // The manifest meta-data is read only when the resource gave null; if the package lookup
        // fails, the error is logged and the token stays null.
        if (accessToken == null) {
          try {
            Context applicationContext = getApplicationContext();
            accessToken = applicationContext.getPackageManager()
                .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                .getString("com.rollbar.android.ACCESS_TOKEN");
          } catch (PackageManager.NameNotFoundException e) {
            Log.e("Rollbar", "Error getting access token from manifest.");
          }
        }
        PackageInfo packageInfo;
        try {
          String packageName = getPackageName();
          packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
          Log.e("Rollbar", "Error getting package info.");
          packageInfo = null;
        }
        // Without package info, the reporter gets version code 0 and version name "unknown".
        int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        String versionName = packageInfo != null ? packageInfo.versionName : "unknown";
        AppVersionInfo versionInfo = new AppVersionInfo();
        versionInfo.capacity = 100;
        versionInfo.versionCode = versionCode;
        versionInfo.versionName = versionName;
        AppProvider appProvider = new AppProvider(versionInfo);
        File cacheDir = getCacheDir();
        File itemsDir = new File(cacheDir, "rollbar-items");
        // Items wait on disk in a "rollbar-items" folder under the cache directory until the
        // buffered sender flushes them.
        DiskQueue queue = new DiskQueue.Builder().queueFolder(itemsDir).build();
        // rollbar-java's sender goes direct unless told a proxy: it takes the one that the system's
        // proxy settings name for its endpoint, so a run can point it at this machine.
        Proxy proxy = ProxySelector.getDefault().select(URI.create("https://api.rollbar.com/api/1/item/")).get(0);
        SyncSender syncSender = new SyncSender.Builder().accessToken(accessToken).proxy(proxy).build();
        // The first flush comes one second after start, and later flushes every 15 seconds; each
        // one drains the disk queue through syncSender.
        BufferedSender bufferedSender = new BufferedSender.Builder().queue(queue).sender(syncSender)
            .initialFlushDelay(1000L).flushFreq(15000L).build();
        NotifierSettingsBuilder settingsBuilder = new NotifierSettingsBuilder(accessToken);
        settingsBuilder.appProvider = appProvider;
        settingsBuilder.platform = "android";
        settingsBuilder.framework = "android";
        settingsBuilder.contextProvider = new AppContextProvider(this);
        settingsBuilder.environment = flavor == null ? "production" : flavor;
        settingsBuilder.sender = bufferedSender;
        // Uncaught errors are instead reported through the process-wide default handler installed
        // after the notifier is built, which does not depend on this flag.
        settingsBuilder.handleUncaughtErrors = false;
        if (settingsBuilder.language == null) {
          settingsBuilder.language = "java";
        }
        // Sets Rollbar's item endpoint when none was given, and keeps the value in a local for the
        // fallback sender below.
        String endpoint = settingsBuilder.endpoint;
        if (endpoint == null) {
          endpoint = "https://api.rollbar.com/api/1/item/";
          settingsBuilder.endpoint = "https://api.rollbar.com/api/1/item/";
        }
        // A fallback sender is built here only when no buffered sender was built above.
        if (bufferedSender == null) {
          // rollbar-java 1.10 sends payloads uncompressed: its builder has no compressPayload.
          SyncSender.Builder builder = new SyncSender.Builder(endpoint).accessToken(settingsBuilder.accessToken).proxy(null);
          builder.jsonSerializer(settingsBuilder.jsonSerializer);
          settingsBuilder.sender = new BufferedSender.Builder().sender(builder.build()).build();
        }
        // When unset, the fallback source and the telemetry store each get their own
        // MiscHelper(25).
        if (settingsBuilder.fallbackSource == null) {
          settingsBuilder.fallbackSource = new MiscHelper(25);
        }
        if (settingsBuilder.telemetry == null) {
          MiscHelper telemetrySource = new MiscHelper(25);
          settingsBuilder.telemetry = new TelemetryStore(telemetrySource);
        }
        NotifierSettings settings = new NotifierSettings(settingsBuilder);
        // The buffered sender is released only when the settings kept a different sender, so the
        // unused one is shut down.
        if (settings.sender != bufferedSender) {
          ArgChecks.release(bufferedSender);
        }
        RollbarNotifier notifier = new RollbarNotifier(settings, new PayloadBodies());
        if (settings.handleUncaughtErrors) {
          Thread thread = Thread.currentThread();
          ArgChecks.requireNonNull("thread", thread);
          RollbarNotifier.LOG.debug("Handling uncaught errors for thread: {}.", thread);
          Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
          thread.setUncaughtExceptionHandler(new UncaughtHandler(notifier, defaultHandler, 2));
        }
        // The list is empty, so no packages are added; each addition would copy the set under the
        // class lock and publish a new unmodifiable set, so readers never see a set in the middle
        // of a change.
        for (String framePackage : (List<String>) Collections.EMPTY_LIST) {
          synchronized (IgnoredFrames.class) {
            Set current = IgnoredFrames.packages;
            HashSet set = new HashSet<>(current);
            set.add(framePackage);
            IgnoredFrames.packages = Collections.unmodifiableSet(set);
          }
        }
        reporter.notifier = notifier;
        // The previous default handler is read before it is replaced and passed to the new
        // handler; reading it after the set would chain the handler to itself.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        RollbarNotifier installedNotifier = reporter.notifier;
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(installedNotifier, defaultHandler, 2));
        // instance must be set before the telemetry lookup below, which reads
        // RollbarReporter.instance.notifier and would fail on a null instance.
        RollbarReporter.instance = reporter;
        ClassLogger anrLogger = ClassLoggers.getLogger(AnrSetup.class);
        WatchdogOptions options = new WatchdogOptions(2);
        AnrWatcher watcher;
        // On Android 11 (API 30) and later, ANRs are read from the system's history, using a
        // timestamp file in the cache folder; earlier versions use a watchdog built from anrConfig
        // and options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          anrLogger.info("Creating HistoricalAnrDetector");
          File anrCacheDir = getCacheDir();
          File timestampFile = new File(anrCacheDir, "rollbar-anr-timestamp");
          ClassLogger historyLogger = ClassLoggers.getLogger(HistoryAnrWatcher.class);
          HistoryAnrWatcher historyWatcher = new HistoryAnrWatcher();
          watcher = historyWatcher;
          historyWatcher.context = this;
          historyWatcher.timestampFile = timestampFile;
          historyWatcher.logger = historyLogger;
        } else {
          anrLogger.info("Creating WatchdogAnrDetector");
          watcher = new ThreadAnrWatcher(this, anrConfig, options);
        }
        watcher.start();
        NotifierBase currentNotifier = RollbarReporter.instance.notifier;
        if (currentNotifier != null) {
          TelemetryStore telemetry = currentNotifier.telemetry;
          if (telemetry != null) {
            Context applicationContext = getApplicationContext();
            // Activity lifecycle telemetry is registered only when the notifier has a telemetry
            // store and the application context is an Application.
            if (applicationContext instanceof Application) {
              ((Application) applicationContext).registerActivityLifecycleCallbacks(new TelemetryActivityCallbacks(telemetry));
            }
          }
        }
      }
      // This runs whether Rollbar was set up just now or earlier, so analytics reports through
      // whichever reporter instance exists.
      analytics.errorReporter = RollbarReporter.instance;
      analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      Analytics.getInstance().logEvent("APP_OPEN");
      MobileAdsManager adsManager = MobileAdsManager.getInstance();
      Object stateLock = adsManager.stateLock;
      initAds: {
        synchronized (stateLock) {
          // Because initializing is set under stateLock, a second caller leaves at once instead of
          // starting the ads setup twice.
          if (adsManager.initializing) {
            break initAds;
          }
          if (adsManager.initialized) {
            break initAds;
          }
          adsManager.initializing = true;
        }
        synchronized (adsManager.settingsLock) {
          try {
            if (false) {
              throw (RemoteException) null;
            }
            adsManager.connect(this);
            AdsService service = adsManager.service;
            if (service != null) {
              service.setInitCallback(new AdsInitCallback(1, adsManager));
              adsManager.service.setEventListener(new AdsEventListener());
            }
          } catch (RemoteException e) {
            // A failed remote connection is only logged; setup goes on to load flags and create
            // the ad holders.
            AdsLog.error("MobileAdsSettingManager initialization failed", e);
          }
          AdsFlags.init(this);
          // Pick the thread that finishes the ads initialization
          dispatch: {
            // Uses a background thread when the backgroundInit switch and the flag are both on,
            // and the shared executor when executorInit and the flag are on; otherwise it runs on
            // this thread. Example: backgroundInit off, executorInit on, flag off, so
            // initializeNow runs here.
            if (AdsSwitches.backgroundInit.get()) {
              AdsFlag flag = AdsFlags.backgroundInitFlag;
              if (SdkConfig.instance.flagValues.get(flag)) {
                AdsLog.debug("Initializing on bg thread");
                AdsExecutors.background.execute(new InitTask(adsManager, 1));
                break dispatch;
              }
            }
            if (AdsSwitches.executorInit.get()) {
              AdsFlag flag = AdsFlags.backgroundInitFlag;
              if (SdkConfig.instance.flagValues.get(flag)) {
                AdsExecutors.shared.execute(new InitTask(adsManager, 0));
              } else {
                AdsLog.debug("Initializing on calling thread");
                adsManager.initializeNow();
              }
            } else {
              AdsLog.debug("Initializing on calling thread");
              adsManager.initializeNow();
            }
          }
          // A holder is created for each of the three ad kinds whichever thread finishes the
          // initialization, and still while settingsLock is held.
          adsManager.interstitialHolder = new AdHolder(this, AdKind.INTERSTITIAL);
          adsManager.rewardedHolder = new AdHolder(this, AdKind.REWARDED);
          adsManager.appOpenHolder = new AdHolder(this, AdKind.APP_OPEN_AD);
        }
      }
      // Billing and the startup task are set up only after the ads block has either run or been
      // skipped.
      BillingClientManager.getInstance(this).init();
      AppGlobals.miscHelper = new MiscHelper(10);
      ServiceRegistry.instance.messageHandler.register(new StartupTask(this));
    } catch (Throwable throwable) {
      // The original throwable reaches the caller with its own type and is not wrapped; the throw
      // keyword only satisfies the compiler, since sneakyThrow never returns.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so nothing is checked at run time, and checked exceptions pass
    // through without being declared.
    throw (T) thrown;
  }
}
