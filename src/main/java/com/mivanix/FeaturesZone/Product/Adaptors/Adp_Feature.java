/*
 * Renders filter groups as selectable rows and highlights the row whose slug matches select_slug.
 * Each row also has a round badge showing how many values are chosen in that group. select_slug
 * starts as the first group's slug and is public, so the owner can change it after OnRef reports a
 * tapped position. The row layout resource is passed in and must contain the ids the inner
 * viewholder looks up.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.CircularTextView;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Product.Objects.ObjFilter;
import com.senfsaz.R;

import java.util.List;

public class Adp_Feature extends RecyclerView.Adapter<Adp_Feature.viewholder> {
    /**
     * Characters that Uri.encode leaves unescaped in Encode_Url. '%' is among them, so existing
     * escapes survive: "a%20b c" becomes "a%20b%20c".
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    /**
     * Static, so the latest constructor's typeface applies to the holders of every instance.
     */
    private static Typeface TF;
    private final Context context;
    private final MyDirection dir;
    private final List<ObjFilter> lst;
    private final OnClick ondo;
    private final int res;
    public String select_slug;

    public Adp_Feature(Context ct, int layout, List<ObjFilter> list_item, OnClick f) {
        lst = list_item;
        context = ct;
        res = layout;
        TF = Pref.GetFontApp(ct);
        new Pref(context);
        ondo = f;
        dir = new MyDirection(ct);
        // With an empty list, select_slug stays null.
        if (lst.size() > 0) {
            select_slug = lst.get(0).getSlug();
        }
    }

    @Override
    public Adp_Feature.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(context).
                inflate(res, parent, false);
        return new Adp_Feature.viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Adp_Feature.viewholder holder, final int position) {
        holder.Rl.setTag(position);
        holder.title.setText(String.valueOf(lst.get(position).getLabel()));
        holder.txt_count.setText("6");
        // The selected row gets a white background, a dark badge and a black title. Other rows are
        // transparent with a white title and the white badge the holder sets when created.
        if (lst.get(position).getSlug().equals(select_slug)) {
            holder.Rl.setBackgroundColor(Color.WHITE);
            holder.txt_count.setSolidColor("#B3000000");
            holder.txt_count.setTextColor(Color.WHITE);
            holder.title.setTextColor(Color.BLACK);
        } else {
            holder.Rl.setBackgroundColor(Color.TRANSPARENT);
            holder.txt_count.setSolidColor("#ffffff");
            holder.txt_count.setTextColor(Color.parseColor("#B3000000"));
            holder.title.setTextColor(Color.WHITE);
        }
        // The badge shows the size of lst_select_item and is hidden when nothing is chosen,
        // overriding the text set above.
        if (lst.get(position).lst_select_item.size() > 0) {
            holder.txt_count.setVisibility(View.VISIBLE);
            holder.txt_count.setText(String.valueOf(lst.get(position).lst_select_item.size()));
        } else {
            holder.txt_count.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and reads the position from the tag, so it follows
        // recycling.
        holder.Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                ondo.OnRef(pos);
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public static String Encode_Url(String uri) {
        return Uri.encode(uri, ALLOWED_URI_CHARS);
    }

    public interface OnClick {
        void OnRef(int postion);
    }

    /**
     * An inner class, so its constructor can reach the adapter's direction helper and font.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        final TextView title;
        final RelativeLayout Rl;
        final CircularTextView txt_count;

        viewholder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.cell_feature_txt);
            title.setTypeface(TF);
            title.setTextDirection(dir.GetTextDirection());
            Rl = itemView.findViewById(R.id.cell_feature_ln);
            txt_count = itemView.findViewById(R.id.cell_feature_txtcount);
            txt_count.setStrokeWidth(2);
            txt_count.setSolidColor("#ffffff");
            txt_count.setTypeface(TF);
            txt_count.setTextColor(Color.parseColor("#B3000000"));

        }
    }
}
