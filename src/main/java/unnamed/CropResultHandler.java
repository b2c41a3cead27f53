/*
 * Resumable step that hands a finished background result back to a CropImageView. invoke builds a
 * fresh copy through create, which carries the new continuation and stores the scope as input,
 * then runs that copy's invokeSuspend at once. invokeSuspend reads the view through the job's
 * viewRef and delivers the result only while the input scope is active and the view is still
 * there. Otherwise it recycles the result's bitmap to free its pixel memory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

/** Delivers the result of a crop job (mode 0) or an image load job (mode 1) to its view. */
public final class CropResultHandler extends TypedRequest implements TwoArgFunction {
    /**
     * The job that launched this handler: a CropJob in mode 0 and a LoadJob for any other mode;
     * every method casts it to match.
     */
    public final TaskScope owner;
    /**
     * Result produced by the job, a CropJobResult or LoadJobResult; it must match the owner's mode
     * or the casts throw ClassCastException.
     */
    public final Object payload;
    /**
     * Scope set on the copy made by create; invokeSuspend checks that it is still active before
     * touching the view.
     */
    public Object input;
    /**
     * Every switch in the class branches on this: 0 takes the crop branch and every other value
     * takes the load branch.
     */
    public final int mode;

    public CropResultHandler(TaskScope owner, Object payload, SuspendContinuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object input) {
        switch (mode) {
            case 0:
                CropResultHandler cropHandler = new CropResultHandler((CropJob) owner, (CropJobResult) payload, continuation, 0);
                cropHandler.input = input;
                return cropHandler;
            default:
                CropResultHandler loadHandler = new CropResultHandler((LoadJob) owner, (LoadJobResult) payload, continuation, 1);
                loadHandler.input = input;
                return loadHandler;
        }
    }

    @Override
    public final Object invoke(Object input2, Object continuation) {
        switch (mode) {
            case 0:
                UnitResult unit = UnitResult.INSTANCE;
                TaskScope scope = (TaskScope) input2;
                SuspendContinuation continuation2 = (SuspendContinuation) continuation;
                ((CropResultHandler)create(continuation2, scope)).invokeSuspend(unit);
                return unit;
            default:
                UnitResult unitValue = UnitResult.INSTANCE;
                ((CropResultHandler)create((SuspendContinuation)continuation, (TaskScope)input2)).invokeSuspend(unitValue);
                return unitValue;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                CropJobResult cropResult = (CropJobResult) payload;
                // The resume value is checked first; delivery below runs only if this call returns
                // normally.
                ProjectPickerIntent.checkResult(obj);
                // Both conditions must hold, an active scope and a live view; if either fails,
                // control drops through to the bitmap recycle below.
                if (CoroutineChecks.isActive((TaskScope) input)) {
                    CropImageView view = (CropImageView) ((CropJob) owner).viewRef.get();
                    if (view != null) {
                        view.d0 = null;
                        view.h();
                        CropCompleteListener completeListener = view.Q;
                        if (completeListener != null) {
                            Uri uri = cropResult.uri;
                            Exception exc = cropResult.error;
                            view.getCropPoints();
                            view.getCropRect();
                            view.getWholeImageRect();
                            view.getRotatedDegrees();
                            int i = cropResult.sampleSize;
                            ((CropImageActivity) completeListener).A(uri, exc, i);
                        }
                        return UnitResult.INSTANCE;
                    }
                }
                // Reached only when the scope is inactive or the view has gone, so the cropped
                // bitmap is recycled here; a result without a bitmap skips the call.
                Bitmap bitmap = cropResult.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return UnitResult.INSTANCE;
            default:
                LoadJobResult loadResult = (LoadJobResult) payload;
                ProjectPickerIntent.checkResult(obj);
                if (CoroutineChecks.isActive((TaskScope) input)) {
                    CropImageView view2 = (CropImageView) ((LoadJob) owner).viewRef.get();
                    if (view2 != null) {
                        view2.c0 = null;
                        view2.h();
                        Exception exc2 = loadResult.error;
                        // The loaded image is applied to the view only on success; a failed load
                        // still reaches the listener below with its error.
                        if (exc2 == null) {
                            int rotation = loadResult.rotation;
                            // Rotation and both flip flags are copied from the load result to the
                            // view before the bitmap, uri, sample size and the same rotation are
                            // passed to f.
                            view2.y = rotation;
                            view2.A = loadResult.flipX;
                            view2.B = loadResult.flipY;
                            view2.f(loadResult.bitmap, 0, loadResult.uri, loadResult.loadSampleSize, rotation);
                        }
                        ImageLoadListener loadListener = view2.P;
                        if (loadListener != null) {
                            // The listener is cast to CropImageActivity, so any other
                            // implementation throws ClassCastException here.
                            CropImageActivity cropImageActivity = (CropImageActivity) loadListener;
                            if (exc2 == null) {
                                // The activity's options are read again before each of the three
                                // uses; a null value ends in throwUninitialized, and the throw
                                // null after it runs only if that call returns.
                                CropOptions cropImageOptions = cropImageActivity.R;
                                if (cropImageOptions == null) {
                                    CoroutineChecks.throwUninitialized("cropImageOptions");
                                    throw null;
                                }
                                Rect initialCropRect = cropImageOptions.initialCropRect;
                                // An initial crop rect is applied only when the options carry one
                                // and the activity's view S is not null.
                                if (initialCropRect != null) {
                                    CropImageView cropImageView = cropImageActivity.S;
                                    if (cropImageView != null) {
                                        cropImageView.setCropRect(initialCropRect);
                                    }
                                }
                                CropOptions cropImageOptions2 = cropImageActivity.R;
                                if (cropImageOptions2 == null) {
                                    CoroutineChecks.throwUninitialized("cropImageOptions");
                                    throw null;
                                }
                                int initialRotation = cropImageOptions2.initialRotation;
                                // Only a positive rotation is applied, so 0 or a negative value
                                // leaves the view as loaded; for example 90 leads to
                                // setRotatedDegrees(90).
                                if (initialRotation > 0) {
                                    CropImageView cropImageView2 = cropImageActivity.S;
                                    if (cropImageView2 != null) {
                                        cropImageView2.setRotatedDegrees(initialRotation);
                                    }
                                }
                                CropOptions cropImageOptions3 = cropImageActivity.R;
                                if (cropImageOptions3 == null) {
                                    CoroutineChecks.throwUninitialized("cropImageOptions");
                                    throw null;
                                }
                                // With skipEditing set, z is called on the activity right after
                                // the initial rect and rotation have been applied.
                                if (cropImageOptions3.skipEditing) {
                                    cropImageActivity.z();
                                }
                                return UnitResult.INSTANCE;
                            }
                            // On a load error the activity's A gets no uri, the error and 1, the
                            // same method the crop branch calls with its uri, error and sample
                            // size.
                            cropImageActivity.A(null, exc2, 1);
                        }
                        return UnitResult.INSTANCE;
                    }
                }
                // Same cleanup as the crop branch: reached only when the scope is inactive or the
                // view has gone, and a null bitmap is skipped.
                Bitmap bitmap2 = loadResult.bitmap;
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
                return UnitResult.INSTANCE;
        }
    }
}
