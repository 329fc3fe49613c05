/*
 * Adapts a list of post categories to an ArrayAdapter, rendering each one as a title plus an
 * icon-font indicator. getView recycles row views: a new row is inflated only when none is passed
 * in, and its child views are cached in a ViewHolder stored as the row's tag. Both typefaces are
 * loaded once in the constructor and reused for every row.
 */
package com.mivanix.FeaturesZone.Wordpress.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPostCategory;
import com.senfsaz.R;

import java.util.List;

public class AdpCat extends ArrayAdapter<ObjPostCategory> {

    private final Typeface FontApp, Iconfont;
    private final Context context;
    private final List<ObjPostCategory> lst;
    private final LayoutInflater inflater;

    public AdpCat(@NonNull Context context, int resource, List<ObjPostCategory> _lst) {
        super(context, resource, _lst);
        this.context = context;
        this.lst = _lst;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FontApp = Pref.GetFontApp(context);
        Iconfont = Pref.GetFontAwesome(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // The title typeface is set only here because it survives recycling. A reused row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cat_post, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.textView_cat_title);
            holder.indicator = convertView.findViewById(R.id.textView_indicator);
            holder.title.setTypeface(FontApp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indicator font and glyph are reapplied on every call, so recycled and newly inflated
        // rows end up alike.
        holder.indicator.setTypeface(Iconfont);
        holder.indicator.setText(context.getString(R.string.font_awesome_angle_double_left));
        holder.title.setText((lst.get(position)).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView indicator;
    }

}
