/*
 * Adapts a list of vendor comments to a RecyclerView and shows each entry's author, text and
 * rating in a layout the caller supplies. The constructor loads the app font and a MyDirection
 * helper once. Each holder applies them to its views when it is created, so binding only sets the
 * per-item values.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendorComment;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

import java.util.List;

public class Adp_CntVendor extends RecyclerView.Adapter<Adp_CntVendor.viewholder> {
    private final List<ObjVendorComment> lst;
    private final Context context;
    private final Typeface TF;
    private final MyDirection dir;
    /**
     * Layout resource inflated for every row; it must contain views with the ids ratingBar,
     * textView_title and textView_content.
     */
    private final int res;

    public Adp_CntVendor(Context context, int res, List<ObjVendorComment> data) {
        this.lst = data;
        this.context = context;
        TF = Pref.GetFontApp(context);
        Pref pref = new Pref(context);
        this.res = res;
        dir = new MyDirection(context);
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(res, parent, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        holder.title.setText(lst.get(position).get_author());
        holder.content.setText(lst.get(position).get_content());
        // get_rating is cast to float because RatingBar.setRating takes a float.
        holder.rating.setRating((float) lst.get(position).get_rating());

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so changes to the caller's list show once the
        // adapter is notified of them.
        return lst.size();
    }

    /**
     * An inner rather than static class, so it can read the adapter's dir and TF; direction and
     * typeface are set once per holder here, not on every bind.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        final RatingBar rating;
        final TextView title, content;

        viewholder(View itemView) {
            super(itemView);
            rating = itemView.findViewById(R.id.ratingBar);
            rating.setTextDirection(dir.GetTextDirection());
            rating.setLayoutDirection(dir.GetLayoutDirection());
            title = itemView.findViewById(R.id.textView_title);
            content = itemView.findViewById(R.id.textView_content);
            title.setTextDirection(dir.GetTextDirection());
            title.setLayoutDirection(dir.GetLayoutDirection());
            content.setTextDirection(dir.GetTextDirection());
            content.setLayoutDirection(dir.GetLayoutDirection());

            title.setTypeface(TF);
            content.setTypeface(TF);

        }
    }

}
