/*
 * A page-builder element that shows a horizontally scrolling list of vendors loaded from the
 * server, with placeholder cells while loading and a background tinted from a header image. The
 * constructor inflates the layout, findview builds the adapter over an empty vendor list and sets
 * up the recycler, and prepare starts the color lookup and the network fetch. The fetch callback
 * adds the parsed vendors to the same list the adapter holds and refreshes it. Item clicks read
 * that shared list to open a vendor profile.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.VendorList;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_listVendor;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.Helper.ColorFinder;
import com.mivanix.Helper.HelperClass;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class PBE_DokanList extends RelativeLayout {
    Activity activity;



    /**
     * Passed unchanged to the adapter in both constructor variants.
     */
    final Adp_listVendor.CELL_TYPE cellType ;
    /**
     * An empty string selects the adapter without a header. Must not be null, because findview
     * calls equals on it.
     */
    private String headerImage = "";
    private Pref pref;
    private MyDirection dir;
    private RelativeLayout rl_main;
    private ShimmerRecyclerView rcvendor;
    private Adp_listVendor adp;
    /**
     * Created once in findview and handed to the adapter. The fetch callback appends to it in
     * place, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<ObjVendor> vendorList;
    public PBE_DokanList(Activity activity,Adp_listVendor.CELL_TYPE cellType,String headerImage) {
        super(activity);
        this.activity = activity;
        this.cellType = cellType ;
        this.headerImage = headerImage ;
        LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.pbe_dokanlist,this,true);
        // findview must run before prepare, because prepare uses rcvendor and adp.
        findview();
        prepare();
    }

    private void findview() {
        pref = new Pref(activity);
        dir = new MyDirection(activity);
        rcvendor = findViewById(R.id.pbe_dokanlist_list);
        rl_main = findViewById(R.id.pbe_dokanlist_rl_main);
        rl_main.setLayoutDirection(dir.GetLayoutDirection());
        rl_main.setTextDirection(dir.GetTextDirection());
        vendorList = new ArrayList<>();
        // A header image selects the adapter overload that also takes the image and a true flag.
        // The click handling is the same in both branches.
        if (!headerImage.equals("")) {
            adp = new Adp_listVendor(activity, cellType, vendorList,headerImage,true, new Adp_listVendor.Listener_RecyclerView() {
                @Override
                public void OnItemClick(int position) {
                    ActionManager am = new ActionManager(activity);
                    // The clicked position is used directly as an index into vendorList.
                    am.goDokanVendorProfile(vendorList.get(position));
                }
            });
        } else {
            adp = new Adp_listVendor(activity, cellType, vendorList, new Adp_listVendor.Listener_RecyclerView() {
                @Override
                public void OnItemClick(int position) {
                    ActionManager am = new ActionManager(activity);
                    am.goDokanVendorProfile(vendorList.get(position));
                }
            });
        }
        // Adds 10-unit spacing on the first two sides and none on the other two.
        rcvendor.addItemDecoration(new SpacesItemDecoration(10,10,0,0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvendor.setLayoutManager(linearLayoutManager);
        // Two placeholder cells are shown while the shimmer adapter is active.
        rcvendor.setDemoChildCount(2);
        rcvendor.setAdapter(adp);
    }
    private void prepare(){
        // The shimmer stays until either fetch callback hides it.
        rcvendor.showShimmerAdapter();
        ColorFinder finder = new ColorFinder(activity);
        // Runs even when headerImage is empty. The background changes only when the callback
        // delivers a color, independently of the vendor fetch.
        finder.findDominantColorFromURL(
                (HelperClass.Encode_Url(headerImage)),
                ColorFinder.DominantColorMode.ZERO_ZERO_PIX,
                dominantColor -> PBE_DokanList.this.setBackgroundColor(dominantColor));
        FetchData fetch =new FetchData(activity);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // Appends rather than replaces, so a second successful result would add its
                // vendors after the first set.
                vendorList.addAll(ObjVendor.GetList(result));
                adp.notifyDataSetChanged();
                rcvendor.hideShimmerAdapter();
            }

            @Override
            public void onError(Exception e) {
                // On error the list stays empty, and the shimmer is still removed so placeholders
                // do not stay on screen.
                ToastAlert.makeText(activity, getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                rcvendor.hideShimmerAdapter();
            }
        });
        // Both extra arguments are empty strings.
        fetch.excute(LinkMaker.getVendor(activity,"",""));
    }
}
