package com.cylera.contents.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cylera.DashboardActivity;
import com.cylera.R;
import com.cylera.tutorial.TutorialActivity;
import com.cylera.util.LaunchCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** E1: the first launch goes through the tutorial to the dashboard, later ones straight to it; each is counted. */
    @Test
    public void launchOpensTutorialOnceThenDashboard() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("launchNext", false));
        assertTrue(launcher.isFinishing());
        assertEquals(1, LaunchCounter.getCount(launcher));

        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        tutorial.findViewById(R.id.tutorial_button).performClick();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, LaunchCounter.getCount(launcher));
    }
}
