package unnamed;

/**
 * Event callback
 */
public interface ValueCallback {

    /**
     * Event callback
     */
    void onEvent(Event event);

}
