package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.renvetra.picture.paste.R;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import np.NPFog;

import org.json.JSONObject;

public final class MiscHelper implements TimeSupplier, LongClock, SpanFactory, SpanPolicy, ProcessProvider, LaunchCheck, FailureHandler, RegistrarProcessor, NotifierSource, ComponentCreator, ValueProvider
{
    public static MiscHelper lastInstance;
    public final static MiscHelper LEVEL_1 = new MiscHelper(1);
    public final static MiscHelper LEVEL_2 = new MiscHelper(2);
    public final static MiscHelper   LEVEL_3 = new MiscHelper(3);
    public final static MiscHelper   LEVEL_4 = new MiscHelper(4);
    public final static MiscHelper   LEVEL_5 = new MiscHelper(5);
    public final static MiscHelper   LEVEL_7 = new MiscHelper(7);
    public final int value;
    public MiscHelper(int value) {
        this.value = value;
    }
    public MiscHelper(JSONObject SkuDetailsParams) {
        this.value = 20;
        SkuDetailsParams.optString("billingPeriod");
        SkuDetailsParams.optString("priceCurrencyCode");
        SkuDetailsParams.optString("formattedPrice");
        SkuDetailsParams.optLong("priceAmountMicros");
        SkuDetailsParams.optInt("recurrenceMode");
        SkuDetailsParams.optInt("billingCycleCount");
    }
    public static PresetLayout
    buildPanels (LayoutPreset preset)
    {
        ArrayList<Panel> out = new ArrayList<>(preset.panelCount);
        collectRects(preset.root, new RectF(0, 0, 1, 1), out);
        return new PresetLayout(3, preset, out);
    }
    public static ArrayList<AppProcess>
    getRunningProcesses(Context context)
    {
        int myUid = context.getApplicationInfo().uid;

        String processName = context.getApplicationInfo().processName;

        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager
                ? (ActivityManager) systemService : null;

        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager != null ? activityManager.getRunningAppProcesses() : null;

        List<ActivityManager.RunningAppProcessInfo> filtered = new ArrayList<>();

        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                filtered.add(info);
            }
        }

        ArrayList<ActivityManager.RunningAppProcessInfo> uidFiltered = new ArrayList<>();

        for (ActivityManager.RunningAppProcessInfo process : filtered) {
            if (process!=null)
            {
                if (process.uid == myUid) {
                    uidFiltered.add(process);
                }
            }
        }

        ArrayList<AppProcess> result = new ArrayList<>(CollectionUtils.sizeOrDefault(uidFiltered, 10));

        for (ActivityManager.RunningAppProcessInfo process : uidFiltered) {
                String name = process.processName;
                if (name == null)
                {
                    InsetsListener.reportNull("Null processName");
                    return null;
                }
                ProcessInfoBuilder b = new ProcessInfoBuilder();

                b.processName = name ;
                b.pid = process.pid;
                byte bF = ( byte) (b.bitField | 1);
                b.importance = process.importance;
                b.bitField = ( byte) (bF | 2);

                b.defaultProcess = ObjectChecks.areEqual(name, processName);
                b.bitField |= 4;

                result.add(b.build());

        }

        return result ;
    }
    public static void
    collectRects (LayoutNodes node,RectF bounds,ArrayList<Panel>   out)
    {
        if (node.isLeaf) {
            out.add(new Panel (node.panelId, new RectF(bounds)));
            return;
        }

        float splitRatio = node.ratio;
        RectF firstBounds;
        RectF secondBounds;

        if (node.orientation == 1) {
            float firstHeight = bounds.height() * splitRatio;
            firstBounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.top + firstHeight);
            secondBounds = new RectF(bounds.left, bounds.top + firstHeight, bounds.right, bounds.bottom);
        } else {
            float firstWidth = bounds.width() * splitRatio;
            firstBounds = new RectF(bounds.left, bounds.top, bounds.left + firstWidth, bounds.bottom);
            secondBounds = new RectF(bounds.left + firstWidth, bounds.top, bounds.right, bounds.bottom);
        }

        collectRects(node.first, firstBounds, out);
        collectRects(node.second, secondBounds, out);
    }

    public static boolean    parseUnknownField(int fieldNumber, ProtoInput input, Object unknownFields) throws IOException {
        ProtoStream reader = (ProtoStream) input.stream;

        int tag = input.tag;
        int tagNumber = tag >>> 3;
        int wireType = tag & 7;

        switch (wireType) {
            case 0:
                // Varint
                input.requireWireType(0);
                ((UnknownFieldStore) unknownFields).put(tagNumber << 3, reader.readInt64());
                return true;

            case 1:
                // 64-bit
                input.requireWireType(1);
                ((UnknownFieldStore) unknownFields).put((tagNumber << 3) | 1, reader.readFixed64());
                return true;

            case 2:
                // Length-delimited
                ByteChunk bytes = input.readBytes();
                ((UnknownFieldStore) unknownFields).put((tagNumber << 3) | 2, bytes);
                return true;

            case 3:
                // Start group
                UnknownFieldStore group = UnknownFieldStore.create();
                int nextFieldNumber = tagNumber << 3;

                int nextFieldNumberOrDefault = fieldNumber + 1;
                if (nextFieldNumberOrDefault >= 100) { // Check against the nesting depth limit
                    ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    return false;
                }

                while (true) {
                    int nextTag = input.nextField(); // read next tag
                    if (nextTag == Integer.MAX_VALUE || !parseUnknownField(nextFieldNumberOrDefault, input, group)) {
                        break;
                    }
                }

                if ((nextFieldNumber | 4) == input.tag) { // check if the end-group tag matches
                    if (group.isMutable) {
                        group.isMutable = false;
                    }
                    ((UnknownFieldStore) unknownFields).put((tagNumber << 3) | 3, group);
                    return true;
                } else {
                    ProtoErrors.fail("Protocol message end-group tag did not match expected tag.");
                    return false;
                }

            case 4:
                // End group
                if (fieldNumber != 0) {
                    return false;
                }
                ProtoErrors.fail("Protocol message end-group tag did not match expected tag.");
                return false;

            case 5:
                // 32-bit
                input.requireWireType(5);
                ((UnknownFieldStore) unknownFields).put((tagNumber << 3) | 5, reader.readFixed32());
                return true;

            default:
                ProtoErrors.invalidWireType();
                return false;
        }
    }

    public static final UnknownFieldStore getMutableUnknownFields(Object obj) {
        LiteMessage message = (LiteMessage) obj;
        UnknownFieldStore fields = message.unknownFields;
        if (fields == UnknownFieldStore.EMPTY) {
            fields = UnknownFieldStore.create();
            message.unknownFields = fields;
        }
        return fields;
    }
    @Override public Object timestamp() {return  System.currentTimeMillis() ;}
    @Override public Object throwUndeclared(ResultException operation) {
        try {
            throw operation;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
    @Override public void onClosed(SpanContext context, boolean closed) {}
    @Override public void onRecord(Span span, SpanRecord record, Object value) {
        SimpleSpan concreteSpan = (SimpleSpan) span;
        LinkedSpanRecord concreteRecord = (LinkedSpanRecord) record;
        RecordValue concreteValue = (RecordValue) value;
    }
    @Override public Span newSpan(SpanParent parent, int value) {return new SimpleSpan( parent , value);}
    @Override public SpanRecord newChild(Span span, Object child, int value, SpanRecord scope) {
        SimpleSpan concreteSpan = (SimpleSpan) span;
        LinkedSpanRecord concreteScope = (LinkedSpanRecord) scope;
        return new LinkedSpanRecord( child,  value,  concreteScope);
    }

    @Override public SpanRecord mergeChild(Span span, SpanRecord child, SpanRecord scope) {
        SimpleSpan concreteSpan = (SimpleSpan) span;
        LinkedSpanRecord concreteChild = (LinkedSpanRecord) child;
        LinkedSpanRecord concreteScope = (LinkedSpanRecord) scope;
        return new LinkedSpanRecord( concreteChild.child,  concreteChild.value,   concreteScope);
    }

    @Override public boolean isDisabled(SpanContext context) {return false;}
    @Override public long nowMillis() {
        return System.currentTimeMillis();
    }
    @Override public void reset() {}

    @Override
    public Object get() {
        switch (this.value) {
            case 15:
                return CachedValue.INSTANCE;
        }
        MiscHelper clock = new MiscHelper(27);
        HashMap targetBackends = new HashMap();
        final Set<ScheduleFlag> defaultFlags =
                Collections.emptySet();
        if (defaultFlags != null) {
            ConfigEntry defaultConfig = new ConfigEntry(30000L, 86400000L, defaultFlags);
            targetBackends.put(PriorityLevel.DEFAULT, defaultConfig);
            if (defaultFlags != null) {
                ConfigEntry aggressiveConfig = new ConfigEntry(1000L, 86400000L, defaultFlags);
                targetBackends.put(PriorityLevel.HIGHEST, aggressiveConfig);
                if (defaultFlags != null) {
                    ScheduleFlag[] hashMap_reduce_                 = {ScheduleFlag.DEVICE_IDLE} ;
                    Set   hashMap_reduce_flags            = new HashSet(Arrays.asList(hashMap_reduce_)) ;
                    Set   hashMap_reduce_unmodifiableFlag = Collections.unmodifiableSet(hashMap_reduce_flags) ;
                    if (hashMap_reduce_unmodifiableFlag != null) {
                        ConfigEntry reducedConfig = new ConfigEntry(86400000L, 86400000L, hashMap_reduce_unmodifiableFlag);
                        targetBackends.put(PriorityLevel.VERY_LOW, reducedConfig);
                        if (targetBackends.keySet().size() >= PriorityLevel.values().length) {
                            new HashMap();
                            return new SchedulePolicy (clock ,targetBackends);
                        }
                        else {ThreadUtils.reportState("Not all priorities have been configured");}
                    }
                    else {InsetsListener.reportNull("Null flags");}
                }
                else {InsetsListener.reportNull("Null flags");}
            }
            else {InsetsListener.reportNull("Null flags");}
        }
        else {InsetsListener.reportNull("Null flags");}
        return null;
    }
    @Override
    public boolean
    showRateDialog(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("RatePicturePaste", 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.getLong("rd_install_date", 0) == 0) {
            editor.putLong("rd_install_date", new Date().getTime());
        }
        editor.putInt("rd_launch_times", preferences.getInt("rd_launch_times", 0) + 1);
        editor.apply();
        RateState.installDate = new Date(preferences.getLong("rd_install_date", 0));
        RateState.launchTimes = preferences.getInt("rd_launch_times", 0);
        preferences.getBoolean("rd_decline", false);

        // 21 launches or more than three weeks since install
        if ((RateState.launchTimes >= 21) || (new Date().getTime() - RateState.installDate.getTime() >= 1814400000L)) {
            String message = activity.getResources().getString(NPFog.d(2134836513)) ;

            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            DialogBuilder builder =
                    new DialogBuilder(new ThemedContext(activity, R.style.RateDialogStyle));

            DialogParams alert = (DialogParams) builder.params;
            alert.title = spannableString;
            alert.message =  alert.context.getText(R.string.rd_rateMessage);

            RateButtonListener listener0 = new RateButtonListener(0, activity);
            alert.positiveText =  alert.context.getText(R.string.rd_ratePositive);
            alert.positiveListener = listener0;

            RateButtonListener listener1 = new RateButtonListener(1, activity);
            alert.neutralText =  alert.context.getText(R.string.rd_ratePostpone);
            alert.neutralListener = listener1;

            RateButtonListener listener2 = new RateButtonListener(2, activity);
            alert.negativeText =  alert.context.getText(R.string.rd_rateNegative);
            alert.negativeListener = listener2;

            alert.cancelListener = new RateCancelListener(activity);

            builder.create().show();
            EventLogger.get().log("RATE DIALOG");
            return true;
        }
        return false;
    }
    @Override
    public Object
    provideExecutor(ComponentLookup container) {
        Object    instance = container.resolve(new QualifiedKey(BackgroundQualifier.class, Executor.class));
        Executor executor = (Executor) instance;
        ExecutorWrapper backgroundExecutor = new  ExecutorWrapper( executor);

        return backgroundExecutor;
    }
    public List<RegisteredComponent>
    processComponents (ComponentRegistrar registrar) {
        ArrayList<RegisteredComponent> processedComponents = new ArrayList<>();
        for (RegisteredComponent component : (List<RegisteredComponent>) registrar.getComponents())
        {
            String name = component.name;

            if (name != null) {
                // Process the component with a new factory
                ActionRunner factory;
                factory = new ActionRunner(2, name, component);

                component = new RegisteredComponent(name, component.interfaces, component.dependencies, component.instantiation, component.type, factory, component.events);
            }
            processedComponents.add(component);
        }
        return processedComponents;
    }
    public AppProcess getCurrentProcess (Context ctx)
    {
        int myPid = android.os.Process.myPid();

        Iterable processes = getRunningProcesses(ctx);
        Object found = null;

        for (Object candidate : processes) {
            if (((AppProcessValue)((AppProcess)candidate)).pid == myPid) {
                found = candidate;
                break;
            }
        }

        AppProcess process = (AppProcess) found;
        if (process == null) {
                String processName = "";
                if (Build.VERSION.SDK_INT > 33) {
                    processName = Api34Helper.myProcessName();
                } else if (Build.VERSION.SDK_INT >= 28) {
                    processName = Api28Helper.processName();
                    if (processName == null) processName = "";
                }
                ProcessInfoBuilder b = new ProcessInfoBuilder();


                b.processName =processName ;
                b.pid = myPid;
                byte bF = ( byte) (b.bitField | 1);
                b.importance = 0;
                b.defaultProcess = false;
                b.bitField = ( byte) (( byte) (bF | 2) | 4);


            return   b.build();
        }
        return process;
    }
}
