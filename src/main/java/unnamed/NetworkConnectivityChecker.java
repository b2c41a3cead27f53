/*
 * Reports whether the device has a connected active network, using the context held by the
 * checker's holder; the check is marked as not retryable.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkConnectivityChecker extends BaseChecker {
  public static final byte[] EMPTY_BYTES = new byte[0];

  public NetworkConnectivityChecker(ContextHolder contextHolder) {
    super(contextHolder, 0);
  }

  @Override
  public final boolean isRetryable() {
    return false;
  }

  public final boolean isNetworkConnected() {
    // Initialization is ensured before the holder's context is read.
    ensureInitialized();

    Context context = ((ContextHolder) holder).context;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = null;

    // A missing connectivity service or a SecurityException leaves networkInfo null, so the method
    // returns false instead of failing.
    if (connectivityManager != null) {
      try {
        networkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (SecurityException e) {
        // NOP
      }
    }

    return (networkInfo != null && networkInfo.isConnected());
  }
}
