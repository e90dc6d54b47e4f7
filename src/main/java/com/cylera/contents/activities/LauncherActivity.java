/*
 * Entry screen that does its start-up work and then hands off without showing a layout of its own.
 * onCreate counts the launch and registers a callback that sends an analytics event when a
 * non-empty app link value arrives. It then starts either the tutorial or the dashboard and
 * finishes itself.
 */
package com.cylera.contents.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import b.a.a.a.c;

import com.c.a.a_2;
import com.cylera.DashboardActivity;
import com.cylera.tutorial.TutorialActivity;
import com.cylera.tutorial.TutorialStatus;
import com.cylera.util.Analytics;
import com.cylera.util.LaunchCounter;

public class LauncherActivity extends Activity {

    public static final String TAG = LauncherActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c.a(this, new a_2());
        LaunchCounter.increment(this);

        com.facebook.b.a_2.a(getApplicationContext(),
                new com.facebook.b.a_2.a_3() {
                    @Override
                    public void a(com.facebook.b.a_2 appLinkData) {
                        if (appLinkData != null) {
                            String appLinkValue = appLinkData.a();
                            // Only a non-null, non-empty value is reported, always with a count of
                            // 1.
                            if (appLinkValue != null && !appLinkValue.isEmpty()) {
                                Analytics.sendEventWithValue("Facebook AppLink", "App Installed", appLinkValue, 1L);
                            }
                        }
                    }
                });


        openNextScreen();
        // Finishing here keeps this screen out of the back stack, so pressing back on the next
        // screen does not return to it.
        finish();
    }

    void openNextScreen() {
        Intent intent ;
        // Until the tutorial is completed, the tutorial opens with launchNext set; after that the
        // dashboard opens directly.
        if (!TutorialStatus.isCompleted(this)) {
            intent = new Intent(this, TutorialActivity.class);
            intent.putExtra("launchNext", true);
        } else {
            intent = new Intent(this, DashboardActivity.class);
        }
        startActivity(intent);
    }

}
