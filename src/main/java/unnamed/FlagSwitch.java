/*
 * Each constant wraps a selector number, and what that number means depends on the interface
 * method called. getValue reads one configuration flag with its own index, default and key, and
 * every selector without a case falls to the default-flag-values boolean. invokeOn calls one
 * listener callback for selectors 0 to 3 and 6 to 10. The remaining methods ignore the selector:
 * they destroy ad objects, log and pass through JSON signals, drop errors and unwrap values.
 * createIfEnabled returns a one-element executor set only while its feature flag reads true.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation of several callback interfaces. The behaviour of each instance is
 * picked by its {@link #selector}.
 */
public final class FlagSwitch
        implements ResultListener, ValueSupplier, TargetDestroyer, ValueMapper, SignalTransform {

    public static final FlagSwitch zero = new FlagSwitch(0);
    public static final FlagSwitch one = new FlagSwitch(1);
    public static final FlagSwitch two = new FlagSwitch(2);
    public static final FlagSwitch three = new FlagSwitch(3);
    public static final FlagSwitch sgtmUploadDelay = new FlagSwitch(4);
    public static final FlagSwitch uploadDelayFlag = new FlagSwitch(5);
    public static final FlagSwitch sixth = new FlagSwitch(6);
    public static final FlagSwitch seventh = new FlagSwitch(7);
    public static final FlagSwitch eighth = new FlagSwitch(8);
    public static final FlagSwitch ninth = new FlagSwitch(9);
    public static final FlagSwitch tenth = new FlagSwitch(10);
    public static final FlagSwitch eleventh = new FlagSwitch(11);
    public static final FlagSwitch twelfth = new FlagSwitch(12);
    /**
     * Selectors 13, 14 and 16 have no constant; if built, they would take the default branch in
     * both getValue and invokeOn.
     */
    public static final FlagSwitch alarmIntervalFlag = new FlagSwitch(15);
    public static final FlagSwitch seventeenth = new FlagSwitch(17);
    public static final FlagSwitch googleSignalQueueFlag = new FlagSwitch(18);
    public static final FlagSwitch nineteenth = new FlagSwitch(19);
    public static final FlagSwitch booleanFlag = new FlagSwitch(20);
    public static final FlagSwitch longFlag = new FlagSwitch(21);
    public static final FlagSwitch maxExperimentIds = new FlagSwitch(22);
    public static final FlagSwitch maxBundlesPerIteration = new FlagSwitch(23);
    public static final FlagSwitch attributionMinAdVersion = new FlagSwitch(24);
    public static final FlagSwitch attributionUriAuthority = new FlagSwitch(25);
    public static final FlagSwitch attributionUserProperties = new FlagSwitch(26);
    public static final FlagSwitch maxBundleSize = new FlagSwitch(27);
    public static final FlagSwitch maxTriggerRegistrations = new FlagSwitch(28);
    /**
     * Selector 29 has no case of its own in getValue, so it reaches the default branch, which
     * reads measurement.config.default_flag_values with default true.
     */
    public static final FlagSwitch defaultFlagValues = new FlagSwitch(29);
    /**
     * Fixed at construction; every switch in the class dispatches on it, and an unknown value
     * takes that switch's default branch.
     */
    public final int selector;

    public FlagSwitch(int selector) {
        this.selector = selector;
    }

    /**
     * Returns a set holding one ExecutorPair of both arguments when ExecutorFeature.flag reads
     * true, and the empty set otherwise; neither result can be modified.
     */
    public static final Set createIfEnabled(ServiceExecutors forExecutorService, ConsumerExecutors consumerExecutors) {
        return ((Boolean) ExecutorFeature.flag.read()).booleanValue() ? Collections.singleton(new ExecutorPair(forExecutorService, consumerExecutors)) : Collections.emptySet();
    }

    @Override
    public final void destroyTarget(Object target) {
        ((DestroyableAd) target).destroy();
    }

    @Override
    public final Object getValue() {
        switch (selector) {
            case 4: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (Long) MeasurementFlagStore.store.longFlag(54, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
            }
            case 5: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (Long) MeasurementFlagStore.store.longFlag(45, 3600000L, "45811200").get();
            }
            case 12: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (Long) MeasurementFlagStore.store.longFlag(46, 300000L, "45782767").get();
            }
            case 15: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (Long) MeasurementFlagStore.store.longFlag(26, 60000L, "measurement.alarm_manager.minimum_interval").get();
            }
            case 17: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                // Selectors 17, 22, 23, 24, 27 and 28 narrow the stored long to an Integer, so
                // callers get Integer rather than Long; for example the default 6 here comes back
                // as Integer 6.
                return (int) ((Long) MeasurementFlagStore.store.longFlag(81, 6L, "measurement.upload.retry_count").get()).longValue();
            }
            case 18: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (Long) MeasurementFlagStore.store.longFlag(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            }
            case 20: {
                List flagList = FlagIndex.entries;
                // Selectors 20 and 21 read from the test supplier and TestFlagStore instead of the
                // measurement store used by every other case.
                TestFlags.supplier.get();
                return (Boolean) TestFlagStore.store.booleanFlag(0, "measurement.test.boolean_flag", false).get();
            }
            case 21: {
                List flagList = FlagIndex.entries;
                TestFlags.supplier.get();
                return (Long) TestFlagStore.store.longFlag(4, -1L, "measurement.test.long_flag").get();
            }
            case 22: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (int) ((Long) MeasurementFlagStore.store.longFlag(21, 50L, "measurement.experiment.max_ids").get()).longValue();
            }
            case 23: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (int) ((Long) MeasurementFlagStore.store.longFlag(3, 100L, "measurement.max_bundles_per_iteration").get()).longValue();
            }
            case 24: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (int) ((Long) MeasurementFlagStore.store.longFlag(25, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
            }
            case 25: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                // Selectors 25 and 26 are the only ones that return a String.
                return (String) MeasurementFlagStore.store.stringFlag("measurement.rb.attribution.uri_authority", 61, "google-analytics.com").get();
            }
            case 26: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (String) MeasurementFlagStore.store.stringFlag("measurement.rb.attribution.user_properties", 85, "_npa,npa|_fot,fot").get();
            }
            case 27: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (int) ((Long) MeasurementFlagStore.store.longFlag(71, 65536L, "measurement.upload.max_bundle_size").get()).longValue();
            }
            case 28: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                return (int) ((Long) MeasurementFlagStore.store.longFlag(24, 1000L, "measurement.rb.max_trigger_registrations_per_day").get()).longValue();
            }
            default: {
                List flagList = FlagIndex.entries;
                MeasurementFlags.supplier.get();
                // Reached by selector 29 and by every selector without a case, which includes 0 to
                // 3 and 6 to 11.
                return (Boolean) MeasurementFlagStore.store.booleanFlag(10, "measurement.config.default_flag_values", true).get();
            }
        }
    }

    @Override
    public final Object logAdSignals(Object obj) throws JSONException {
        JSONObject json = (JSONObject) obj;
        AdLog.debug("Ad request signals:");
        AdLog.debug(json.toString(2));
        return json;
    }

    @Override
    public final void onError(Throwable th) {
        return;
    }

    @Override
    public final void invokeOn(Object arg) {
        switch (selector) {
            case 0:
                ((EventReceiver) arg).onEvent();
                return;
            case 1:
                ((RemoteAdListener) arg).onOpened();
                return;
            case 2:
                ((RemoteAdListener) arg).onClosed();
                return;
            case 3:
                ((RemoteAdListener) arg).onClicked();
                return;
            case 6:
                ((ImpressionListener) arg).onImpression();
                return;
            case 7:
                ((ClickListener) arg).onClick();
                return;
            case 8:
                ((CloseListener) arg).onClose();
                return;
            case 9:
                ((LeaveAppListener) arg).onLeaveApp();
                return;
            case 10:
                ((LoadListener) arg).onLoad();
                return;
            default:
                ((AdEventListener) arg).getClass();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Returns the unwrapped value of a ValueWrapper, whatever the selector.
        return ((ValueWrapper) obj).unwrap();
    }
}
