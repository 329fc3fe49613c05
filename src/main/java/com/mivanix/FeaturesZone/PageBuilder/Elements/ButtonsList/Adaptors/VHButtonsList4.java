/*
 * Holds the title, image and LinearLayout of the fourth button cell, applying the app font in
 * bold, the text color, and bgColor as the image background.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.Adaptors;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHButtonsList4 extends RecyclerView.ViewHolder {
    public TextView title;
    public LinearLayout ll;
    public ImageView img;
    VHButtonsList4(View itemView, int bgColor, int textColor) {

        super(itemView);

        title= itemView.findViewById(R.id.viewholder_pbe_button_slide_4_title);
        ll=itemView.findViewById(R.id.viewholder_pbe_button_slide_4_ll);
        img=itemView.findViewById(R.id.viewholder_pbe_button_slide_4_img);

        //font
        Typeface typeface = Pref.GetFontApp(itemView.getContext());
        title.setTypeface(typeface, Typeface.BOLD);
        //Color
        title.setTextColor(textColor);
        img.setBackgroundColor(bgColor);
        //onClickListner
        ll.setOnClickListener(AdpButtonsList.onItemClick);
    }

}
