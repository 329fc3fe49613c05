/*
 * Lists the profile menu items from the settings JSON in a RecyclerView and runs the tapped item
 * through MenuActionManager. Fill reads the settings from Pref again each time and swaps in a new
 * adapter. It runs when the view is created and on every LoginManager login-change broadcast,
 * whose receiver lives as long as the view.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Adp.Adp_ItemMenu;
import com.mivanix.FeaturesZone.PageBuilder.Menu.MenuActionManager;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenu;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenuItem;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

/* The profile tab: the settings' profile items, listed again when the login changes. */
public class Frg_Main_Pfile extends Fragment {
    private RecyclerView rcv;
    /**
     * Fill replaces this list rather than changing it. The click listener reads the field at tap
     * time, so a position indexes the list the current adapter shows.
     */
    private List<ObjSlideMenuItem> items = new ArrayList<>();
    private final BroadcastReceiver loginChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fill();
        }
    };

    public Frg_Main_Pfile() {
    }

    /**
     * The activity argument is not kept; the fragment uses getContext and getActivity instead.
     */
    public Frg_Main_Pfile(Activity act) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_pfile, container, false);
        rcv = view.findViewById(R.id.frg_main_pfile_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                (v, position) -> new MenuActionManager(getActivity()).action(items.get(position))));
        // Fill uses rcv, so it must come after rcv is found and given its layout manager.
        Fill();
        requireContext().registerReceiver(loginChanged, new IntentFilter(LoginManager.ACTION_LOGIN_CHANGED));
        return view;
    }

    private void Fill() {
        ObjSlideMenu menu = ObjSlideMenu.GetItemsProfile(new Pref(getContext()).GetValue("pref_jsonsetting", ""));
        // Without a profile menu in the settings the list is empty rather than null, so the
        // adapter and the click listener work on an empty list.
        items = menu == null ? new ArrayList<>() : menu.GetItems(getContext());
        rcv.setAdapter(new Adp_ItemMenu(getContext(), Adp_ItemMenu.MENU_CELL_TYPE.CELL_ITEMS_PROFILE, items));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireContext().unregisterReceiver(loginChanged);
    }
}
