package com.cylera.contents.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** E11: the four questions with their answers show, and the menu sends feedback by mail. */
    @Test
    public void showsAnswersAndSendsFeedback() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        int[][] expected = {
                {R.string.spying_question, R.string.spying_answer},
                {R.string.not_working_question, R.string.not_working_answer},
                {R.string.all_apps_question, R.string.all_apps_answer},
                {R.string.any_other_question, R.string.any_other_answer}
        };
        ViewGroup parent = activity.findViewById(R.id.parent_view);
        assertEquals(expected.length, parent.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View item = parent.getChildAt(i);
            assertEquals(activity.getString(expected[i][0]), text(item, R.id.question));
            assertEquals(activity.getString(expected[i][1]), text(item, R.id.answer));
        }

        assertEquals(true, shadowOf(activity).clickMenuItem(R.id.send_feedback));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.feedback_email_id), mail.getData().getSchemeSpecificPart());
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
