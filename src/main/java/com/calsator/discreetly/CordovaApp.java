/*
 * Runs the Cordova web app, first doing Cordova's creation and init steps, then marking the window
 * secure so screenshots and previews can't capture it.
 */
package com.calsator.discreetly;

import android.os.Bundle;
import android.view.WindowManager;

import org.apache.cordova.CordovaActivity;

public class CordovaApp extends CordovaActivity
{
    @Override

    public void onCreate(Bundle savedInstanceState)

    {

        super.onCreate(savedInstanceState);
		
		super.init();

        // Prevent screen from being captured in snapshots

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,

                WindowManager.LayoutParams.FLAG_SECURE);

        // The page loads only after the secure flag is set.
        loadUrl(launchUrl);

    }
}
