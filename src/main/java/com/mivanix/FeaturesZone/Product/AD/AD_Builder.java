/*
 * Builds a vertical list of ad banners inside this RelativeLayout. The constructor reads the
 * stored JSON settings, inflates pb_ad into itself, fills a RecyclerView with banners converted
 * from the settings' ad data, and passes taps to AdBannerActionManager. findview must run before
 * Listiner, because it assigns recycler and lst.
 */
package com.mivanix.FeaturesZone.Product.AD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class AD_Builder extends RelativeLayout {

    App_Setting setting;
    RecyclerView recycler;
    List<AD_Banner> lst = new ArrayList<>();
    Context context;
    public AD_Builder(Context context) {
        super(context);
        this.context=context ;
        Pref p = new Pref(context);
        // The settings JSON is read from preferences under pref_jsonsetting, with an empty string
        // when nothing is stored.
        setting=new App_Setting(p.GetValue("pref_jsonsetting",""));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so pb_ad's views become children of this layout and findViewById
        // on this layout finds pb_recycler.
        inflater.inflate(R.layout.pb_ad, this, true);
        findview();
        Listiner();
    }

    private void Listiner() {
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AdBannerActionManager manager=new AdBannerActionManager(context) ;
                // The tap position indexes into lst, the same list the adapter displays, so the
                // banner matches the tapped cell.
                manager.action(lst.get(position));
            }
        }));
    }

    private void findview() {
        recycler = findViewById(R.id.pb_recycler);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, 20, 15, 15);
        //spacing
        recycler.addItemDecoration(decoration);

        //Main
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // Replaces the field's initial empty list before the adapter and the tap listener read it.
        lst=AD_Banner.ConvertList(setting.GetAdBanner());
        Adp_AdBanner adp_adBanner=new Adp_AdBanner(context,lst,Adp_AdBanner.AD_VIEW_TYPE1);
        recycler.setAdapter(adp_adBanner);
    }


}
