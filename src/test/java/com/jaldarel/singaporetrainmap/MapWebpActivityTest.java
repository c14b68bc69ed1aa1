/*
 * Tests the map viewer under Robolectric. open sets the banner type that the Remote Config fetch
 * answers, then builds MapWebpActivity with an optional map extra. The tests check each map's
 * decoded size and its 100 dpi zoom limit, an empty view and no banner without an extra, the ad
 * size for each banner type, and that a destroyed banner is emptied and its failed reload removes
 * it from the container.
 */
package com.jaldarel.singaporetrainmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapWebpActivityTest
{
    private static ActivityController<MapWebpActivity> open(String map, String bannerType)
    {
        // Set before building, since the activity reads the banner type while starting; other keys
        // keep their XML defaults.
        FirebaseRemoteConfig.getInstance().setServerValuesForTest(Map.of(RCKeys.BANNER_TYPE, bannerType));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapWebpActivity.class);
        if (map != null)
            intent.putExtra("map", map);
        return Robolectric.buildActivity(MapWebpActivity.class, intent).setup();
    }

    @Test
    public void showsEachMapAssetZoomableToOneHundredDpiAndNoneWithoutExtras() throws Exception
    {
        SubsamplingScaleImageView view = null;
        for (String[] map : new String[][]{{"mrt_map.png", "64x96", "banner"}, {"lrt_map.png", "800x600", "no_banner"}}) {
            view = open(map[0], map[2]).get().findViewById(R.id.imageView);
            // Decoding runs off the main thread. The loop polls up to 500 times, 20 ms apart,
            // about 10 s in all. Each pass draws so that onDraw can mark the view ready, and idles
            // the looper so that results posted back arrive.
            for (int i = 0; i < 500 && !view.isReady(); i++) {
                Thread.sleep(20);
                view.draw(new Canvas());
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(map[1], view.getSWidth() + "x" + view.getSHeight());
            // 160 / 100f = 1.6, the maximum scale for a 160 dpi screen limited to 100 dpi.
            assertEquals(160 / 100f, view.getMaxScale(), 0.01);
        }
        // Robolectric draws no frames; without a banner the map fills the height.
        view.draw(new Canvas());
        // Here the view holds the 800x600 map; a view 480 px high would give 0.8.
        assertEquals(view.getHeight() / 600f, view.getScale(), 0.01);
        MapWebpActivity activity = open(null, "banner").get();
        assertFalse(((SubsamplingScaleImageView) activity.findViewById(R.id.imageView)).hasImage());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.adViewContainer)).getChildCount());
    }

    @Test
    public void bannerTypeSizesTheBanner()
    {
        // Robolectric's default density is 1, so dp equal pixels; -1 is MATCH_PARENT, and an empty
        // size means no banner was added.
        String[][] cases = {{"banner", "320x50"}, {"adaptive_banner", "320x50"}, {"large_banner", "320x90"},
                {"smart_banner", "-1x50"}, {"no_banner", ""}, {"other", ""}};
        for (String[] banner : cases) {
            ViewGroup container = open("mrt_map.png", banner[0]).get().findViewById(R.id.adViewContainer);
            String size = "";
            if (container.getChildCount() > 0) {
                // First the banner layout, then its ad view, whose layout params hold the size.
                ViewGroup.LayoutParams ad = ((ViewGroup) container.getChildAt(0)).getChildAt(0).getLayoutParams();
                size = ad.width + "x" + ad.height;
            }
            assertEquals(banner[0], banner[1], size);
        }
    }

    @Test
    public void destroyedBannerIsEmptiedAndItsFailedLoadClearsTheContainer()
    {
        ActivityController<MapWebpActivity> controller = open("mrt_map.png", "banner");
        ViewGroup container = controller.get().findViewById(R.id.adViewContainer);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) container.getChildAt(0);
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
        IronSource.loadBanner(banner);
        assertEquals(0, container.getChildCount());
    }
}
