/*
 * Shows the tutorial layout and waits for its button. A click records completion in
 * TutorialStatus, starts DashboardActivity only when the launching intent set launchNext to true,
 * and always finishes this activity so it leaves the back stack.
 */
package com.cylera.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylera.DashboardActivity;
import com.cylera.R;

/**
 * First-run screen: a short text and a button. The button marks the tutorial completed and, when
 * started with the "launchNext" extra, opens the dashboard.
 */
public class TutorialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);

        findViewById(R.id.tutorial_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TutorialStatus.setCompleted(TutorialActivity.this);
                if (getIntent().getBooleanExtra("launchNext", false)) {
                    startActivity(new Intent(TutorialActivity.this, DashboardActivity.class));
                }
                finish();
            }
        });
    }
}
