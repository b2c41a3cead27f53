/*
 * Adapts a KeyEventTarget to the KeyEventInterceptor interface and returns whatever its
 * dispatchKeyEvent reports for each event.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventListener implements KeyEventInterceptor {
    public final KeyEventTarget keyHandler;

    public KeyEventListener(KeyEventTarget keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return keyHandler.dispatchKeyEvent(event);
    }
}
