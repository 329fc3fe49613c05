/*
 * Renders a list of slide-menu items in a RecyclerView, using one cell layout picked for the whole
 * adapter when it is built. onCreateViewHolder inflates the layout for cellType and wraps it in
 * the matching holder class. onBindViewHolder sends the same cellType to a bind method that casts
 * the holder to that class, so both switches must stay in step. Each bind method shows either a
 * separator or a row with a title and a Glide-loaded picture. Profile rows also get a chevron that
 * points according to the layout direction.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.CustomViewes.DrawableHelper;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PageBuilder.Menu.MenuActionManager;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenuItem;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.List;

public class Adp_ItemMenu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ObjSlideMenuItem> lst;
    /**
     * Fixed for the adapter's lifetime. It chooses both the inflated layout and the bind method,
     * which is what makes the casts in the bind methods match the holders created.
     */
    private final MENU_CELL_TYPE cellType;


    /**
     * The list is stored as passed, not copied. Later changes the caller makes to it are seen by
     * getItemCount and by the bind methods.
     */
    public Adp_ItemMenu(Context context_in, MENU_CELL_TYPE cellType, List<ObjSlideMenuItem> lst) {
        this.lst = lst;
        context = context_in;
        this.cellType = cellType;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row of one adapter uses the same layout. CELL_1_LEFT and
        // CELL_1_RIGHT inflate different layouts but share VHMenu1, so both layouts must contain
        // the ids VHMenu1 looks up.
        switch (cellType) {
            case CELL_1_LEFT:
                return new VHMenu1(LayoutInflater.from(context).inflate(R.layout.cell_menu_item_type1_left, parent, false));

            case CELL_1_RIGHT:
                return new VHMenu1(LayoutInflater.from(context).inflate(R.layout.cell_menu_item_type1_right, parent, false));
            case CELL_2:
                return new VHMenu2(LayoutInflater.from(context)
                        .inflate(R.layout.cell_menu_item_type2, parent, false));

            case CELL_ITEMS_PROFILE:
                return new VH_ItemsProfile(LayoutInflater.from(context)
                        .inflate(R.layout.cell_menu_item_profile, parent, false));


            case CELL_3:
                return new VHMenu3(LayoutInflater.from(context)
                        .inflate(R.layout.cell_menu_item_type3, parent, false));

        }

        // Reached only if cellType matches no case; each current MENU_CELL_TYPE value has one
        // above.
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Must list the same cell types as onCreateViewHolder. A new enum value needs a case in
        // both switches and a bind method whose cast fits the holder created for it.
        switch (cellType){
            case CELL_1_LEFT:
            case CELL_1_RIGHT:
                onBindCell1(holder, position);
                break;
            case CELL_2:
                onBindCell2(holder, position);
                break;
            case CELL_3:
                onBindCell3(holder, position);
                break;

            case CELL_ITEMS_PROFILE:
                onBindItemProfile(holder, position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return lst.size();
    }


    /**
     * Rows whose action is the separator action show only the separator view. Any other row hides
     * the separator and shows the title and picture.
     */
    private void onBindCell1(RecyclerView.ViewHolder holder, int position) {
        final VHMenu1 menu = (VHMenu1)holder;

        ObjSlideMenuItem item = lst.get(position);

        // Both views get an explicit visibility in each branch because holders are reused. A
        // holder that last showed a separator would otherwise keep its container hidden.
        if (item.GetAction() == MenuActionManager.Action_Seprator) {
            menu.rl_contianer.setVisibility(View.GONE);
            menu.ll_sep.setVisibility(View.VISIBLE);
        } else {
            menu.ll_sep.setVisibility(View.GONE);
            menu.rl_contianer.setVisibility(View.VISIBLE);
            menu.txt_menu.setText(item.GetTitle());

            // Glide loads the encoded URL, and the image view is then hidden when the raw URL is
            // empty. For example, pic "" gives GONE, so no blank picture area is left.
            String pic_Url = lst.get(position).GetPic();
            Glide.with(context)
                    .load(HelperClass.Encode_Url(pic_Url))
                    .into(menu.img_menu);

            if (pic_Url.equals("")) {
                menu.img_menu.setVisibility(View.GONE);
            } else {
                menu.img_menu.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same steps as onBindCell1, but on VHMenu2, whose container is a RelativeLayout.
     */
    private void onBindCell2(RecyclerView.ViewHolder holder, int position) {
        final VHMenu2 menu = (VHMenu2) holder;

        ObjSlideMenuItem item = lst.get(position);
        if (item.GetAction() == MenuActionManager.Action_Seprator) {//For Seprator Action

            menu.rl_contianer.setVisibility(View.GONE);
            menu.ll_sep.setVisibility(View.VISIBLE);

        } else {

            menu.ll_sep.setVisibility(View.GONE);
            menu.rl_contianer.setVisibility(View.VISIBLE);

            menu.txt_menu.setText(item.GetTitle());
            String pic_Url = lst.get(position).GetPic();

            Glide.with(context)
                    .load(HelperClass.Encode_Url(pic_Url))
                    .into(menu.img_menu);

            if (pic_Url.equals("")) {
                menu.img_menu.setVisibility(View.GONE);
            } else {
                menu.img_menu.setVisibility(View.VISIBLE);

            }
        }

    }


    /**
     * Same steps as onBindCell1, but on VHMenu3, whose title is a VerticalTextView.
     */
    private void onBindCell3(RecyclerView.ViewHolder holder, int position) {
        final VHMenu3 menu = (VHMenu3) holder;

        ObjSlideMenuItem item = lst.get(position);

        if (item.GetAction() == MenuActionManager.Action_Seprator) {//For Seprator Action

            menu.rl_contianer.setVisibility(View.GONE);
            menu.ll_sep.setVisibility(View.VISIBLE);

        } else {

            menu.ll_sep.setVisibility(View.GONE);
            menu.rl_contianer.setVisibility(View.VISIBLE);

            menu.txt_menu.setText(item.GetTitle());
            String pic_Url = lst.get(position).GetPic();

            Glide.with(context)
                    .load(HelperClass.Encode_Url(pic_Url))
                    .into(menu.img_menu);

            if (pic_Url.equals("")) {
                menu.img_menu.setVisibility(View.GONE);
            } else {
                menu.img_menu.setVisibility(View.VISIBLE);

            }
        }

    }


    /**
     * Binds like the other cells, then also puts a chevron drawable in the title's left
     * compound-drawable slot.
     */
    private void onBindItemProfile(RecyclerView.ViewHolder holder, int position) {
        final VH_ItemsProfile menu = (VH_ItemsProfile)holder;

        ObjSlideMenuItem item = lst.get(position);

        if (item.GetAction() == MenuActionManager.Action_Seprator) {
            menu.rl_contianer.setVisibility(View.GONE);
            menu.ll_sep.setVisibility(View.VISIBLE);
        } else {

            menu.ll_sep.setVisibility(View.GONE);
            menu.rl_contianer.setVisibility(View.VISIBLE);

            menu.txt_menu.setText(item.GetTitle());
            String pic_Url = lst.get(position).GetPic();

            Glide.with(context)
                    .load(HelperClass.Encode_Url(pic_Url))
                    .into(menu.img_menu);


            if (pic_Url.equals("")) {
                menu.img_menu.setVisibility(View.GONE);
            } else {
                menu.img_menu.setVisibility(View.VISIBLE);

            }

            // The direction is read again on every bind through a fresh MyDirection built from the
            // adapter's context.
            MyDirection myDirection = new MyDirection(context);

            // In RTL the chevron points left, otherwise right, so it points away from the text's
            // start in either direction.
            if (myDirection.GetLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {

                // The tint colour is built by turning the resource's ARGB int into hex text with a
                // '#' in front. For example, 0x40000000 becomes "#40000000".
                menu.txt_menu.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableHelper.withContext(context)
                                .withColor("#" + Integer.toHexString(context.getResources().getColor(R.color.bblack_25)))
                                .withDrawable(R.drawable.ic_baseline_chevron_left_20)
                                .tint()
                                .get(),
                        null, null, null);

            } else {
                menu.txt_menu.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableHelper.withContext(context)
                                .withColor("#" + Integer.toHexString(context.getResources().getColor(R.color.bblack_25)))
                                .withDrawable(R.drawable.ic_baseline_chevron_right_20)
                                .tint()
                                .get(),
                        null, null, null);
            }


        }

    }


    /**
     * CELL_1_RIGHT is also the default that ObjSlideMenu.getCellType returns for modes it does not
     * map.
     */
    public enum MENU_CELL_TYPE{
        CELL_1_RIGHT,CELL_1_LEFT,CELL_2,CELL_3,CELL_ITEMS_PROFILE
    }



}
