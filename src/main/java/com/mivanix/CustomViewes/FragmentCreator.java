/*
 * Builds one slider page as a fragment. newInstance packs every value into the arguments bundle.
 * onCreateView inflates the layout id passed as "res" and loads the picture into iv_icon with
 * Glide. If setting up that load throws, it retries with the default product image from the stored
 * app settings, and hides the image if that also throws. A click on the image rebuilds an
 * Obj_Slider from the arguments, and action 0 opens the picture gallery at this page's position.
 */
package com.mivanix.CustomViewes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.PageBuilder.Obj_Slider;
import com.mivanix.FeaturesZone.PictureGallery.Views.Act_Pgallery;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCreator extends Fragment {

    public static FragmentCreator newInstance(String title, String pic, int type, String value, List<String> imgs,int res, int pos){
        FragmentCreator f = new FragmentCreator();
        Bundle bundle = new Bundle();
        bundle.putString("sl_title",title);
        bundle.putString("sl_pic",pic);
        bundle.putInt("sl_type",type);
        bundle.putString("sl_value",value);
        // The cast requires an ArrayList. Any other List implementation throws ClassCastException
        // here.
        bundle.putStringArrayList("imgs", (ArrayList<String>) imgs);
        bundle.putInt("res",res);
        bundle.putInt("pos",pos);
        f.setArguments(bundle);
        return f;
    }


    /**
     * An empty public constructor is required because the framework recreates fragments by
     * reflection and restores their state only through the arguments bundle.
     */
    public FragmentCreator() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout passed as "res" must contain a view with id iv_icon, or img_pro is null and
        // the later calls fail.
        View v = inflater.inflate(getArguments().getInt("res"), container, false);
        ImageView img_pro = v.findViewById(R.id.iv_icon);
        Pref pref = new Pref(v.getContext());
        App_Setting App_Setting = new App_Setting(pref.GetValue("pref_jsonsetting",""));
        try{
            // Only exceptions thrown synchronously while building the request reach this catch.
            // Glide reports failed downloads through its own callbacks, not by throwing here.
            Glide
                    .with(v.getContext())
                    .load(HelperClass.Encode_Url(getArguments().getString("sl_pic")))
                    .into(img_pro);
        }catch (Exception e){
            try{
                Glide
                        .with(v.getContext())
                        .load(App_Setting.GetValue("default_product_images",""))
                        .override(300, 0)
                        .into(img_pro);
            }catch (Exception ex){
                // INVISIBLE rather than GONE keeps the image's space in the layout.
                img_pro.setVisibility(View.INVISIBLE);
            }
        }

        img_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Obj_Slider obj_cat_slider = new Obj_Slider(getArguments().getString("sl_title"),getArguments().getString("sl_pic"),getArguments().getInt("sl_type"),getArguments().getString("sl_value"));
                // action 0 opens the picture gallery
                if (obj_cat_slider.getAction() == 0) {
                        Intent intent_1 = new Intent(v.getContext(),Act_Pgallery.class);
                        // The gallery receives the full image list plus this page's "pos" so it
                        // can open on the tapped picture.
                        intent_1.putStringArrayListExtra("images",getArguments().getStringArrayList("imgs"));
                        intent_1.putExtra("title",getArguments().getString("sl_title"));
                        intent_1.putExtra("pos_img",getArguments().getInt("pos"));
                        startActivity(intent_1);
                }


            }
        });

        return v;
    }
}
