/*
 * Lays out up to four banner images in two rows of two, each half the screen wide and half its
 * banner's height. The gap choice is fixed when the view is built, and Setup reads it to size each
 * image through PBUtilities.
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

/* Four banners in two rows of two. */
public class PBE_Banner4 extends LinearLayout {

    /**
     * Fixed at construction, so every Setup call on this view uses the same padding.
     */
    private final boolean sideTogether;
    private final ImageView[] imgs;

    public PBE_Banner4(Context context) {
        // The one-argument form keeps the 2 dp gap.
        this(context, false);
    }

    // sideTogether: no gap between the banners
    public PBE_Banner4(Context context, boolean sideTogether) {
        super(context);
        this.sideTogether = sideTogether;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner4, this, true);
        imgs = new ImageView[]{findViewById(R.id.pbe_banner4_img1), findViewById(R.id.pbe_banner4_img2),
                findViewById(R.id.pbe_banner4_img3), findViewById(R.id.pbe_banner4_img4)};
    }

    public void Setup(List<PBObject.Banner> banners, Activity activity) {
        PBUtilities utilities = new PBUtilities();
        int width = utilities.GetwidthScreen(activity) / 2;
        int gap = sideTogether ? 0 : Convert.dpToPx(activity, 2);
        for (int i = 0; i < imgs.length; i++) {
            // Slots past the number of banners are hidden with GONE, and banners after the fourth
            // are ignored.
            if (i < banners.size())
                utilities.SetBanner(activity, imgs[i], banners.get(i), width, utilities.GetHeightBanner(activity, banners.get(i)) / 2, gap);
            else
                imgs[i].setVisibility(View.GONE);
        }
    }
}
