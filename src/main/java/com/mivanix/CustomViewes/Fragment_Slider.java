/*
 * Shows one slide image in a fragment and handles taps on it. newInstance stores every input in
 * the argument bundle. onCreateView inflates the given layout, loads the picture into iv_icon with
 * Glide and sets a click handler. The handler rebuilds an Obj_Slider from those arguments. Action
 * 0 opens Act_Pgallery with the image list; any other action goes to SliderActionManager.
 */
package com.mivanix.CustomViewes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Slider.SliderActionManager;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;
import com.mivanix.FeaturesZone.PageBuilder.Obj_Slider;
import com.mivanix.FeaturesZone.PictureGallery.Views.Act_Pgallery;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Slider extends Fragment {


    /**
     * imgs is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException is
     * thrown; layoutid must name a layout that holds an ImageView with id iv_icon.
     */
    public static Fragment_Slider newInstance(String title, String Pic, int action, String value, List<String>imgs, int layoutid) {
        Fragment_Slider f = new Fragment_Slider();
        Bundle b = new Bundle();
        b.putString("sl_title", title);
        b.putString("sl_pic", Pic);
        b.putInt("sl_type", action);
        b.putString("sl_value", value);
        b.putStringArrayList("imgs", (ArrayList<String>) imgs);
        b.putInt("res",layoutid);
        f.setArguments(b);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the bundle set by newInstance; a fragment built any other way has null arguments
        // and fails here.
        View view = inflater.inflate(getArguments().getInt("res"), container, false);
        final ImageView iv_icon = view.findViewById(R.id.iv_icon);

        // Any exception from URL encoding or starting the load is swallowed, so the slide stays
        // blank but still clickable.
        try{
            Glide
                    .with(view.getContext())
                    .load(HelperClass.Encode_Url(getArguments().getString("sl_pic")))
                    .into(iv_icon);
        } catch (Exception ignored){

        }
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Arguments are reread at click time instead of captured, so the values survive
                // system recreation of the fragment.
                Obj_Slider so=new Obj_Slider(getArguments().getString("sl_title"),getArguments().getString("sl_pic"),getArguments().getInt("sl_type"),getArguments().getString("sl_value"));
                if (so.getAction() == 0) {

                    Intent int_i_gallery = new Intent(view.getContext(), Act_Pgallery.class);
                    int_i_gallery.putStringArrayListExtra("images", getArguments().getStringArrayList("imgs"));
                    int_i_gallery.putExtra("title", getArguments().getString("sl_title"));
                    startActivity(int_i_gallery);

                } else {

                    // The int action is widened to long for ObjMainPage and narrowed back with
                    // intValue below, so an action of 3 arrives as 3.
                    ObjMainPage obj = new ObjMainPage(so.getTitle(), "",so.getValue(), (long) so.getAction(), "", 0, "");

                    SliderActionManager actionManager=new SliderActionManager(getContext());
                    actionManager.sliderAction(obj.GetAction().intValue(),obj.GetValue(),obj.GetTitle());
                }
            }
        });




        return view;
    }


}
