/*
 * Holds the name text and logo of a TYPE2 vendor cell and, on creation, applies MyDirection's text
 * and layout direction and the bold app font to the name.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

public class viewholder_vendor2 extends RecyclerView.ViewHolder {
    private MyDirection dir;
    private Context context;
    public TextView txt;
    public ImageView img;

    public viewholder_vendor2(View itemView,Context ctx) {
        super(itemView);
        dir = new MyDirection(ctx);
        // The font below is loaded through the Context that Init returns, rather than through ctx.
        context = dir.Init();
        txt = itemView.findViewById(R.id.cell_dokan_seller_txt);
        img = itemView.findViewById(R.id.cell_dokan_img);
        txt.setTextDirection(dir.GetTextDirection());
        txt.setLayoutDirection(dir.GetLayoutDirection());
        txt.setTypeface(Pref.GetFontApp(context),Typeface.BOLD);

    }
}
