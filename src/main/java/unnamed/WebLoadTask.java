/*
 * Loads content into the owner's current ContentView when run. Mode 0 treats content as an HTML
 * string passed to loadData as UTF-8 text/html, and any other mode treats it as a URL.
 */
package unnamed;

public final class WebLoadTask implements Runnable {

    public final int mode;
    public final WebLoadOwner owner;
    public final String content;

    public WebLoadTask(WebLoadOwner owner, String content, int mode) {

        this.mode = mode;
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        String token = this.content;
        WebLoadOwner owner = this.owner;
        switch (mode)
        {
            case 0:
                // The view is read when the task runs, not when it is created, and a null view
                // makes the task do nothing.
                ContentView webView = owner.view;
                if (webView != null)
                {
                    webView.loadData(token, "text/html", "UTF-8");
                }
                break;
            default:
                ContentView view = owner.view;
                if (view != null)
                {
                    view.loadUrl(token);
                }
                break;
        }
    }
}
