/*
 * Holds the two callback interfaces used by the review chain in AppRater: one receives the
 * review-info request result together with the manager, activity and editor, and the other
 * receives the launch result with the editor.
 */
package com.eltazo.whattowear;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

public class CustomListeners {
    public interface RequestReviewFlowListener{
        void onRequestReviewFlowListener(Task<ReviewInfo> task, ReviewManager manager, Activity activity, SharedPreferences.Editor editor);
    }
    public interface LaunchReviewFlowListener{
        void onLaunchReviewFlowListener(Task<Void> task, SharedPreferences.Editor editor);
    }
}
