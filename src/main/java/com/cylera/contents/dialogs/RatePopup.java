/*
 * Rating prompt with three choices: rate now, send feedback, or not now. All three buttons share
 * clickListener, which records the rating time through AppUtils, performs the chosen action, sends
 * an analytics event and then calls a(). The dialog-building method inflates the layout, wires the
 * buttons and keeps the animated drawable in animation, which onActivityCreated then starts.
 */
package com.cylera.contents.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v7.a.e;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cylera.R;
import com.cylera.util.Analytics;
import com.cylera.util.AppUtils;

public class RatePopup extends k {

    public static final String TAG = RatePopup.class.getSimpleName();
    /**
     * Assigned when the dialog is built and started in onActivityCreated; it stays null until the
     * dialog is built.
     */
    AnimationDrawable animation;

    public static RatePopup newInstance() {
        return new RatePopup();
    }

    /**
     * Dispatches on the clicked view id; any other id falls through with no action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rate_now:
                    // Rate now and send feedback pass true to saveRatingTime, while not now passes
                    // false.
                    AppUtils.saveRatingTime(getActivity(), true);
                    AppUtils.openAppUrl(getActivity());
                    Analytics.sendEvent("App rate", "Rate selected");
                    a();
                    break;
                case R.id.send_feedback:
                    AppUtils.saveRatingTime(getActivity(), true);
                    AppUtils.sendFeedback(getActivity());
                    Analytics.sendEvent("App rate", "Feedback selected");
                    a();
                    break;
                case R.id.not_now:
                    AppUtils.saveRatingTime(getActivity(), false);
                    Analytics.sendEvent("App rate", "Ignored");
                    a();
                    break;
            }
        }
    };

    @Override
    public Dialog a(Bundle savedInstanceState) {
        e.a_2 builder = new e.a_2(getActivity());

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.app_rate_dialog, null);
        builder.b(layout);

        layout.findViewById(R.id.rate_now).setOnClickListener(clickListener);
        layout.findViewById(R.id.send_feedback).setOnClickListener(clickListener);
        layout.findViewById(R.id.not_now).setOnClickListener(clickListener);
        ImageView imageView = (ImageView) layout.findViewById(R.id.favorite_image);
        // The drawable is set as the background so that getBackground returns it; the cast
        // requires favorite_animated_drawable to be an AnimationDrawable, or it throws
        // ClassCastException.
        imageView.setBackgroundResource(R.drawable.favorite_animated_drawable);
        animation = (AnimationDrawable) imageView.getBackground();

        b(false);

        return builder.b();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on a(Bundle) having assigned animation before this point; otherwise this call
        // fails on null.
        animation.start();
    }


}
