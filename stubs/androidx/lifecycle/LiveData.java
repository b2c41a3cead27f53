// Stand-in for AndroidX LiveData: holds a value and hands each new one to the observers whose
// screen is still alive.
package androidx.lifecycle;

import android.app.Activity;

import java.util.ArrayList;

import unnamed.ValueConsumer;

public class LiveData {
    public final ArrayList<Object[]> observers = new ArrayList<>();
    public Object value;
    public boolean hasValue;

    public void observe(Object owner, ValueConsumer observer) {
        observers.add(new Object[]{owner, observer});
        if (hasValue) {
            observer.accept(value);
        }
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        value = newValue;
        hasValue = true;
        for (Object[] entry : new ArrayList<>(observers)) {
            if (entry[0] instanceof Activity && ((Activity) entry[0]).isDestroyed()) {
                observers.remove(entry);
            } else {
                ((ValueConsumer) entry[1]).accept(newValue);
            }
        }
    }
}
