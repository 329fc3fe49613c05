/*
 * Feeds a horizontal row of page-builder buttons into a RecyclerView, using one of four cell
 * layouts for the whole list. The cellType given to the constructor is returned as the view type
 * for every position. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches by holder class to one bind method. Each bind method stores the ObjPBEButton as the
 * tag of the clickable view. The shared static onItemClick reads that tag back and routes the tap
 * by its type string.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.Adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.ObjPBEButton;
import com.mivanix.FeaturesZone.Product.Helper.CategoryManager;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class AdpButtonsList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ObjPBEButton> lst;
    private final Context context;
    private final int bgColor;
    private final int textColor;
    /**
     * Must be one of the CELL_TYPE_ constants below; it decides the layout of every row.
     */
    private final int cellType;

    public AdpButtonsList(Context context,List<ObjPBEButton> lst,int cellType,int bgColor,int textColor) {
        this.lst = lst;
        this.context = context;
        this.bgColor=bgColor;
        this.textColor=textColor;
        this.cellType=cellType;
    }
    /**
     * View-type codes accepted as cellType, each mapping to one layout and holder class; for
     * example 4003 gives VHButtonsList3, which takes no text color.
     */
    public final static int CELL_TYPE_1=4001;
    public final static int CELL_TYPE_2=4002;
    public final static int CELL_TYPE_3=4003;
    public final static int CELL_TYPE_4=4004;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==CELL_TYPE_1){
            LayoutInflater inflater = LayoutInflater.from(context);
            View v1 = inflater.inflate(R.layout.vh_buttons_list_1, parent, false);

            return new VHButtonsList1(v1,bgColor,textColor);
        }
        if(viewType==CELL_TYPE_2){
            LayoutInflater inflater = LayoutInflater.from(context);
            View v1 = inflater.inflate(R.layout.vh_buttons_list_2, parent, false);

            return new VHButtonsList2(v1,bgColor,textColor);
        }
        if(viewType==CELL_TYPE_3){
            LayoutInflater inflater = LayoutInflater.from(context);
            View v1 = inflater.inflate(R.layout.vh_buttons_list_3, parent, false);

            return new VHButtonsList3(v1,bgColor);
        }
        if(viewType==CELL_TYPE_4){
            LayoutInflater inflater = LayoutInflater.from(context);
            View v1 = inflater.inflate(R.layout.vh_buttons_list_4, parent, false);

            return new VHButtonsList4(v1,bgColor,textColor);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Separate if checks work here because each of the four holder classes extends
        // RecyclerView.ViewHolder directly, so a holder matches exactly one of them.
        if(holder instanceof VHButtonsList1){
            bindViewHolder1(position,holder);
        }
        if(holder instanceof VHButtonsList2){
            bindViewHolder2(position,holder);
        }
        if(holder instanceof VHButtonsList3){
            bindViewHolder3(position,holder);
        }
        if(holder instanceof VHButtonsList4){
            bindViewHolder4(position,holder);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same code, so this adapter creates and recycles holders of a
        // single class.
        return this.cellType;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    private void bindViewHolder1(int position,RecyclerView.ViewHolder v) {
        ObjPBEButton objPBEButton=lst.get(position);
        VHButtonsList1 vh=(VHButtonsList1)v;
        vh.title.setText(objPBEButton.getTitle());

        // The tag goes on cv because that is the view VHButtonsList1 wires to onItemClick, and the
        // listener reads its ObjPBEButton from the clicked view.
        vh.cv.setTag(objPBEButton);
    }

    private void bindViewHolder2(int position,RecyclerView.ViewHolder v) {
        ObjPBEButton objPBEButton=lst.get(position);
        VHButtonsList2 vh=(VHButtonsList2)v;
        vh.title.setText(objPBEButton.getTitle());
        Glide.with(context).load(HelperClass.Encode_Url(objPBEButton.img)).into(vh.img);
        vh.cv.setTag(objPBEButton);
    }

    private void bindViewHolder3(int position,RecyclerView.ViewHolder v) {
        ObjPBEButton objPBEButton=lst.get(position);
        VHButtonsList3 vh=(VHButtonsList3)v;
        Glide.with(context).load(HelperClass.Encode_Url(objPBEButton.img)).into(vh.img);
        // Type 3 has no title, so the image itself carries the tag as well as the click listener.
        vh.img.setTag(objPBEButton);
    }

    private void bindViewHolder4(int position,RecyclerView.ViewHolder v) {
        ObjPBEButton objPBEButton=lst.get(position);
        VHButtonsList4 vh=(VHButtonsList4)v;
        vh.title.setText(objPBEButton.getTitle());
        Glide.with(context).load(HelperClass.Encode_Url(objPBEButton.img)).into(vh.img);
        // The click target here is the LinearLayout ll, so the tag must go on ll rather than on
        // the image.
        vh.ll.setTag(objPBEButton);
    }

    /**
     * Being static and holding no state, one instance is shared by every holder. It takes its
     * Context from the tapped view and its data from that view's tag, which must be the
     * ObjPBEButton set during binding. A type string that matches no case does nothing.
     */
    public final static View.OnClickListener onItemClick=v -> {
        Context context=v.getContext();
        ActionManager am=new ActionManager(context);
        ObjPBEButton objPBEButton=(ObjPBEButton)v.getTag();
        switch (objPBEButton.getType()){
            case "link":
                am.goWebViewWithUrl(objPBEButton.value);
                break;
            case "category":
                ProductFilter filter=new ProductFilter();
                filter.cat_slug=objPBEButton.value;
                am.goProductList(filter);
                break;
            case "post_id":
                // value must hold a decimal integer here, so "42" opens post 42; any other text
                // makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(objPBEButton.value);
                am.goPostPageWithID(id);
                break;
            case "exit_app":
                am.goExitApp();
                break;
            case "sub_cat_product":
                CategoryManager categoryManager=new CategoryManager(context);
                // The slug is resolved asynchronously, so navigation happens inside the callback
                // and is skipped when the lookup returns null.
                categoryManager.getCategoryBySlug(objPBEButton.value, objProductCategory -> {
                    if(objProductCategory!=null){
                        int cat_id=objProductCategory.getId();
                        am.goProductCatList(cat_id);
                    }
                });
                break;
            case "post_cat":
                int catID=Integer.parseInt(objPBEButton.value);
                am.goPostsListWithCatID(catID,objPBEButton.title);
                break;
            case "post_tag":
                am.goPostsListWithTag(objPBEButton.value,objPBEButton.title);
                break;
            case "tag":
                ProductFilter filter2=new ProductFilter();
                filter2.tag_slug=objPBEButton.value;
                am.goProductList(filter2);
                break;
        }
    };
}
