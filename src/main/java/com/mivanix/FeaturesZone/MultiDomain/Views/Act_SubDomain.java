/*
 * Lists the store names from App_Setting's subdomain setting. Picking one writes its url, store
 * and store name into Pref, restarts the app through ActionManager and closes this screen.
 */
package com.mivanix.FeaturesZone.MultiDomain.Views;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.MultiDomain.Objects.Obj_SubDomain;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

// The settings' stores; a choice points the app at that store and starts it again.
public class Act_SubDomain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sub_domain);
        List<Obj_SubDomain> stores = Obj_SubDomain.GetList(new App_Setting(this).Get_SubDomain());
        // names is built in the same order as stores, so one list position indexes both.
        List<String> names = new ArrayList<>();
        for (Obj_SubDomain store : stores) {
            names.add(store.store_name);
        }
        ListView lst = findViewById(R.id.lst_subdomain);
        lst.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lst.setOnItemClickListener((parent, view, position, id) -> {
            Obj_SubDomain store = stores.get(position);
            Pref pref = new Pref(this);
            // All three values are saved before restartApp, so the restarted app reads the chosen
            // store.
            pref.SetValue(Pref.Pref_SubDomain_Url, store.url);
            pref.SetValue(Pref.Pref_Subdomain_store, store.store);
            pref.SetValue(Pref.Pref_Subdomain_store_name, store.store_name);
            new ActionManager(this).restartApp();
            finish();
        });
    }
}
