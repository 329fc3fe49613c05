/*
 * Wraps a horizontally scrolling RecyclerView of page-builder buttons in a LinearLayout. The
 * constructor inflates the layout and configures the list once. A later setup call supplies the
 * items and colors, then attaches a new AdpButtonsList with a horizontal LinearLayoutManager. The
 * two setup overloads do the same work, one taking loose arguments and the other a
 * PBObject.ButtonList.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.Adaptors.AdpButtonsList;
import com.mivanix.FeaturesZone.PageBuilder.PBObject;
import com.senfsaz.R;

import java.util.List;

public class PBEButtonsList extends LinearLayout {
    private RecyclerView reclist;
    private final Context context;
    public PBEButtonsList(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_buttons_list, this, true);
        find_view();
    }

    private void find_view(){
        reclist = findViewById(R.id.rv_cat);
        // Turning off nested scrolling and focus keeps the list from joining an enclosing
        // scroller's nested scroll or claiming focus.
        reclist.setNestedScrollingEnabled(false);
        reclist.setFocusable(false);
        reclist.addItemDecoration(new SpacesItemDecoration(8,8,4,4));
    }

    /**
     * The colors are strings for Color.parseColor, such as "#FF0000", and a malformed string
     * throws IllegalArgumentException. cellType must be one of the AdpButtonsList.CELL_TYPE_
     * values.
     */
    public void setup(List<ObjPBEButton> lst, String bgColor, String textColor,int cellType){
        AdpButtonsList adp=new AdpButtonsList(context,lst,cellType,Color.parseColor(bgColor),Color.parseColor(textColor));
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        reclist.setAdapter(adp);
        reclist.setLayoutManager(llm);
    }

    public void setup(PBObject.ButtonList objButtonList){
        AdpButtonsList adp=new AdpButtonsList(context,objButtonList.lst_items,objButtonList.cellType,Color.parseColor(objButtonList.colorBG),Color.parseColor(objButtonList.colorTxt));
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        reclist.setAdapter(adp);
        reclist.setLayoutManager(llm);
    }
}
