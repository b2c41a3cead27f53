/*
 * An abstract Binder that also implements BinderInterface, with FLAG_NONE set to 0.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderBase extends Binder implements BinderInterface {
  public static final int FLAG_NONE = 0;
}
