/*
 * Handles loss of a WebView renderer at most once per controller: the first call detaches and
 * destroys the controller's webview and reports a RenderGoneEvent and an error code to the view's
 * callback, unless a flag leaves the loss unhandled.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link RenderProcessGoneDetail}-aware webview client.
 */
public final class RenderGoneWebViewClient extends BaseWebViewClient {
    public RenderGoneWebViewClient(final WebViewController controller, final WebViewCallback callback, final boolean b, final ClientOptions options) {
        super(controller, callback, b, options);
    }

    @Override
    public final boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail renderProcessGoneDetail) {
        final boolean didCrash = RenderGoneDetails.didCrash(renderProcessGoneDetail);
        final int priority = RenderGoneDetails.rendererPriorityAtExit(renderProcessGoneDetail);
        final AtomicBoolean handled = this.controller.renderGoneHandled;
        // Only the call that flips renderGoneHandled from false to true does the teardown; any
        // later call goes straight to returning true.
        final boolean compareAndSet = handled.compareAndSet(false, true);
        boolean result = false;
        if (compareAndSet) {
            // With the flag set, false is returned and nothing is torn down, which lets Android
            // treat the loss as unhandled; the handled flag stays true, so later calls return
            // true.
            if ((Boolean) AdServices.INSTANCE.flagReader.read(AdFlags.RENDER_GONE_UNHANDLED)) {
                return result;
            }
            final ManagedWebView view = this.controller.webView;
            // The view is removed from its parent before destroy so the layout holds no destroyed
            // view.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            view.destroy();
            final RenderGoneEvent event = new RenderGoneEvent(priority, didCrash);
            // The callback is read from the view itself and is told the exit priority and crash
            // flag first, then code 10003.
            final WebViewCallback callback = view.callback;
            callback.onEvent(event);
            callback.onErrorCode(10003);
        }
        result = true;
        return result;
    }
}
