/*
 * Handles the "startListener" action by setting the host window's secure flag on the UI thread,
 * then reporting success to JavaScript.
 */
package com.daldavia.cordova.plugins;

import android.util.Log;
import android.view.WindowManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ScreenshotPrivacyPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Window changes are posted to the UI thread, since execute isn't guaranteed to run there.
        if (action.equals("startListener")) {
            this.cordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Flag secure stops the screenshot from activating in the first place
                    cordova.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);

                    // Success is sent from inside the runnable, so JavaScript hears back only
                    // after the flag is applied.
                    callbackContext.success();
                }
            });

            Log.d("reachedExecute", "Screenshot privacy started");
            return true;
        }

        // Cordova treats false as an unknown action.
        return false;
    }
}
