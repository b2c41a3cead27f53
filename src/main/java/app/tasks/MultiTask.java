/*
 * Runs several small, unrelated tasks from one class: kind picks the branch in each interface
 * method, and first and second hold that task's two inputs. The event-store tasks delete events by
 * id, record per-transport drop counts, and load a batch of stored events across priorities with
 * their metadata rows attached. The image tasks wrap a decoded bitmap with its source, draw a
 * background and a drawing view into one saved image, or save a bitmap to the media store with a
 * file fallback, and report the outcome through a ResultEmitter. The remaining methods run a
 * component factory inside a trace section, build a version entry, register a listener on two
 * hosts, and open one of six colour-tone effect controls. All three fields are final, so an
 * instance holds no state that changes between calls.
 */
package app.tasks;

import listeners.OnResultListener;

import dependencies.DependencyContainer;

import sources.EmitterSource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Trace;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.panels.containers.EffectsControlPanelContainer;
import com.google.android.gms.internal.measurement.S1_2;
import com.priviren.com.effects.views.control.EffectControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.image.AppEnvironment;

import layers.ImageLayer;

import drawing.DrawingState;

import components.ComponentDefinition;
import components.ComponentFactory;

import version.VersionExtractor;

import filters.BlueToneFilter;
import filters.GoldToneFilter;
import filters.GreenToneFilter;
import filters.OrangeToneFilter;
import filters.PinkToneFilter;
import filters.RedToneFilter;

import upload.Uploader;

import store.DatabaseFunction;
import store.EventStore;
import store.Metadata;
import store.PersistedEvent;
import store.StoreConfig;

import guard.GuardedAction;

import callbacks.ListenerHost;
import callbacks.SuccessListener;

import emitters.ResultEmitter;

import metrics.DropReason;

import transport.EventBuilder;
import transport.EventContext;

import priority.EventPriority;

import images.LoadedImage;

import export.ExportRequest;

import media.MediaStoreWriter;

// kind selects which of the bundled tasks this instance runs.
public final class MultiTask implements ComponentFactory, EmitterSource, ListenerHost, GuardedAction, DatabaseFunction {
    /**
     * Main input of the selected task, cast differently per method: a Map of counts or an Iterable
     * of ids in execute2, an EventContext or Uri in apply, an ExportRequest or Bitmap in
     * saveBitmap, a VersionExtractor or ComponentDefinition in loadTraced, and the activity in
     * applyEffect.
     */
    public final Object first;
    /**
     * Secondary input, also cast per method: for example an Uploader, an EventStore, an
     * OnResultListener, a filter or trace-section name, or the effects panel container.
     */
    public final Object second;
    /**
     * The switches match only 0, 2, 3 and 7; any other value takes the default branch of whichever
     * method is called.
     */
    public final int kind;

    /**
     * Fixes kind to 3, so apply wraps its Bitmap argument together with this uri and filter.
     */
    public MultiTask(Uri uri, String filter) {
        this.kind = 3;
        this.first = uri;
        this.second = filter;
    }

