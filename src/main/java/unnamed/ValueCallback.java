package unnamed;

/**
 * 事件回调
 */
public interface ValueCallback {

    /**
     * 事件回调
     */
    void onEvent(Event event);

}
