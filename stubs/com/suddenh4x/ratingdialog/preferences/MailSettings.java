package com.suddenh4x.ratingdialog.preferences;

/** Stand-in for the rating dialog library's feedback mail settings (library not served here). */
public class MailSettings
{
    public final String mailAddress;
    public final String subject;
    public final String text;
    public final String errorToastText;

    public MailSettings(String mailAddress, String subject, String text, String errorToastText)
    {
        this.mailAddress = mailAddress;
        this.subject = subject;
        this.text = text;
        this.errorToastText = errorToastText;
    }
}
