/*
 * Lays out up to two banner images in one row, each half the screen wide with a 2 dp padding.
 * PBUtilities does the sizing, picture loading and clicks.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.Banners;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivanix.FeaturesZone.PageBuilder.PBObject;
import com.mivanix.FeaturesZone.PageBuilder.PBUtilities;
import com.mivanix.Helper.Convert;
import com.senfsaz.R;

import java.util.List;

/* Two banners side by side. */
public class PBE_Banner2 extends LinearLayout {

    private final ImageView[] imgs;

    public PBE_Banner2(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner2, this, true);
        imgs = new ImageView[]{findViewById(R.id.pbe_banner2_img1), findViewById(R.id.pbe_banner2_img2)};
    }

    public void Setup(List<PBObject.Banner> banners, Activity activity) {
        PBUtilities utilities = new PBUtilities();
        // Each slot takes half the screen: on a 1080 px screen, 540 px.
        int width = utilities.GetwidthScreen(activity) / 2;
        int gap = Convert.dpToPx(activity, 2);
        for (int i = 0; i < imgs.length; i++) {
            // Banners after the second are ignored, and an unfilled slot is hidden with GONE, so
            // with one banner only the first image shows. Each slot takes the height of its own
            // banner.
            if (i < banners.size())
                utilities.SetBanner(activity, imgs[i], banners.get(i), width, utilities.GetHeightBanner(activity, banners.get(i)), gap);
            else
                imgs[i].setVisibility(View.GONE);
        }
    }
}
