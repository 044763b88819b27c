package com.alredor.kismet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CordovaAppTest {
    @Test
    public void kismetStartsSecureOnItsLaunchPage() {
        assertStartsSecureOnLaunchPage(CordovaApp.class);
    }

    static void assertStartsSecureOnLaunchPage(Class<? extends Activity> app) {
        Activity activity = Robolectric.buildActivity(app).setup().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // CordovaActivity gives its web view the id 100
        WebView webView = activity.findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
