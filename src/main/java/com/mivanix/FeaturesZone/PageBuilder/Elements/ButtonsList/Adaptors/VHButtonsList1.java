/*
 * Holds the views of the title-only button cell and styles them once at creation. It sets the app
 * font and text color on the title and bgColor on the card, then attaches the shared
 * AdpButtonsList.onItemClick to the card, whose tag bindViewHolder1 sets later.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.Adaptors;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

class VHButtonsList1 extends RecyclerView.ViewHolder {
    public TextView title;
    public CardView cv;
    VHButtonsList1(View itemView, int bgColor, int textColor) {

        super(itemView);

        title= itemView.findViewById(R.id.viewholder_pbe_button_slide_1_title);
        cv= itemView.findViewById(R.id.viewholder_pbe_button_slide_1_cv);

        //font
        Typeface typeface = Pref.GetFontApp(itemView.getContext());
        title.setTypeface(typeface);
        //Color
        title.setTextColor(textColor);
        cv.setCardBackgroundColor(bgColor);
        //onClickListner
        cv.setOnClickListener(AdpButtonsList.onItemClick);
    }

}
