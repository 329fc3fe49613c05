/*
 * Holds the logo, name and status icon of the default vendor cell. On creation it applies
 * MyDirection's directions to the name and the status icon's layout direction, and sets the app
 * font in regular weight.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

public class viewholder_vendorDefult extends RecyclerView.ViewHolder {
    private MyDirection dir;
    private Context context;
    public TextView txt;
    public ImageView img,img_status;

    public viewholder_vendorDefult(View itemView,Context ctx) {
        super(itemView);
        dir = new MyDirection(ctx);
        context = dir.Init();
        img = itemView.findViewById(R.id.cell_vandor_img);
        txt = itemView.findViewById(R.id.cell_vandor_txt);
        img_status=itemView.findViewById(R.id.cell_dokan_icstatue);

        txt.setTextDirection(dir.GetTextDirection());
        txt.setLayoutDirection(dir.GetLayoutDirection());
        img_status.setLayoutDirection(dir.GetLayoutDirection());

        // Unlike the other two holders, the font is loaded through ctx rather than the Context
        // from Init, and it is not bold.
        txt.setTypeface(Pref.GetFontApp(ctx));

    }
}
