/*
 * Decides on each call whether to ask the user for an in-app Play Store review, and records its
 * progress in the private preferences file appRaterPref. showRateDialog counts calls and stores
 * the time of the first call. Once both thresholds are met it requests review info, and the two
 * listener methods carry the flow on asynchronously. The same SharedPreferences editor is passed
 * down the chain, so the final success callback can set dontShowAgain, which stops all further
 * counting and prompting.
 */
package com.eltazo.whattowear;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class AppRater implements CustomListeners.RequestReviewFlowListener,CustomListeners.LaunchReviewFlowListener {
    /**
     * Minimum time in days between the first recorded call and a prompt; 5 days is 432,000,000 ms
     * in the check below.
     */
    private final static int DAYS_UNTIL_RATE_PROMPT = 5;
    /**
     * Minimum number of counted calls, so the 10th call is the first that can prompt.
     */
    private final static int LAUNCHES_UNTIL_RATE_PROMPT = 10;
    Context context;

    //show in wherever activity or fragment
    public void showRateDialog(Context context, final Activity activity){
        this.context = context;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("appRaterPref", Context.MODE_PRIVATE);
        if(!sharedPreferences.getBoolean("dontShowAgain", false)){
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            //increment launch counter
            long launchCounter = sharedPreferences.getLong("launchCounter", 0) + 1;
            // Every call made before dontShowAgain is set increases the counter, even after the
            // thresholds are passed, so a review that was not completed is tried again on later
            // calls.
            editor.putLong("launchCounter", launchCounter);

            //get date first launched
            long dateFirstLaunch = sharedPreferences.getLong("dateFirstLaunch", 0);
            // Zero means no first-launch time has been stored yet, so the current time is saved
            // once and then kept on later calls.
            if (dateFirstLaunch == 0){
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", dateFirstLaunch);
            }

            //wait until satisfied conditions, then show dialog
            if (launchCounter >= LAUNCHES_UNTIL_RATE_PROMPT) {
                // The 1000L literal makes the whole product a long before it is added to the
                // millisecond timestamp.
                if (System.currentTimeMillis() >= dateFirstLaunch + (DAYS_UNTIL_RATE_PROMPT * 24 * 60 * 60 * 1000L)){

                    //Trigger In-app Prompt
                    final ReviewManager manager = ReviewManagerFactory.create(context);
                    // The request runs asynchronously, so onComplete fires later, after
                    // editor.apply below has already written the counter and the date.
                    manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                        @Override
                        public void onComplete(@NonNull Task<ReviewInfo> task) {
                            onRequestReviewFlowListener(task, manager, activity, editor);
                        }
                    });
                }
            }
            // Writes the counter and the first-launch date whether or not a review was requested;
            // the same editor is reused later for the dontShowAgain write.
            editor.apply();
        }
    }

    @Override
    public void onRequestReviewFlowListener(Task<ReviewInfo> task, ReviewManager manager, Activity activity, final SharedPreferences.Editor editor){
        // Only a successful request carries a ReviewInfo to launch with; otherwise the stored
        // counters stay and a later call tries again.
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            // launchReviewFlow needs both the Activity passed into showRateDialog and the
            // ReviewInfo just obtained.
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    onLaunchReviewFlowListener(task, editor);
                }
            });
        }
        else {
            // There was some problem, log or handle the error code.
            Log.i("Problem", "occurred");
        }
    }

    @Override
    public void onLaunchReviewFlowListener(Task<Void> task, SharedPreferences.Editor editor){
        // Only a successful launch task sets dontShowAgain; after that, showRateDialog returns
        // without touching the preferences.
        if(task.isSuccessful()) {
            //Stops showing in-app Prompt
            editor.putBoolean("dontShowAgain", true);
            editor.apply();

        }
    }
}
