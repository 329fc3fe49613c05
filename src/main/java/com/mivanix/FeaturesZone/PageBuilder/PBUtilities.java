package com.mivanix.FeaturesZone.PageBuilder;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Slider.SliderActionManager;
import com.mivanix.Helper.Convert;
import com.mivanix.Helper.HelperClass;

/* Sizes of the page builder's elements, and the banner pictures. */
public class PBUtilities {

    public int GetwidthScreen(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    // the height of a banner element (px): its "height" (dp), or half the screen width when it has none
    public int GetHeightBanner(Activity activity, PBObject.Banner banner) {
        if (banner.height > 0)
            return Convert.dpToPx(activity, banner.height);
        return GetwidthScreen(activity) / 2;
    }

    // shows the banner's picture in img, width x height px with gap px around it; a click acts on the banner's type and value
    public void SetBanner(Activity activity, ImageView img, PBObject.Banner banner, int width, int height, int gap) {
        img.getLayoutParams().width = width;
        img.getLayoutParams().height = height;
        img.setPadding(gap, gap, gap, gap);
        Glide.with(activity).load(HelperClass.Encode_Url(banner.pic)).into(img);
        img.setOnClickListener(v -> new SliderActionManager(activity).sliderAction(banner.action, banner.value, banner.title));
    }
}
