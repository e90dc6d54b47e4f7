/*
 * Checks AppUtils.shouldPromptRating against times stored in the default SharedPreferences under
 * SKIPPED_RATING_TIME and RATED_APP_TIME. promptAfter writes one time a given distance before now
 * and then asks; because the clock does not move, a time exactly at an interval's end can be
 * tested.
 */
package com.cylera.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * AppUtils is instrumented so that its clock is Robolectric's, which stands still: the intervals'
 * boundaries can then be met exactly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cylera.util")
public class AppUtilsTest {

    /**
     * Milliseconds in a day: 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    final Context context = RuntimeEnvironment.getApplication();

    /** Rule: the rating prompt waits more than a day after a skip and more than five days after a rating. */
    @Test
    public void ratingPromptWaitsItsInterval() {
        // Advances the clock far enough that now minus 5 * DAY - 1 is still a positive time.
        ShadowSystemClock.advanceBy(Duration.ofDays(30)); // a clock well past the epoch
        // With no stored time, the prompt is due.
        assertTrue(AppUtils.shouldPromptRating(context));

        // Exactly one day after a skip is too early; one millisecond more is enough, so the wait
        // is strictly longer than the interval.
        assertFalse(promptAfter("SKIPPED_RATING_TIME", DAY));
        assertTrue(promptAfter("SKIPPED_RATING_TIME", DAY + 1));

        // Likewise, a rating blocks the prompt for exactly five days, and 5 * DAY + 1 lets it
        // through.
        assertFalse(promptAfter("RATED_APP_TIME", 5 * DAY));
        assertTrue(promptAfter("RATED_APP_TIME", 5 * DAY + 1));
    }

    /** Stores only the given time, that long before now, and asks whether to prompt. */
    boolean promptAfter(String key, long ago) {
        // Both keys are removed first, so each check sees only the one time being tested; commit()
        // writes at once, before the read below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("SKIPPED_RATING_TIME").remove("RATED_APP_TIME")
                .putLong(key, SystemClock.uptimeMillis() - ago).commit();
        return AppUtils.shouldPromptRating(context);
    }
}
