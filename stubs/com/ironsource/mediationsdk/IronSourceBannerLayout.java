/*
 * Unlike an IronSource banner, which shows network ads, a load here adds a grey TextView sized as
 * the dp size times density, or reports code 508 to the listener.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/** Stand-in for IronSource's banner view (an ad service): a loaded ad is a grey box saying "Ad". */
public class IronSourceBannerLayout extends FrameLayout
{
    private final ISBannerSize size;
    private BannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size)
    {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener)
    {
        this.listener = listener;
    }

    void load(boolean initialised)
    {
        if (!initialised || destroyed) {
            if (listener != null)
                listener.onBannerAdLoadFailed(new IronSourceError(508, destroyed ? "Banner destroyed" : "Banner not initialised"));
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setGravity(Gravity.CENTER);
        int width = size.width < 0 ? LayoutParams.MATCH_PARENT : Math.round(size.width * density);
        addView(ad, new LayoutParams(width, Math.round(size.height * density), Gravity.CENTER_HORIZONTAL));
        if (listener != null)
            listener.onBannerAdLoaded();
    }

    void destroy()
    {
        destroyed = true;
        removeAllViews();
    }
}
