package com.suddenh4x.ratingdialog.preferences;

/** Stand-in for the rating dialog library's threshold (library not served here). */
public enum RatingThreshold
{
    FOUR
}
