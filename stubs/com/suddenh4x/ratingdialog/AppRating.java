package com.suddenh4x.ratingdialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.suddenh4x.ratingdialog.preferences.MailSettings;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

/**
 * Stand-in for the rating dialog library (not served here): a plain dialog asks for a rating. Its
 * flow of stars, threshold, feedback mail and store is not rebuilt, so those settings go unused.
 */
public class AppRating
{
    public static class Builder
    {
        private final AppCompatActivity activity;
        private boolean googleInAppReview;

        public Builder(AppCompatActivity activity)
        {
            this.activity = activity;
        }

        public Builder setRatingThreshold(RatingThreshold threshold)
        {
            return this;
        }

        public Builder setMailSettingsForFeedbackDialog(MailSettings mailSettings)
        {
            return this;
        }

        public Builder useGoogleInAppReview()
        {
            googleInAppReview = true;
            return this;
        }

        public void showIfMeetsConditions()
        {
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setMessage(googleInAppReview ? "Rate it with Google's in-app review." : "How do you like this app?")
                    .setPositiveButton("Rate", null)
                    .setNegativeButton("Later", null)
                    .show();
        }
    }
}
