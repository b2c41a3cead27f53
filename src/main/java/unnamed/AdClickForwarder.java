/*
 * Forwards both ordinary ad clicks and physical clicks to an optional remote callback, logging and
 * swallowing any RemoteException, while impressions are ignored.
 */
package unnamed;

import android.os.RemoteException;

public final class AdClickForwarder implements AdEventListener, AdClickedListener
{
	public AdCallback callback;

	@Override
	public final synchronized void onAdImpression() {
	}

	@Override
	public final synchronized void onPhysicalClick()
	{
		try
		{
			// An unset callback means the click is simply dropped.
			if (callback != null) {
				callback.notifyEvent();
			}
		} catch (RemoteException e)
		{
			int tag = Logger.TAG;
			Logger.error("Remote Exception at onPhysicalClick.", e);
		}
	}

	@Override
	public final synchronized void onAdClicked()
	{
		try
		{
			if (callback != null) {
				callback.notifyEvent();
			}
		} catch (RemoteException e)
		{
			int tag = Logger.TAG;
			Logger.error("Remote Exception at onAdClicked.", e);
		}
	}

}