    /**
     * The parameter order differs from the field order: the value for second comes first and the
     * value for first comes last.
     */
    public MultiTask(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 7 deletes the given event ids; every other kind records one failure per map entry.
     */
    @Override
    public Object execute2() {
        switch (this.kind) {
            default:
                Uploader uploader = (Uploader) this.second;
                // Each entry pairs a transport name with a count, and the count is widened to long
                // and recorded under the invalid-payload DropReason. For example, {"a": 3} records
                // 3 dropped events for transport "a".
                for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) this.first).entrySet()) {
                    long incident = (long) entry.getValue().intValue();
                    DropReason payload = DropReason.INVALID_PAYLOD;
                    String transportName = (String) entry.getKey();
                    ((EventStore) uploader.metricsStore).recordFailure(incident, payload, transportName);
                }
                return null;
            case 7: {
                EventStore eventStore = (EventStore) ((Uploader) this.second).eventStore;
                Iterable<Long> iterable = (Iterable) this.first;
                // With no ids, nothing is compiled or run against the database.
                if (iterable.iterator().hasNext()) {
                    String concat = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    // The DELETE runs directly on the store's database and no row count is read
                    // back.
                    eventStore.getDatabase().compileStatement(concat).execute();
                }
                return null;
            }
        }
    }

    /**
     * Kind 3 wraps a decoded Bitmap in a LoadedImage. Any other kind treats the argument as an
     * open database and returns up to loadBatchSize events with their metadata.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            default:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                EventStore eventStore = (EventStore) this.second;
                StoreConfig config = eventStore.config;
                int eventCountVal = config.loadBatchSize;
                EventContext request = (EventContext) this.first;
                // Events with the request's own priority are loaded first, so they take precedence
                // within the batch limit.
                ArrayList unevaluatedEvents = eventStore.loadEvents(sQLiteDatabase, request, eventCountVal);
                // The other priorities are tried in enum order, and each is asked only for the
                // room that is left. With a batch size of 100 and 70 events already loaded, the
                // next priority gets a limit of 30; once the list holds 100, the loop stops and
                // queries no further priorities.
                for (EventPriority priority : EventPriority.values()) {
                    if (priority != request.priority) {
                        int eventCountVal2 = config.loadBatchSize;
                        int limitData = eventCountVal2 - unevaluatedEvents.size();
                        if (limitData <= 0) {
                            break;
                        }
                        unevaluatedEvents.addAll(eventStore.loadEvents(sQLiteDatabase, request.withPriority(priority), limitData));
                    }
                }

                // Combine the tags for event
                HashMap<Long, Set<Metadata>> hashMap = new HashMap<>();
                // Builds the WHERE clause from the loaded ids with commas only between them, so
                // ids 4, 9 and 12 give "event_id IN (4,9,12)".
                StringBuilder sb = new StringBuilder("event_id IN (");
                for (int i = 0; i < unevaluatedEvents.size(); i++) {
                    sb.append(((PersistedEvent) unevaluatedEvents.get(i)).id);
                    if (i < unevaluatedEvents.size() - 1) {
                        sb.append(',');
                    }
                }
                sb.append(')');

                // One query fetches the metadata rows for the whole batch, and the column indexes
                // 0, 1 and 2 used below follow the order of this projection.
                Cursor cursor = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // Rows are grouped by event id, and a set is created the first time an id
                        // appears.
                        Set<Metadata> set = hashMap.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            hashMap.put(eventId, set);
                        }
                        set.add(new Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws.
                    cursor.close();
                }

                // A ListIterator lets each event be replaced in place, so the batch keeps its
                // order.
                ListIterator<PersistedEvent> listIterator = unevaluatedEvents.listIterator();
                while (listIterator.hasNext()) {
                    PersistedEvent persistedEvent = listIterator.next();
                    long eventId = persistedEvent.id;
                    // Events with no metadata rows stay as loaded. Each of the others is rebuilt
                    // from its event with every name/value pair added, and stored again under the
                    // same id and context.
                    if (hashMap.containsKey(eventId)) {
                        EventBuilder eventBuilder = persistedEvent.event.toBuilder();
                        for (Metadata metadata : hashMap.get(eventId)) {
                            eventBuilder.addMetadata(metadata.name, metadata.value);
                        }
                        listIterator.set(new PersistedEvent(eventId, persistedEvent.context, eventBuilder.build()));
                    }
                }
                return unevaluatedEvents;
            case 3:
                return new LoadedImage((Bitmap) obj, (Uri) this.first, (String) this.second);
        }
    }

    /**
     * Kind 2 saves a bitmap to the media store and emits its Uri; any other kind draws an export
     * image, saves it and emits the saved path. Either way the emitter gets exactly one call, and
     * any exception is printed rather than passed on.
     */
    @Override
    public void saveBitmap(ResultEmitter emitter) {
        switch (this.kind) {
            default: {
                OnResultListener listener = (OnResultListener) this.second;
                ExportRequest request = (ExportRequest) this.first;
                Bitmap bitmap = request.background;
                // Stays null when there is no context, the save returns nothing or rendering
                // throws. The emitter then gets an error rather than a path.
                Object obj = null;
                // Screen location of the background; the view's own location is measured against
                // it to place the overlay.
                int[] iArr = request.backgroundLocation;
                DrawingState objectDraw = request.drawView;
                AppEnvironment application = (AppEnvironment) listener.environment;
                // With a background, the output has the background's size; without one, it is
                // sized from the first image layer times that layer's scale.
                if (bitmap != null) {
                    int[] iArr2 = new int[2];
                    try {
                        // A blank bitmap with the background's width, height and config; the
                        // identity matrix draws the background unscaled at the origin.
                        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        Matrix matrix = new Matrix();
                        Canvas canvas = new Canvas(createBitmap);
                        canvas.drawBitmap(bitmap, matrix, null);
                        // Draw the view's drawing cache at its offset relative to the background.
                        objectDraw.getLocationInWindow(iArr2);
                        objectDraw.setDrawingCacheEnabled(true);
                        objectDraw.buildDrawingCache();
                        // The offset is the view location minus the background location. A view at
                        // (120, 300) over a background at (20, 100) draws its cache at (100, 200).
                        canvas.drawBitmap(objectDraw.getDrawingCache(), (float) (iArr2[0] - iArr[0]), (float) (iArr2[1] - iArr[1]), null);
                        objectDraw.destroyDrawingCache();
                        // Saving needs both an environment and its context.
                        if (!(application == null || application.context == null)) {
                            obj = AppEnvironment.saveBitmapToStorage(application.context, createBitmap, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageLayer firstLayer = objectDraw.getFirstImageLayer();
                    Bitmap layerBitmap = firstLayer.bitmap;
                    float activeLevel = ((ImageLayer) ((ObjectDraw) objectDraw).getActiveLayer()).level;
                    int screenImageWidth = layerBitmap.getWidth();
                    int screenImageHeight = layerBitmap.getHeight();
                    float f = firstLayer.scale;
                    // Scaled sizes are truncated to int, so a 1000x800 layer at scale 0.5 gives a
                    // 500x400 output.
                    int width1 = (int) (((float) screenImageWidth) * f);
                    int height1 = (int) (((float) screenImageHeight) * f);
                    try {
                        Bitmap createBitmap2 = Bitmap.createBitmap(width1, height1, layerBitmap.getConfig());
                        Canvas canvas2 = new Canvas(createBitmap2);
                        Matrix matrix2 = new Matrix();
                        // The same factor scales the layer so that it fills the output bitmap, and
                        // the zero translation keeps it at the origin.
                        matrix2.setScale(f, f);
                        matrix2.postTranslate(0.0f, 0.0f);
                        canvas2.drawBitmap(layerBitmap, matrix2, null);
                        objectDraw.setDrawingCacheEnabled(true);
                        objectDraw.buildDrawingCache();
                        Bitmap drawingCache = objectDraw.getDrawingCache();
                        // When the drawing cache is null, only the scaled layer is saved.
                        if (drawingCache != null) {
                            canvas2.drawBitmap(drawingCache, 0.0f, 0.0f, null);
                        }
                        objectDraw.destroyDrawingCache();
                        // In this branch caching is switched off again after the cache is
                        // destroyed.
                        objectDraw.setDrawingCacheEnabled(false);
                        if (!(application == null || application.context == null)) {
                            obj = AppEnvironment.saveBitmapToStorage(application.context, createBitmap2, true);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (obj != null) {
                    emitter.onSuccess((String) obj);
                } else {
                    emitter.onError(new Throwable("Could not save image!"));
                }
                return;
            }
            // The context comes from the environment held by second; with no context, nothing is
            // saved and an error is emitted.
            case 2: {
                Context context = ((AppEnvironment) ((S1_2) this.second).o).context;
                Bitmap bitmap = (Bitmap) this.first;
                Uri uri = null;
                if (context != null) {
                    // The display name is "PP", then a random UUID, then ".png", so each save gets
                    // its own name.
                    String str = "PP" + UUID.randomUUID().toString() + ".png";
                    try {
                        uri = MediaStoreWriter.insertImage(context.getContentResolver(), bitmap, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the media store insert throws or returns null, the bitmap is written with
                    // saveBitmapToStorage instead, and the returned string is parsed as a Uri; a
                    // null string leaves the uri null.
                    if (uri == null) {
                        String saveBitmap = AppEnvironment.saveBitmapToStorage(context, bitmap, false);
                        if (saveBitmap != null) {
                            uri = Uri.parse(saveBitmap);
                        }
                    }
                }
                if (uri != null) {
                    emitter.onSuccess(uri);
                    return;
                } else {
                    emitter.onError(new Throwable("Could not save image!"));
                    return;
                }
            }
        }
    }

    /**
     * Regardless of kind, the same listener is registered on both held hosts, on second before
     * first.
     */
    @Override
    public void addListener(SuccessListener onSuccessListener) {
        ((ListenerHost) this.second).addListener(onSuccessListener);
        ((ListenerHost) this.first).addListener(onSuccessListener);
    }

    /**
     * Kind 0 pairs the name in second with a value taken from the container's Context. Any other
     * kind calls the definition's factory inside a trace section named by second.
     */
    @Override
    public Object loadTraced(DependencyContainer dependencyContainer) {
        switch (this.kind) {
            case 0:
                Context context = (Context) dependencyContainer.get(Context.class);
                VersionExtractor extractor = (VersionExtractor) this.first;
                return new VersionEntry((String) this.second, extractor.extract(context));
            default:
                ComponentDefinition definition = (ComponentDefinition) this.first;
                String str = (String) this.second;
                try {
                    // endSection runs in finally, so each begin is matched by an end on this
                    // thread even when the factory throws.
                    Trace.beginSection(str);
                    return definition.factory.loadTraced(dependencyContainer);
                } finally {
                    Trace.endSection();
                }
        }
    }

    /**
     * This method does not use kind: second is always the effects panel and first the activity.
     * Ids 0 to 5 each pair one panel control with a tone filter and a string resource; any other
     * id opens nothing.
     */
    public void applyEffect(int effectId) {
        EffectsControlPanelContainer container = (EffectsControlPanelContainer) this.second;
        switch (effectId) {
            case 0:
                EffectControlView control0 = container.topEffectControl;
                // The fragment shader takes a weighted RGB sum as luminance and mixes firstColor
                // toward secondColor by it, keeping the pixel's alpha. Luminance 0 gives the grey
                // (0.3, 0.3, 0.3), and luminance 1 gives this case's (1.0, 0.0, 0.2).
                RedToneFilter effect0 = new RedToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}", "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                effect0.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                effect0.secondColor = new float[]{1.0f, 0.0f, 0.2f};
                // The label for the opened control is looked up from the panel's context by
                // resource id.
                String text0 = container.getContext().getString(2131820929);
                ((ManipActivity) this.first).openEffectControl(control0, effect0, text0);
                break;
            case 1:
                EffectControlView control1 = container.secondEffectControl;
                // This case uses the same shaders and grey as case 0; only the filter class, the
                // control and the target colour change. At luminance 0.5 a pixel becomes (0.15,
                // 0.65, 0.25).
                GreenToneFilter effect1 = new GreenToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}", "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                effect1.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                effect1.secondColor = new float[]{0.0f, 1.0f, 0.2f};
                String text1 = container.getContext().getString(2131820668);
                ((ManipActivity) this.first).openEffectControl(control1, effect1, text1);
                break;
            case 2:
                EffectControlView control2 = container.thirdEffectControl;
                // At luminance 0.5, mixing the grey with (0.2, 0.0, 1.0) gives about (0.25, 0.15,
                // 0.65).
                BlueToneFilter effect2 = new BlueToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}", "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                effect2.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                effect2.secondColor = new float[]{0.2f, 0.0f, 1.0f};
                String text2 = container.getContext().getString(2131820937);
                ((ManipActivity) this.first).openEffectControl(control2, effect2, text2);
                break;
            case 3:
                EffectControlView control3 = container.fourthEffectControl;
                // At luminance 0.5, mixing the grey with (1.0, 0.3, 0.1) gives about (0.65, 0.3,
                // 0.2).
                OrangeToneFilter effect3 = new OrangeToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}", "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                effect3.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                effect3.secondColor = new float[]{1.0f, 0.3f, 0.1f};
                String text3 = container.getContext().getString(2131820692);
                ((ManipActivity) this.first).openEffectControl(control3, effect3, text3);
                break;
            case 4:
                EffectControlView control4 = container.fifthEffectControl;
                // At luminance 0.5, mixing the grey with (1.0, 0.7, 1.0) gives about (0.65, 0.5,
                // 0.65).
                PinkToneFilter effect4 = new PinkToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}", "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                effect4.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                effect4.secondColor = new float[]{1.0f, 0.7f, 1.0f};
                String text4 = container.getContext().getString(2131820580);
                ((ManipActivity) this.first).openEffectControl(control4, effect4, text4);
                break;
            case 5:
                EffectControlView control5 = container.sixthEffectControl;
                // At luminance 0.5, mixing the grey with (1.0, 0.7, 0.1) gives about (0.65, 0.5,
                // 0.2).
                GoldToneFilter effect5 = new GoldToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}", "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                effect5.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                effect5.secondColor = new float[]{1.0f, 0.7f, 0.1f};
                String text5 = container.getContext().getString(2131820695);
                ((ManipActivity) this.first).openEffectControl(control5, effect5, text5);
                break;
            default:
                int defaultEffect = EffectsControlPanelContainer.defaultValue;
                break;
        }
    }
}
