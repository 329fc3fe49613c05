package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.senfsaz.R;

import java.util.List;

public class AdpCF extends RecyclerView.Adapter<AdpCF.CFViewHolder> {

    private final Context myContext;
    private final List<ObjPost.CF> lst;
    private final Pref pref;
    /**
     * Every row shares this listener. The tag must be the String set in onBindViewHolder, and only
     * http or https values fire an ACTION_VIEW intent with that URI.
     */
    private final View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url_str = (String) v.getTag();
            if (url_str.startsWith("http://") || url_str.startsWith("https://")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url_str));
                myContext.startActivity(i);
            }

        }
    };

    public AdpCF(Context context, List<ObjPost.CF> lst) {
        this.myContext = context;
        this.pref = new Pref(context);
        this.lst = lst;
        Log.i("Place", "RCV AdpCF");
    }

    @NonNull
    @Override
    public CFViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("Place", "RCV onCreateViewHolder");
        View v = LayoutInflater.from(myContext).inflate(R.layout.list_cf, parent, false);
        return new CFViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CFViewHolder holder, int position) {
        Log.i("Place", "RCV onBindViewHolder");

        String url = lst.get(position).value;
        holder.txt_label.setTag(url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            holder.txt_label.setText(lst.get(position).label);
        } else {
            holder.txt_label.setText(lst.get(position).label + " :\n" + url);


        }
    }

    @Override
    public int getItemCount() {
        Log.i("Place", "RCV getItemCount" + lst.size());

        return lst.size();
    }

    class CFViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_label;

        CFViewHolder(View itemView) {
            super(itemView);
            txt_label = itemView.findViewById(R.id.list_cf_txt_label);
            txt_label.setOnClickListener(click);
            Typeface font = Pref.GetFontApp(myContext);
            txt_label.setTypeface(font);
            // The stored color is a hex string without the "#". With no stored value it falls back
            // to #f5363e, and a malformed value makes parseColor throw.
            txt_label.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
            txt_label.setTextColor(Color.WHITE);
        }


    }
}
