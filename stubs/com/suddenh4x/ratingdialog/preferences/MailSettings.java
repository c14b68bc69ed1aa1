package com.suddenh4x.ratingdialog.preferences;

/** Stand-in for the rating dialog library's feedback mail settings (library not served here). */
public class MailSettings
{
    public MailSettings(String mailAddress, String subject, String text, String errorToastText)
    {
    }
}
