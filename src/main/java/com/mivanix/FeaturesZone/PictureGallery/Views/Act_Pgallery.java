/*
 * Shows the image URLs from the launching intent as a swipeable full-size pager, with a thumbnail
 * strip that stays on the same index. Picking a thumbnail and settling on a page both go through
 * updateUI, which posts one Runnable that sets the strip selection and the pager page together.
 * onCreate must call findView before mViewPager, mGallery and listener, because findView assigns
 * the viewPager and gallery fields. It must also create the handler before the first updateUI.
 * Bar, background and status bar colours and the fonts come from stored preferences.
 */
package com.mivanix.FeaturesZone.PictureGallery.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.HamiViewPager.HamiViewPager;
import com.mivanix.CustomViewes.HamiViewPager.OutlineContainer;
import com.mivanix.CustomViewes.TouchView.HamiTouchImageView;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PictureGallery.Adaptors.AdpGallery;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class Act_Pgallery extends FragmentActivity implements AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    //Ext
    public static final String Ext_Pos_Img = "pos_img";
    //Views
    private HamiViewPager viewPager;
    private Gallery gallery;
    private LinearLayout Rl_Back;
    private Handler handler;
    private Context context;
    private Pref pref;
    /**
     * Replaced in onCreate by the intent's "images" list, which both adapters then share.
     */
    private ArrayList<String> images = new ArrayList<>();
    private String mTitle = "";
    /**
     * Starting index, read from the pos_img extra; it stays 0 when that read fails.
     */
    private int pos = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MyDirection myD = new MyDirection(getBaseContext());
        // The context returned by MyDirection.Init is used for Pref here, and is replaced by the
        // activity at the later assignment.
        context = myD.Init();
        pref = new Pref(context);
        Window w = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colours are stored as hex without the leading '#'. For example, a stored "112233" is
            // parsed as "#112233", and a missing value falls back to f53600.
            w.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The light status bar flag needs API 23, so it is set only inside this check and
                // only when App_Setting.ColorStatusbarIsLight is true.
                if (App_Setting.ColorStatusbarIsLight(context))
                    w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.act_pgallery);
        // Apply UI
        w.getDecorView().setLayoutDirection(myD.GetLayoutDirection());
        try {
            // getExtras() can be null or the read can throw; the exception is swallowed and pos
            // keeps its default 0.
            pos = getIntent().getExtras().getInt(Ext_Pos_Img);
        } catch (Exception er) {

        }
        // From here on, the activity itself is the context used by both adapters and by Glide.
        context = this;
        images = getIntent().getStringArrayListExtra("images");
        mTitle = getIntent().getExtras().getString("title");
        // findView also creates the pager with the Tablet transition effect, so viewPager exists
        // before mViewPager sets its adapter.
        findView();
        mViewPager();
        mGallery();
        listener();
        // Must exist before updateUI posts to it on the next line.
        handler = new Handler();
        updateUI(pos);
    }

    private void listener() {
        Rl_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void mGallery() {
        gallery.setAdapter(new AdpGallery(context, images));
        gallery.setOnItemSelectedListener(this);
    }

    private void mViewPager() {
        viewPager.setAdapter(new pagerAdapter(images));
        viewPager.setOnPageChangeListener(this);
    }

    private void setupViewPagerEffect(HamiViewPager.TransitionEffect type) {
        viewPager = findViewById(R.id.actgallery_view_pager);
        viewPager.setTransitionEffect(type);
        // 30 pixel gap between neighbouring pages.
        viewPager.setPageMargin(30);
    }


    private void findView() {
        Typeface font = Pref.GetFontApp(getBaseContext());
        Typeface fontIcon = Pref.GetFontAwesome(this);
        setupViewPagerEffect(HamiViewPager.TransitionEffect.Tablet);
        gallery = findViewById(R.id.actgallery_gallery);
        //Bar
        TextView txt_gallery = findViewById(R.id.bar_txt_gallery);
        txt_gallery.setTypeface(font);
        TextView txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(font);
        TextView img_back = findViewById(R.id.bar_img_back);
        img_back.setTypeface(fontIcon);
        TextView img_gallery = findViewById(R.id.bar_img_gallery);
        img_gallery.setTypeface(fontIcon);
        // Back and gallery texts and icons share one preference key, defaulting to white ffffff.
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_gallery.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        img_gallery.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        Rl_Back = findViewById(R.id.bar_rl_back);
        RelativeLayout rl_main = findViewById(R.id.actgallery_background);
        rl_main.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_PRODUCTGALLERY_BG", "eeeeee")));
        RelativeLayout rl_bar = findViewById(R.id.bar);
        rl_bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
    }

    private void updateUI(final int position) {
        // Posting defers the change until the current callback returns. Setting one widget can
        // fire the other's listener, which posts updateUI again with the same index; once both
        // show that index, the widgets already match.
        handler.post(new Runnable() {
            public void run() {
                gallery.setSelection(position);
                viewPager.setCurrentItem(position);
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A thumbnail selection moves the pager to the same index.
        updateUI(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A settled page moves the thumbnail strip to the same index.
        updateUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one zoomable page per URL and registers each page with the HamiViewPager under its
     * position. destroyItem later finds the page through that registration.
     */
    private class pagerAdapter extends PagerAdapter {

        //Views
        HamiTouchImageView image;
        final LayoutInflater inflater;
        final List<String> lst_img;
        /**
         * image and rootView are overwritten by each instantiateItem, so they refer to the most
         * recently built page.
         */
        View rootView;


        pagerAdapter(List<String> lst_img) {
            this.lst_img = lst_img;
            // Uses the activity's context field, which is the activity itself by the time
            // mViewPager constructs this adapter.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return lst_img.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //Inflate Views
            rootView = inflater.inflate(R.layout.fragment_main_zoom, null);
            image = rootView.findViewById(R.id.imageView_zoomable);
            Glide.with(context).load(HelperClass.Encode_Url(lst_img.get(position))).into(image);
            container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registers the page under its index so destroyItem can look it up by position.
            viewPager.setObjectForPosition(rootView, position);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view found by position through the pager rather than the object
            // argument.
            container.removeView(viewPager.findViewFromObject(position));
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages may be wrapped in an OutlineContainer by the transition effect
            if (view instanceof OutlineContainer) {
                // The match compares the wrapper's first child with the view returned by
                // instantiateItem.
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }
    }

}
