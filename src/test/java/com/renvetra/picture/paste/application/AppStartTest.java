/*
 * Calls AppStart.onCreate by hand on the Robolectric application and checks the process-wide
 * services it sets up: analytics events in the log, ad initialisation, the default uncaught
 * exception handler, billing, and error reporting. These services live in static fields, so the
 * Before method keeps and clears the previous reporter and resets billing, and the After method
 * resets billing again. The first test attaches a listener to the Rollbar sender of both the
 * earlier and the new reporter and waits for the first outcome of a logged error. The second
 * registers a store first and checks that billing connects and caches a price.
 */
package com.renvetra.picture.paste.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rollbar.api.payload.Payload;
import com.rollbar.notifier.sender.BufferedSender;
import com.rollbar.notifier.sender.listener.SenderListener;
import com.rollbar.notifier.sender.result.Response;

import java.net.ConnectException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.Analytics;
import unnamed.BillingClientManager;
import unnamed.BillingLocator;
import unnamed.BillingTestSupport;
import unnamed.MobileAdsManager;
import unnamed.RollbarReporter;
import unnamed.UncaughtHandler;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppStart app;
    private RollbarReporter earlierReporter;

    /** The services are process-wide: each test starts the application again on fresh ones. */
    @Before
    public void forgetEarlierStarts() {
        app = (AppStart) RuntimeEnvironment.getApplication();
        // Kept so the first test can listen on its sender as well.
        earlierReporter = RollbarReporter.instance;
        // Cleared so onCreate creates a new reporter instead of finding the earlier one.
        RollbarReporter.instance = null;
        BillingTestSupport.forgetBilling();
    }

    @After
    public void forgetBilling() {
        BillingTestSupport.forgetBilling();
    }

    @Test
    public void startSetsUpServicesAndReportsErrorsOnlyToThisMachine() throws Exception {
        app.onCreate();
        // Lets the work started by onCreate finish before anything is checked.
        BillingTestSupport.settle();

        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.equals("APP_OPEN")));
        assertTrue(MobileAdsManager.getInstance().initialized);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtHandler);
        // This device has no Play Store: billing stays off and the settings find no service.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.equals("billing_unsupported_device")));
        assertNull(BillingLocator.service);

        // A reported error is queued and sent through the proxy that the run names (this machine).
        // The earlier start's sender shares the queue's folder and may be the one that sends it.
        assertSame(RollbarReporter.instance, Analytics.getInstance().errorReporter);
        // Gathers outcomes from either sender; only the first is read.
        BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
        SenderListener listener = new SenderListener() {
            @Override
            public void onResponse(Payload payload, Response response) {
                outcomes.add(response);
            }

            @Override
            public void onError(Payload payload, Exception error) {
                // Sender errors can wrap the network failure, so the cause is taken when there is
                // one and its type can be compared.
                outcomes.add(error.getCause() != null ? error.getCause() : error);
            }
        };
        for (RollbarReporter reporter : new RollbarReporter[] {earlierReporter, RollbarReporter.instance}) {
            // earlierReporter is null when no earlier start created one.
            if (reporter != null) {
                ((BufferedSender) reporter.notifier.config().sender()).sender().addListener(listener);
            }
        }
        Analytics.getInstance().logError("test error");
        // Returns null if nothing arrives within 20 seconds, and null fails the check below.
        Object outcome = outcomes.poll(20, TimeUnit.SECONDS);
        // A ConnectException means the report was really sent and the connection was refused; a
        // Response, another error or a timeout fails, with the outcome shown in the message.
        assertTrue(String.valueOf(outcome), outcome instanceof ConnectException);
    }

    @Test
    public void startConnectsBillingWhereThePlayStoreIsInstalled() throws Exception {
        // Must come before onCreate so the start finds the store and connects billing.
        BillingTestSupport.installPlayStore();
        app.onCreate();
        BillingTestSupport.settle();

        BillingClientManager manager = BillingClientManager.instance;
        assertSame(manager, BillingLocator.service);
        assertTrue(manager.purchaseFlowActive);
        // The price comes from the store that installPlayStore set up.
        assertEquals("$1.99", manager.productDetailsCache.formattedPrice);
    }
}
