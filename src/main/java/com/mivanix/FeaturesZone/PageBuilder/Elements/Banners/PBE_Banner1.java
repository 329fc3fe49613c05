/*
 * Inflates a single image into this row and, in Setup, has PBUtilities size it, load the banner
 * picture and wire its click. On a 1080 px wide screen with no banner height, the image becomes
 * 1080 x 540 px.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.Banners;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivanix.FeaturesZone.PageBuilder.PBObject;
import com.mivanix.FeaturesZone.PageBuilder.PBUtilities;
import com.senfsaz.R;

/* One banner across the screen. */
public class PBE_Banner1 extends LinearLayout {

    private final ImageView img;

    public PBE_Banner1(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_banner1, this, true);
        img = findViewById(R.id.pbe_banner1_img);
    }

    /**
     * Setup must be called after construction because img is bound there; a gap of 0 lets the
     * picture fill the width edge to edge.
     */
    public void Setup(PBObject.Banner banner, Activity activity) {
        PBUtilities utilities = new PBUtilities();
        utilities.SetBanner(activity, img, banner, utilities.GetwidthScreen(activity), utilities.GetHeightBanner(activity, banner), 0);
    }
}
