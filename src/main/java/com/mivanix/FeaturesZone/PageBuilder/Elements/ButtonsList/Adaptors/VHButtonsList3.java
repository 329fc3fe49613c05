/*
 * Holds the image-only button cell; having no title, it takes no text color and puts both bgColor
 * and the shared click listener on the image itself.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.Adaptors;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.senfsaz.R;

class VHButtonsList3 extends RecyclerView.ViewHolder {
    public ImageView img;
    VHButtonsList3(View itemView, int bgColor) {

        super(itemView);
        img=itemView.findViewById(R.id.viewholder_pbe_button_slide_3_img);

        //Color
        img.setBackgroundColor(bgColor);
        //onClickListner
        img.setOnClickListener(AdpButtonsList.onItemClick);
    }

}
