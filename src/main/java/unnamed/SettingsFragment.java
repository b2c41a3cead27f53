/*
 * Builds the settings screen from the settings_menu XML and registers this fragment as click
 * listener for each listed key found on the current screen. Each click is routed to an action:
 * store pages, sharing, feedback mail, an in-app update check, billing restore and remove-ads, an
 * onboarding dialog, or the legal and privacy screens. Most actions run only when an active
 * network is reported, while the projects dialog and the legal and privacy screens come from a
 * second switch that runs regardless. Dialogs opened here are kept in fields so onDestroyView can
 * dismiss them.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.renvetra.picture.paste.R;
import com.priviren.settings.presentation.ui.activities.LegalActivity;
import com.priviren.settings.presentation.ui.activities.PrivacyActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import np.NPFog;

public class SettingsFragment extends BaseFragment implements PreferenceTreeClickListener {

    /**
     * Last dialog built by showMessageDialog, kept so onDestroyView can dismiss it if still
     * showing.
     */
    public AlertDialogBuilder dialog;

    /**
     * Dialog opened for projectsPref, kept for dismissal in onDestroyView.
     */
    public OnboardingDialog projectsDialog; 

    @Override
	public final void onDestroyView()
	{
		called = true;
		// Dismissing here keeps a dialog from outliving the view it was opened over.
		if(dialog != null &&  dialog.isShowing())
			dialog.dismiss();
		if(projectsDialog != null && projectsDialog.isShowing())
			projectsDialog.dismiss();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = this.listView;

        recyclerView.setClipToPadding(false);

        // The top padding read here is passed to MarginInsets so the insets listener has the base
        // padding to work from.
        int padding = recyclerView.getPaddingTop();
        MarginInsets holder = new MarginInsets(padding, 2);
        ViewInsets.setInsetsListener(recyclerView, holder);
	}


    @Override
    public final void onCreatePreferences(String rootkey) {
        // Inflation needs the preference manager created during onCreate, so calling earlier fails
        // at once with a RuntimeException.
        PreferenceManager preInflationManager = preferenceManager;
        if (preInflationManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context styledContext = requireContext();

        // The inflating flag stays raised for the whole inflation and is cleared only after any
        // pending editor changes are applied.
        preInflationManager.inflating = true;
        PreferenceInflater inflater = new PreferenceInflater(styledContext, preInflationManager);
        XmlResourceParser parser = styledContext.getResources().getXml(R.xml.settings_menu);
        PreferenceGroup screen;
        // The parser is closed in finally, so it is released even if inflation throws.
        try {
            screen = inflater.inflate(parser);
        } finally {
            parser.close();
        }

        PreferenceScreen preferenceScreen = (PreferenceScreen) screen;
        screen.j(preInflationManager);

        if (preInflationManager.editor != null) {
            preInflationManager.editor.apply();
        }

        preInflationManager.inflating = false;

        // With a root key, the screen narrows to the nested PreferenceScreen under that key. If
        // the key is missing or names another kind of preference, a warning is logged and the
        // method returns before any listeners or summary are set.
        if (rootkey != null) {
            Preference root = preferenceScreen.findPreference(rootkey);
            boolean isPreferenceScreen = root instanceof PreferenceScreen;
            if (!isPreferenceScreen) {
                InsetsListener.warn(WireFormat.format("Preference object with key ", rootkey, " is not a PreferenceScreen"));
                return;
            }
            preferenceScreen = (PreferenceScreen) root;
        }

        PreferenceGroup previousScreen = preferenceManager.currentScreen;

		// Only a different screen triggers a swap: the old screen gets m() first and the new one
		// becomes current. If the list is already bound, a single message 1 is posted, and it is
		// skipped when one is already queued so repeated calls coalesce.
		if (preferenceScreen != previousScreen) {
			if (previousScreen != null) {
				previousScreen.m();
			}
			preferenceManager.currentScreen = preferenceScreen;
			screenChanged = true;
			if (isBound) {
				Handler handler = mHandler;
				if (!handler.hasMessages(1)) {
					handler.obtainMessage(1).sendToTarget();
				}
			}
		}

		String projectsPref =  getString(R.string.projectsPref);
		String uiPref =  getString(R.string.uiPref);
		String toolsPref =  getString(R.string.toolsPref);
		String effectsPref =  getString(R.string.effectsPref);
		String layersPref =  getString(R.string.layersPref);
		String shareApp =  getString(R.string.shareApp);
		String rateApp =  getString(R.string.rateApp);
		String otherApps =  getString(R.string.otherApps);
		String legalPref = getString(R.string.legalPref);
		String privacyPref = getString(R.string.privacyPref);
		String feedbackPref = getString(R.string.feedbackPref);

		String removeAdsPref = getString(R.string.removeAdsPref);
		String restorePurchasesPref = getString(R.string.restorePurchasesPref);
		// aboutByPref is left out of this list because it is handled below, where it also gets a
		// summary.
		final String[] keys = {projectsPref, uiPref, toolsPref, effectsPref, layersPref,
				shareApp, rateApp, otherApps, legalPref, privacyPref, feedbackPref, removeAdsPref, restorePurchasesPref};

		for (String key : keys) {
			Preference pref = null;

			if (preferenceManager != null) {
				PreferenceGroup currentScreen = preferenceManager.currentScreen;
				if (currentScreen != null) {
					pref = currentScreen.findPreference(key);
				}
			}

			// Keys with no matching preference on the current screen are skipped, so the XML may
			// omit any of them.
			if (pref != null) {
				pref.setOnPreferenceClickListener(this);
			}
		}

		String aboutBy = getString(R.string.aboutByPref);
		Preference aboutPref = null;
		if (preferenceManager != null) {
			PreferenceGroup currentScreen = preferenceManager.currentScreen;
			if (currentScreen != null) {
				aboutPref = currentScreen.findPreference(aboutBy);
			}
		}

		if (aboutPref != null) {
			final String appVersion = "4.7.0";
			aboutPref.setOnPreferenceClickListener(this);

			Context ctx = requireContext();
			Object[] args = new Object[]{appVersion};
			// The version literal is the single format argument of the string resource; the
			// feedback body uses the same literal.
			String formatted = ctx.getResources().getString(NPFog.d(2134836504), args);

			aboutPref.setSummary(formatted);
		}
    }

	public final void openUrlWithFallback(String primary, String fallback, String eventName)
	{
		Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(primary));
		Intent webStoreIntent;
		try
		{
			startActivity(appStoreIntent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
			webStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
			Analytics.getInstance().logEvent(eventName);
			try
			{
				startActivity(webStoreIntent);
			}
			catch(ActivityNotFoundException ex)
			{
				ex.printStackTrace();
				showToast(R.string.prefRateError);
			}
		}
	}

    /**
     * Unlike openUrlWithFallback, the intent is started directly, with no second URI to try.
     */
    public final void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Does nothing when detached from an activity. The dialog is stored in the field before it is
     * shown, so onDestroyView can close it; the positive button runs ConfirmAction and the
     * negative one runs ClickAction.
     */
    public final void showMessageDialog(String message)
    {
        HostActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        dialog = new AlertDialogBuilder(activity);
        dialog.setMessage(message);
        ConfirmAction listener2 = new ConfirmAction(3, this, activity);
        dialog.setPositiveButton(getString(R.string.dialog_go), listener2);

        String string = getString(R.string.dialog_close);
        ClickAction listener = new ClickAction(6, this);
        dialog.setNegativeButton(string, listener);
        dialog.show();
    }


    public final void showToast(int msgId)
    {
        // Skipping the toast when detached lets callers invoke this after the fragment has left
        // its activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msgId, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts destination from the host activity, then applies a fade transition unless the stored
     * animation flag is false; the flag defaults to true when absent.
     */
    public final void launchActivity(Class<?> destination)
    {
        HostActivity myActivity = getActivity();
        if (myActivity != null)
        {
            Intent intent = new Intent(myActivity, destination);
            startActivity(intent);

            SharedPreferences prefs = myActivity.getSharedPreferences(PrefsNameProvider.getPreferencesName(myActivity), Activity.MODE_PRIVATE);
            boolean defaultActivityAnimationEnabled = prefs.getBoolean("", true);

            if (defaultActivityAnimationEnabled) {
                myActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }


	/**
	 * Returns false on every path, including when the fragment has no activity, which returns
	 * before any action.
	 */
	@Override
	public final boolean onPreferenceTreeClick(Preference preference)
	{
		String key = preference.getKey();
		Context context = getActivity();
		if (context == null) {
			return false;
		}

		HostActivity activity = getActivity();
		if (activity == null)
			showToast(R.string.prefNetwrokError);
		else {
			Context currentContext = getActivity();

			// Every case in the first switch needs an active network. With no ConnectivityManager
			// or no active network, the network-error toast appears and only the second switch
			// below runs.
			ConnectivityManager connMgr = (ConnectivityManager) currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = null;
			if (connMgr != null)
				networkInfo = connMgr.getActiveNetworkInfo();

			if(networkInfo == null)
			{
				showToast(R.string.prefNetwrokError);
			}
			else
			{
				switch (key)
				{
					// Requests update info asynchronously, and UpdateCallback gets both the
					// success and the failure results on the main thread through two
					// TaskCallbackWrapper instances. A null manager throws
					// UpdateUnavailableException, which is caught and printed, so no start toast
					// is shown in that case.
					case "aboutByPref": {
						HostActivity act = getActivity();
						if (act == null)
							break;
						AppUpdateManager updateManager = AppUpdateManagerFactory.create(act);
						UpdateCallback listener = new UpdateCallback(9, this);
						try
						{
							if (updateManager == null) {
								throw new UpdateUnavailableException("Update manager could not be initialized!");
							}

							showToast(R.string.version_check_start);
							Task<AppUpdateInfo> infoTask = updateManager.requestInfo();
							TaskCallbackWrapper taskSuccess = new TaskCallbackWrapper(listener);
							TaskCallbackWrapper taskFail = new TaskCallbackWrapper(listener);

							Executor executor = TaskExecutors.MAIN_THREAD;
							infoTask.addOnSuccess(executor, taskSuccess);
							infoTask.addOnFailure(executor, taskFail);
						}
						catch (UpdateUnavailableException e)
						{
							e.printStackTrace();
						}
						break;
					}

					case "rateApp":
						String playStoreARL = "market://details?id=" + context.getPackageName();
						String appPageURL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

						openUrlWithFallback(playStoreARL, appPageURL, "OPTIONS_RATE");
						break;

					case "shareApp":
						Context myContext = getActivity();
						if (myContext != null)
						{
							// Builds a plain-text share of the store link with a subject, tagged
							// with the calling package and, when one is found, the calling
							// activity, each under both the androidx and support-library extra
							// names.
							Intent intent = new Intent().setAction(Intent.ACTION_SEND);

							intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", myContext.getPackageName());
							intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", myContext.getPackageName());
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

							Activity shareActivity = null;
							Context baseContext = myContext;
							// Unwraps ContextWrapper layers until an Activity is reached or no
							// wrapper remains; a non-activity base leaves shareActivity null, so
							// the activity extras are skipped.
							while ((baseContext instanceof ContextWrapper) &&
									!(baseContext instanceof Activity)) {
								baseContext = ((ContextWrapper) baseContext).getBaseContext();
							}
							if (baseContext instanceof Activity) {
								shareActivity = (Activity) baseContext;
							}

							if (shareActivity != null)
							{
								ComponentName componentName = shareActivity.getComponentName();
								intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
								intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
							}
							intent.setType("text/plain");

							CharSequence shareTitle = myContext.getText(R.string.share_app_title);

							String playStoreARL2 = "https://play.google.com/store/apps/details?id=" + myContext.getPackageName();
							intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) playStoreARL2);

							String customMessage = getString(R.string.share_app_message);

							intent.putExtra(Intent.EXTRA_SUBJECT, customMessage);

							// Resetting the action and clearing the stream extra, clip data and
							// read-URI grant flag leaves a text-only share that grants access to
							// no URI.
							intent.setAction(Intent.ACTION_SEND);
							intent.removeExtra(Intent.EXTRA_STREAM);
							intent.setClipData(null);
							intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
							myContext.startActivity(Intent.createChooser(intent, shareTitle, null));
						}
						break;

					case "otherApps":
						openUrlWithFallback("market://search?q=pub:ExamplePublisher", "http://play.google.com/store/search?q=pub:ExamplePublisher", "OPTIONS_OTHER_APPS");
						break;

					case "feedbackPref":
						Context context1 = getActivity();
						if (context1 == null) {
							break;
						}

						// SENDTO with a bare mailto: URI limits handlers to mail apps. The body
						// begins with the Android release and the app version, followed by blank
						// lines for the user's text.
						Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO);
						feedBackIntent.setData(Uri.parse("mailto:"));
						String contactEmailAdress = getString(R.string.email);
						feedBackIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {contactEmailAdress});
						String subject = getString(R.string.feedbackPicturePaste);
						feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

						String versions = getString(R.string.androidVersion) + " " + Build.VERSION.RELEASE + "\n";
						String messageBody = requireContext().getResources().getString(NPFog.d(2134836984), "4.7.0");
						feedBackIntent.putExtra(Intent.EXTRA_TEXT, versions + messageBody + "\n\n\n");

						PackageManager pm = context1.getPackageManager();
						// Handlers are queried first, so a device without a mail app gets the
						// noIntentFound toast instead of a failed launch; OPTIONS_FEEDBACK is
						// logged either way.
						List<ResolveInfo> activities = pm.queryIntentActivities(feedBackIntent, 0);

						if(!activities.isEmpty())
						{
							startActivity(Intent.createChooser(feedBackIntent, getString(R.string.sendFeedback)));
						}
						else
						{
							showToast(R.string.noIntentFound);
						}
						Analytics.getInstance().logEvent("OPTIONS_FEEDBACK");
						break;

					case "uiPref":
						String UIURL = "";
						openUrl(UIURL);
						break;

					case "restorePurchasesPref": {
						HostActivity mainActivity = getActivity();
						if (mainActivity != null) {
							// Without a billing service, only the billing-unavailable toast is
							// shown.
							if (BillingLocator.service == null) {
								showToast(R.string.billing_feature_not_available);
							} else {
								showToast(R.string.billing_checking_purchases);

								ColorListenerWrapper eventListener = new ColorListenerWrapper(13, this);

								BillingClientManager manager = BillingClientManager.getInstance(mainActivity);
								CopyOnWriteArrayList listeners = manager.listeners;
								FlagState billingSupport = manager.billingSupport;

								// The purchase query runs only when billingSupport is running and
								// a purchase flow is active; otherwise a result toast is shown and
								// the restore is finished at once.
								boolean shouldPerformCacheQuery = billingSupport.isRunning() && manager.purchaseFlowActive;

								if (shouldPerformCacheQuery) {
									ListenerAdapter managerListener = new ListenerAdapter(manager, eventListener);

									// An equal adapter already in the list is not added again, so
									// repeated taps do not stack listeners.
									if (!listeners.contains(managerListener)) {
										listeners.add(managerListener);
									}

									if (!billingSupport.isRunning()) {
										for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) listeners) {
											listener.onStatus(3);
										}
									} else if (!manager.purchaseFlowActive) {
										for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) listeners) {
											listener.onStatus(3);
										}
										manager.reconnectIfNeeded();
									} else {
										// Posts the in-app purchase query on the client's executor
										// with a 30000 ms timeout, pairing it with TimeoutAction;
										// PurchasesResponder receives the response.
										BillingClient client = manager.billingClient;
										PurchasesResponder rawResponseListener = new PurchasesResponder(manager, 2);

										Callable<Void> queryTask = new QueryRequest(client, rawResponseListener, "inapp");
										TimeoutAction fallbackTask = new TimeoutAction(14, client, rawResponseListener);
										Executor executor = client.getExecutor();
										Handler billingHandler = client.getHandler();
										long timeoutMs = 30000L;

										Future future = BillingClient.postDelayed(queryTask, timeoutMs, fallbackTask, executor, billingHandler);

										// The query could not be scheduled, so report the failure right away
										if (future == null) {
											// The client's default result is logged and then
											// delivered to the responder with an empty purchase
											// list.
											BillingResult result = client.getDefaultResult();
											client.logEvent(25, 9, result);
											ErrorCode errorCode = ErrorLog.CODE;
											rawResponseListener.onResponse(result, EmptyLists.EMPTY);
										}
									}
								} else {
									if (getActivity() != null) {
										// The ordinal selects the toast: 0 gives restored-success,
										// 1 gives no-purchases-found, and any other value gives
										// restore-check-failed.
										int dispatch = WireFormat.ordinalOf(3);

										int messageId;
										switch (dispatch) {
											case 0:
												messageId = R.string.billing_purchases_restored_success;
												break;
											case 1:
												messageId = R.string.billing_no_purchases_found;
												break;
											default:
												messageId = R.string.billing_restore_check_failed;
												break;
										}

										showToast(messageId);
									}
									// finishRestore runs even when no toast could be shown because
									// the activity was gone.
									manager.finishRestore();
								}
							}
						}
						break;
					}


					case "removeAdsPref":
						HostActivity currentActivity = getActivity();
						if (currentActivity != null)
						{
							// RemoveAdsDialog opens only when a billing service exists.
							if (BillingLocator.service == null) {
								showToast(R.string.billing_feature_not_available);
							} else {
								new RemoveAdsDialog(currentActivity).show();
							}
						}
						break;

					case "toolsPref":
						String toolsURL = "";
						openUrl(toolsURL);
						break;

					case "effectsPref":
						String effectsURL = "";
						openUrl(effectsURL);
						break;

					case "layersPref":
						String layersUrl = "";
						openUrl(layersUrl);
						break;
				}
			}
		}

		// Runs after the network-gated switch, whether or not a network was found, so these three
		// keys also work offline.
		switch (key)
		{
			case "projectsPref":
				HostActivity myActivity = getActivity();
				if (myActivity == null) {
					break;
				}

				// The dialog is untitled with a transparent window background, and its close view
				// gets a ClickAction bound to the dialog. Keeping it in projectsDialog lets
				// onDestroyView dismiss it.
				OnboardingDialog projects = new OnboardingDialog(myActivity);
				projects.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
				projects.getWindow().setBackgroundDrawable(background);
				projects.setContentView(NPFog.d(2132936525));

				View imageViewClose = projects.findViewById(NPFog.d(2133264301));
				ClickAction clickListener = new ClickAction(/* listener id */ 9, /* dialog */ projects);
				imageViewClose.setOnClickListener(clickListener);

				projectsDialog = projects;
				projectsDialog.show();
				break;

			case "privacyPref":
				launchActivity(PrivacyActivity.class);
				break;

			case "legalPref":
				launchActivity(LegalActivity.class);
				break;
		}
		return false;
	}
}
