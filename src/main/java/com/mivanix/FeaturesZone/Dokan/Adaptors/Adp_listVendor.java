/*
 * Lists vendors in a RecyclerView with one of three cell layouts chosen per adapter, plus an
 * optional header image row and an optional footer row that opens the full vendor list.
 * getItemCount and getItemViewType decide where the extra rows fall, and onCreateViewHolder builds
 * the matching holder. onBindViewHolder maps the adapter position back to a list index, then hands
 * off to one of three bind methods. Item clicks reach the optional Listener_RecyclerView with that
 * list index. Colours and fonts are read from Pref once in prepare, which both constructors call
 * last.
 */
package com.mivanix.FeaturesZone.Dokan.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.DrawableHelper;
import com.mivanix.CustomViewes.StyleShape;
import com.mivanix.CustomViewes.fab_pro.uitools.convert.DensityConverter;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Dokan.Views.ActVendorsList;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.FooterShowAllViewHolder;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.HeaderImageViewHolder;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class Adp_listVendor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for the extra rows and the data cells; the data-cell layout itself comes from
     * cellType, not from the view type.
     */
    private final static int TYPE_HEADER = 0, TYPE_PRODUCT_CELL = 1, TYPE_FOOTER = -1;
    private final CELL_TYPE cellType;
    private final Context context;
    private  final List<ObjVendor>lst;
    private MyDirection dir;
    private Typeface TF;
    private int titleColor;
    private Drawable cellBG;
    private int devColor;
    private Pref pref;
    private App_Setting app_setting;
    private Typeface Iconfont;
    /**
     * A non-empty value adds a header row at position 0 and shifts every vendor down by one
     * position.
     */
    private String headerImage = "";
    private boolean showAllFooter = false;
    Listener_RecyclerView listener_recyclerView;


    public Adp_listVendor(Context context, CELL_TYPE cellType, List<ObjVendor> lst, Listener_RecyclerView listener_recyclerView) {
        this.lst = lst;
        this.context = context;
        this.cellType = cellType;
        this.listener_recyclerView = listener_recyclerView;
        prepare();
    }


    /**
     * showAllFooter is a boxed Boolean that is unboxed into the field, so passing null throws
     * NullPointerException.
     */
    public Adp_listVendor(Context context, CELL_TYPE cellType, List<ObjVendor> lst, String headerImage, Boolean showAllFooter, Listener_RecyclerView listener_recyclerView) {
        this.listener_recyclerView = listener_recyclerView;
        this.lst = lst;
        this.context = context;
        this.cellType = cellType;
        this.headerImage = headerImage;
        this.showAllFooter = showAllFooter;
        prepare();
    }


    private void prepare() {
        pref = new Pref(context);
        TF = Pref.GetFontApp(context);
        Iconfont = Pref.GetFontAwesome(context);
        dir = new MyDirection(context);

        app_setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));

        int cBG, cSBG, cPBG;

        // Prefixes '#' to the stored hex digits; with the default 000000 this gives opaque black.
        titleColor = Color.parseColor("#" + pref.GetValue("COLOR_PRODUCTCELL_TITLE_TEXT", "000000"));
        cBG = Color.parseColor("#" + pref.GetValue("COLOR_PRODUCTCELL_BG", "ffffff"));
        // The subtraction works on the packed ARGB int: for the default ffffff, cBG is 0xFFFFFFFF
        // and cSBG is 0xFFFFFFF5, lowering the blue byte from 255 to 245.
        cSBG = cBG - 10;
        cPBG = cBG;
        cellBG = StyleShape.StrockShape(2, 1, cSBG, cPBG);

        // The 80 prefix makes an eight-digit #AARRGGBB value, giving alpha 0x80 (128 of 255) over
        // the stored six-digit colour.
        devColor = Color.parseColor("#80" + pref.GetValue("COLOR_LIST_PRICE_DEVIDER_BG", "cfcdcd"));

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Header and footer holders get 160 dp converted to pixels for both size arguments.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.cell_header_picture, viewGroup, false);
            return new HeaderImageViewHolder(
                    headerView, (int) DensityConverter.dpToPx(context, 160), (int) DensityConverter.dpToPx(context, 160)
            );
        } else if (viewType == TYPE_FOOTER) {
            View vFooter = LayoutInflater.from(context).inflate(R.layout.cell_fotter_show_all, viewGroup, false);
            return new FooterShowAllViewHolder(vFooter, (int) DensityConverter.dpToPx(context, 160), (int) DensityConverter.dpToPx(context, 160));
        }

        // All data cells in one adapter share one holder class, which onBindViewHolder later
        // detects with instanceof.
        switch (cellType) {
            case TYPE1: {
                View v = LayoutInflater.from(context).inflate(R.layout.cell_dokan_list1, viewGroup, false);
                return new viewholder_vendor1(v, context);
            }
            case TYPE2: {
                View v = LayoutInflater.from(context).inflate(R.layout.cell_dokan_list2, viewGroup, false);
                return new viewholder_vendor2(v, context);
            }
            default: {
                View v = LayoutInflater.from(context).inflate(R.layout.cell_adp_list_vendor, viewGroup, false);
                return new viewholder_vendorDefult(v, context);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderImageViewHolder) {
            HeaderImageViewHolder vh = (HeaderImageViewHolder) viewHolder;
            Glide.with(context).load(HelperClass.Encode_Url(headerImage))
                    .into(vh.img);
        } else if (viewHolder instanceof FooterShowAllViewHolder) {
            FooterShowAllViewHolder vh = (FooterShowAllViewHolder) viewHolder;
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ActVendorsList.class));
                }
            });
        } else {
            // only the header shifts the data positions; the footer comes after them
            if (!headerImage.equals(""))
                i = i - 1;
            // Worked example: with 5 vendors, a header and a footer there are 7 rows; positions 1
            // to 5 become indices 0 to 4, and position 6 is the footer, so it never reaches this
            // branch.
            if (viewHolder instanceof viewholder_vendorDefult) {
                bindViewHolderDefult(viewHolder, i);
            } else if (viewHolder instanceof viewholder_vendor1) {
                bindViewHolder1(viewHolder, i);
            } else if (viewHolder instanceof viewholder_vendor2) {
                bindViewHolder2(viewHolder, i);
            }

        }
    }

    @Override
    public int getItemCount() {
        int count = lst.size();
        // One extra row each for the header and the footer; for example, 3 vendors with both give
        // 5.
        if (!headerImage.equals(""))
            count++;
        if (showAllFooter)
            count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so with no vendors but both extras, position 0 is the header
        // and position 1 the footer.
        if (!headerImage.equals("") && position == 0)
            return TYPE_HEADER;
        else if (showAllFooter && position == getItemCount() - 1)
            return TYPE_FOOTER;
        else
            return TYPE_PRODUCT_CELL;
    }

    private void bindViewHolderDefult(RecyclerView.ViewHolder viewHolder, int i) {
        viewholder_vendorDefult vh = (viewholder_vendorDefult) viewHolder;
        // Reset to visible because a recycled holder may have been hidden by the catch below
        // during an earlier bind.
        vh.img.setVisibility(View.VISIBLE);
        vh.txt.setText(lst.get(i).get_store_name());

        // Special vendors get the status icon tinted blue_login and others dark_gray; both
        // branches set it, so a recycled row always gets the tint for its current vendor.
        if (!lst.get(i).isSpecial()) {
            vh.img_status.setImageDrawable(
                    DrawableHelper
                            .withContext(context)
                            .withDrawable(R.drawable.ic_baseline_playlist_add_check_circle)
                            .withColor(R.color.dark_gray)
                            .tint()
                            .get());
        } else {
            vh.img_status.setImageDrawable(
                    DrawableHelper
                            .withContext(context)
                            .withDrawable(R.drawable.ic_baseline_playlist_add_check_circle)
                            .withColor(R.color.blue_login)
                            .tint()
                            .get());
        }

        // Only exceptions thrown while the Glide request is set up reach this catch, and they hide
        // the image for this row.
        try {
            Glide.with(context).load(lst.get(i).get_Icon()).into(vh.img);
        } catch (Exception ex) {
            vh.img.setVisibility(View.GONE);
        }

        // i is already the list index here, so the listener receives 0 for the first vendor even
        // when a header row is shown.
        if (listener_recyclerView!=null)
        {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener_recyclerView.OnItemClick(i);
                }
            });

        }
    }

    private void bindViewHolder1(RecyclerView.ViewHolder viewHolder, int i)
    {
        viewholder_vendor1 vh = (viewholder_vendor1) viewHolder;
        vh.img.setVisibility(View.VISIBLE);
        // Shows the name_vendor string, a " : " separator and then the store name.
        vh.txt.setText(GetNameVendor(lst.get(i).get_store_name()));
        try {
            Glide.with(context).load(lst.get(i).get_Icon()).into(vh.img);
        } catch (Exception ex) {
            vh.img.setVisibility(View.GONE);
        }
        if (!lst.get(i).isSpecial()) {
            vh.img_special.setImageDrawable(
                    DrawableHelper
                            .withContext(context)
                            .withDrawable(R.drawable.ic_baseline_playlist_add_check_circle)
                            .withColor(R.color.dark_gray)
                            .tint()
                            .get());
            // Non-special vendors get white text and special ones black; both branches set a
            // colour, so recycled rows are always recoloured.
            vh.txt.setTextColor(Color.WHITE);
        } else {
            vh.img_special.setImageDrawable(
                    DrawableHelper
                            .withContext(context)
                            .withDrawable(R.drawable.ic_baseline_playlist_add_check_circle)
                            .withColor(R.color.blue_login)
                            .tint()
                            .get());
            vh.txt.setTextColor(Color.BLACK);
        }

        if (listener_recyclerView!=null)
        {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener_recyclerView.OnItemClick(i);
                }
            });

        }

    }


    /**
     * Works like the other binders but sets no status icon, since viewholder_vendor2 has none.
     */
    private void bindViewHolder2(RecyclerView.ViewHolder viewHolder, int i) {
        viewholder_vendor2 vh = (viewholder_vendor2) viewHolder;
        vh.img.setVisibility(View.VISIBLE);
        vh.txt.setText(lst.get(i).get_store_name());
        try {
            Glide.with(context).load(lst.get(i).get_Icon()).into(vh.img);
        } catch (Exception ex) {
            vh.img.setVisibility(View.GONE);
        }

        if (listener_recyclerView!=null)
        {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener_recyclerView.OnItemClick(i);
                }
            });

        }
    }

    private String GetNameVendor(String Name) {
        return context.getResources().getString(R.string.name_vendor) + " : " + Name;
    }

    /**
     * Chooses the data-cell layout: TYPE1 uses cell_dokan_list1, TYPE2 uses cell_dokan_list2, and
     * TYPE0 uses cell_adp_list_vendor with its status icon.
     */
    public enum CELL_TYPE {
        TYPE0,
        TYPE1,
        TYPE2
    }

    /**
     * Receives the index into the vendor list, already corrected for the header row.
     */
    public interface Listener_RecyclerView
    {
        void OnItemClick(int position);
    }
}
