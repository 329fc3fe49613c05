/*
 * Shows up to three banner images in a row, the first at full banner height and the others at
 * half, so two small ones can stack beside the big one. Setup can move the big image to the end of
 * the row and choose whether banners get a gap. It then sizes each image through PBUtilities.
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

/* Three banners: the first one big on one half, the other two stacked on the other half. */
public class PBE_Banner3 extends LinearLayout {

    /**
     * The row that holds the big image; its child order decides which side it takes.
     */
    private final LinearLayout llRow;
    private final ImageView[] imgs;

    public PBE_Banner3(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner3, this, true);
        llRow = findViewById(R.id.pbe_banner3_ll_row);
        imgs = new ImageView[]{findViewById(R.id.pbe_banner3_img1), findViewById(R.id.pbe_banner3_img2), findViewById(R.id.pbe_banner3_img3)};
    }

    // bigOnRight: the big banner on the right half; sideTogether: no gap between the banners
    public void Setup(List<PBObject.Banner> banners, Activity activity, boolean bigOnRight, boolean sideTogether) {
        // Removing and re-adding appends imgs[0] as the row's last child. A second call with
        // bigOnRight leaves it last, and nothing moves it back when the flag is false.
        if (bigOnRight) {
            llRow.removeView(imgs[0]);
            llRow.addView(imgs[0]);
        }
        PBUtilities utilities = new PBUtilities();
        int width = utilities.GetwidthScreen(activity) / 2;
        // A gap of 0 means no padding; otherwise every image gets 2 dp on all sides.
        int gap = sideTogether ? 0 : Convert.dpToPx(activity, 2);
        for (int i = 0; i < imgs.length; i++) {
            if (i < banners.size()) {
                int height = utilities.GetHeightBanner(activity, banners.get(i));
                // The first banner keeps its height and the others get half. A 540 px banner
                // height gives 540 for the big one and 270 each for the stacked pair.
                utilities.SetBanner(activity, imgs[i], banners.get(i), width, i == 0 ? height : height / 2, gap);
            } else
                imgs[i].setVisibility(View.GONE);
        }
    }
}
