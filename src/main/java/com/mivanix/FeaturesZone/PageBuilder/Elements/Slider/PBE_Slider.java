/*
 * Shows slides in a ViewPager with a circle page indicator and can advance them on a timer. Setup
 * either takes a ready adapter, or builds one fragment per Obj_Slider and gives every fragment the
 * picture list of all slides. The timed advance reads lstSlider, so it needs the list-based Setup
 * to have run first. Detaching the view stops it.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.Slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mivanix.CustomViewes.Fragment_Slider;
import com.mivanix.CustomViewes.indicator.CirclePageIndicator;
import com.mivanix.FeaturesZone.PageBuilder.Obj_Slider;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PBE_Slider extends RelativeLayout {
    private int pslider = 0;
    private final ViewPager pager;
    private List<Obj_Slider> lstSlider;
    private final CirclePageIndicator ViewPagerIndicator;
    private Timer timer;

    public PBE_Slider(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pbe_slider, this, true);
        this.pager = this.findViewById(R.id.act_main_content_pager);
        this.ViewPagerIndicator = this.findViewById(R.id.indicator);
    }

    public void Setup(Adp_GalleryPager adp) {
        pager.setAdapter(adp);
        ViewPagerIndicator.setViewPager(pager);
    }

    public void Setup(List<Obj_Slider> lst, FragmentManager manager) {
        this.lstSlider = lst;
        List<String> Advertising_Images = new ArrayList<>();
        try {

            for (Obj_Slider o : lst) {
                Advertising_Images.add(o.getPic());
            }
            Adp_GalleryPager fpa = new Adp_GalleryPager(manager);
            for (Obj_Slider o : lst) {
                Fragment_Slider f = Fragment_Slider.newInstance(o.getTitle(), o.getPic(), o.getAction(), o.getValue(), Advertising_Images, R.layout.fragment_main_slider);
                fpa.addFragment(f);
            }
            pager.setAdapter(fpa);
            ViewPagerIndicator.setViewPager(pager);

        } catch (Exception ignored) {
        }
        // This runs even if building the slides failed. ViewPager clamps an index past the end, so
        // with two slides this shows the second.
        pager.setCurrentItem(2);
    }

    public void pageSwitcher(int seconds) {
        if (timer != null) timer.cancel();

        timer = new Timer();
        // The first tick fires at once, then one fires every seconds*1000 ms. Timer rejects a
        // period of 0 or less with IllegalArgumentException. Cancelling the earlier timer above
        // keeps only one running.
        timer.schedule(new RemindTask(), 0, seconds * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After the view is reattached, pageSwitcher must be called again to restart the ticks.
        if (timer != null) timer.cancel();
        super.onDetachedFromWindow();
    }


    // Advances the slider by one page per tick and wraps around at the end.
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            // The task runs on the timer's background thread, so the page change is posted to the
            // pager's thread. With three slides, pslider goes 0, 1, 2 and then resets to 0. The
            // immediate first tick therefore moves the pager to slide 0, whatever item Setup
            // chose.
            pager.post(() -> {
                if (pslider >= lstSlider.size()) pslider = 0;
                pager.setCurrentItem(pslider++);
            });
        }
    }
}
