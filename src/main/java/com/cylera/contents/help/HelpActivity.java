/*
 * Builds a static help screen by inflating one question-and-answer item per pair of string ids
 * into parent_view, in array order. Its options menu adds a send-feedback action and passes any
 * other item on to the base activity.
 */
package com.cylera.contents.help;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylera.BaseActivity;
import com.cylera.R;
import com.cylera.util.AppUtils;

public class HelpActivity extends BaseActivity {

    /**
     * Each row is a question id followed by its answer id; rows appear in this order, and adding a
     * pair adds an item.
     */
    final int[][] questionAnswerIds = {
            {R.string.spying_question, R.string.spying_answer},
            {R.string.not_working_question, R.string.not_working_answer},
            {R.string.all_apps_question, R.string.all_apps_answer},
            {R.string.any_other_question, R.string.any_other_answer}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        addHelpItems();
    }

    void addHelpItems() {
        // The help_activity layout needs parent_view to be a LinearLayout, or this cast throws
        // ClassCastException.
        LinearLayout parentView = (LinearLayout) findViewById(R.id.parent_view);
        for (int[] questionAnswerPair : questionAnswerIds) {
            int questionId = questionAnswerPair[0];
            int answerId = questionAnswerPair[1];
            // Inflated with no parent and then appended below the items added before it.
            View layoutItem = View.inflate(this, R.layout.help_layout_item, null);
            ((TextView) layoutItem.findViewById(R.id.question)).setText(questionId);
            ((TextView) layoutItem.findViewById(R.id.answer)).setText(answerId);
            parentView.addView(layoutItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Only send_feedback is handled here; every other id goes to the base class, whose
            // result is returned.
            case R.id.send_feedback:
                AppUtils.sendFeedback(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
