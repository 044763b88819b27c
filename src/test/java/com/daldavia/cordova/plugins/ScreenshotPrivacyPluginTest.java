/*
 * Robolectric tests drive the ScreenshotPrivacy plugin as registered in a running Kismet activity.
 * Setup starts the activity, clears FLAG_SECURE, takes the plugin from the web view's plugin
 * manager, and builds a callback that keeps the last result instead of sending it to JavaScript.
 * Each test calls execute, drains the main looper, then checks the window flag and the kept
 * result.
 */
package com.daldavia.cordova.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import com.alredor.kismet.CordovaApp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotPrivacyPluginTest {
    private Activity app;
    private CordovaPlugin plugin;
    private CallbackContext callback;
    /**
     * Stays null until the plugin sends a result, so null shows that no callback was made.
     */
    private PluginResult result;

    /** Starts Kismet with the flag cleared and takes the plug-in from its own PluginManager. */
    @Before
    public void startKismetWithoutTheFlag() {
        app = Robolectric.buildActivity(CordovaApp.class).setup().get();
        // The activity sets FLAG_SECURE itself on start, so it is cleared here to show whether the
        // plugin sets it again.
        app.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        CordovaWebView webView = ((SystemWebView) app.findViewById(100)).getCordovaWebView();
        plugin = webView.getPluginManager().getPlugin("ScreenshotPrivacy");
        // Overriding sendPluginResult keeps the result in the field the tests read.
        callback = new CallbackContext("1", webView) {
            @Override
            public void sendPluginResult(PluginResult sent) {
                result = sent;
            }
        };
    }

    @Test
    public void startListenerSetsTheFlagThenSucceeds() throws Exception {
        assertTrue(plugin.execute("startListener", new JSONArray(), callback));
        // Runs tasks queued on the main thread, where the plugin's flag change and result may be
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(secure());
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
    }

    @Test
    public void unknownActionIsRefusedAndLeavesTheFlagAlone() throws Exception {
        // An action the plugin does not handle makes execute return false, and the plugin must
        // neither change the flag nor send a result.
        assertFalse(plugin.execute("stopListener", new JSONArray(), callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(secure());
        assertNull(result);
    }

    private boolean secure() {
        return (app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
