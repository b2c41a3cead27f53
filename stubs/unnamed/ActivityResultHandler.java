// Stand-in for AndroidX ActivityResultCallback.
package unnamed;

public interface ActivityResultHandler {
    void onUriPicked(Object result);
}
