/*
 * Robolectric tests check that both launcher activities, Kismet and Discreetly, resolve from the
 * manifest with their expected label, start with FLAG_SECURE set on their window, and load the
 * bundled index page into the Cordova web view. Each test hands its activity class and label to
 * one shared static helper.
 */
package com.alredor.kismet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CordovaAppTest {
    @Test
    public void kismetStartsSecureOnItsLaunchPage() {
        assertStartsSecureOnLaunchPage(CordovaApp.class, "Kismet");
    }

    @Test
    public void discreetlyStartsSecureOnItsLaunchPage() {
        assertStartsSecureOnLaunchPage(com.calsator.discreetly.CordovaApp.class, "Discreetly");
    }

    /** Starts the app as a launcher does, through its manifest entry. */
    static void assertStartsSecureOnLaunchPage(Class<? extends Activity> app, String label) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), app.getName());
        // loadLabel gives the label a launcher would show; if the manifest lacks the activity,
        // resolveActivity returns null and this line throws instead of failing the assertion.
        assertEquals(label, packageManager.resolveActivity(launch, 0).loadLabel(packageManager).toString());
        // setup() runs the activity through create, start and resume, so the window flags and the
        // first page load are in place.
        Activity activity = Robolectric.buildActivity(app, launch).setup().get();
        // Only the FLAG_SECURE bit is checked; other window flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // CordovaActivity gives its web view the id 100
        WebView webView = activity.findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
