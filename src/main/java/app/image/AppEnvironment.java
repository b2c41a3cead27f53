package app.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.Process;

import clock.Clocks;

import com.google.android.gms.internal.ads.QB;
import com.google.android.gms.internal.ads.Uj;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.measurement.x_2;
import com.rollbar.api.payload.data.Level;

import contextual.ContextFactory;

import holder.InstanceHolder;

import instant.InstantAppCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import measurement.MeasurementLog;
import measurement.MeasurementRuntime;
import measurement.UptimeClock;
import measurement.WallClock;

import notifier.BaseNotifier;
import notifier.Notifier;

import platform.PlatformCheck;

import reporting.Reporter;

import app.rollbar.ThrowableWrapper;

import runtime.CompositeFactory;
import runtime.DefaultFactory;
import runtime.RuntimeComponent;

import scheduling.SchedulerFactory;

import scope.SingletonSource;

import storage.StorageFactory;

import supply.Source;

import upload.UploadFactory;

import util.Checks;

/**
 * Wraps a Context. Instance methods other than createComponent dereference it without a null
 * check.
 */
public final class AppEnvironment {
    public Context context;

    public AppEnvironment(Context context, boolean useCache) {
        this.context = context;
    }

    /**
     * Writes the bitmap as a PNG with a random "PP-<uuid>.png" name in the given directory.
     * Returns the file path, or null on any failure.
     */
    public static String writePngToDirectory(Context context, Bitmap bitmap, File file) {
        try {
            String str = "PP-" + UUID.randomUUID().toString() + ".png";
            File file2 = new File(file, str);
            if (file2.exists()) {
                file2.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // PNG is lossless, so Android ignores the quality value 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Registers the file with the media scanner so media apps can see it. The callback is
            // null and the call returns before scanning ends, so the path is returned without
            // waiting.
            MediaScannerConnection.scanFile(context, new String[]{file2.getPath()}, new String[]{"image/png", "image/jpeg"}, null);
            return file2.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            Reporter reporter = (Reporter) Uj.z().o;
            // Without a reporter the failure is only printed, and the method still returns null.
            if (reporter == null) {
                return null;
            }
            Level level = Level.CRITICAL;
            Notifier notifier = reporter.notifier;
            ThrowableWrapper wrapper = new ThrowableWrapper(e);
            // A failure while sending is logged and swallowed, so this method never throws.
            try {
                notifier.log(wrapper, "Failed to file store image", level, false);
            } catch (Exception sendException) {
                BaseNotifier.logger.error("Error while processing payload to send to Rollbar: {}", sendException);
            }
            return null;
        }
    }

    /**
     * Returns null for a null bitmap. useCache matters only when external storage is mounted.
     * Otherwise the image goes to the app-private "Picture_Paste" directory, which getDir creates
     * if needed.
     */
    public static String saveBitmapToStorage(Context context, Bitmap bitmap, boolean useCache) {
        if (bitmap != null) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String picturePath = QB.l(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, "Picture_Paste");
                File externalStorageDirectory = useCache ? context.getCacheDir() : new File(picturePath);
                // The result is ignored. If the directory cannot be made, the write fails and null
                // is returned through the catch.
                externalStorageDirectory.mkdirs();
                return writePngToDirectory(context, bitmap, externalStorageDirectory);
            }
            return writePngToDirectory(context, bitmap, new ContextWrapper(context).getDir("Picture_Paste", 0));
        }
        return null;
    }

    /**
     * Builds a new object graph on each call. Throws IllegalStateException when the context is
     * null.
     */
    public RuntimeComponent createComponent() {
        Context context = this.context;
        if (context != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.baseProvider = SingletonSource.of(DefaultFactory.instance);
            InstanceHolder contextHolder = new InstanceHolder();
            contextHolder.instance = context;
            component.contextInstance = contextHolder;
            ContextFactory registryContextFactory = new ContextFactory(contextHolder, 0);
            component.registryProvider = SingletonSource.of(new x_2(contextHolder, 9, registryContextFactory));
            // Reads back component fields assigned above. contextInstance and contextFactory must
            // be set before these lines, or null is passed on.
            InstanceHolder contextInstance = component.contextInstance;
            component.contextFactory = new ContextFactory(contextInstance, 1);
            Source storageSource = SingletonSource.of(new StorageFactory(contextInstance));
            ContextFactory contextFactory = component.contextFactory;
            Source storeSource = SingletonSource.of(new CompositeFactory(contextFactory, storageSource));
            component.storeProvider = storeSource;
            StorageFactory emptyStorageFactory = new StorageFactory();
            InstanceHolder schedulerContext = component.contextInstance;
            SchedulerFactory schedulerFactory = new SchedulerFactory(schedulerContext, storeSource, emptyStorageFactory);
            Source baseProvider = component.baseProvider;
            Source registryProvider = component.registryProvider;
            // storeSource fills two slots here and also serves uploadFactory's store, guard and
            // metrics providers.
            CompositeFactory executionFactory = new CompositeFactory(baseProvider, registryProvider, schedulerFactory, storeSource, storeSource);
            WallClock wallClock = Clocks.wall;
            UptimeClock uptimeClock = Clocks.uptime;
            UploadFactory uploadFactory = new UploadFactory(0);
            uploadFactory.contextInstance = schedulerContext;
            uploadFactory.registryProvider = registryProvider;
            uploadFactory.storeProvider = storeSource;
            uploadFactory.schedulerFactory = schedulerFactory;
            uploadFactory.baseProvider = baseProvider;
            uploadFactory.guardProvider = storeSource;
            uploadFactory.wallClock = wallClock;
            uploadFactory.uptimeClock = uptimeClock;
            uploadFactory.metricsProvider = storeSource;
            id initializer = new id(baseProvider, storeSource, schedulerFactory, storeSource, 26, false);
            component.runtimeProvider = SingletonSource.of(new CompositeFactory(executionFactory, uploadFactory, initializer));
            return component;
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    public ApplicationInfo getApplicationInfo2(String str, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, flags);
    }

    public PackageInfo getPackageInfo2(String str, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, flags);
    }

    public boolean isCallerInstantApp() {
        boolean result;
        // Outside a binder call, getCallingUid returns this process's uid, so the app checks
        // itself.
        if (Binder.getCallingUid() == Process.myUid()) {
            result = InstantAppCheck.isInstantApp(this.context);
        } else {
            if (!PlatformCheck.supportsInstantApps()) {
                return false;
            }
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // An unknown calling uid counts as not an instant app.
            if (nameForUid == null) {
                return false;
            }
            result = this.context.getPackageManager().isInstantApp(nameForUid);
        }
        return result;
    }

    public void startMeasurementService() {
        MeasurementLog measurementLogger = MeasurementRuntime.getInstance(this.context, null, null).log;
        // The initialization check runs before the first log write.
        MeasurementRuntime.checkInitialized(measurementLogger);
        measurementLogger.info.log("Local AppMeasurementService is starting up");
    }

    public P getMeasurementLoggerPlaceholder() {
        return null;
    }
}
