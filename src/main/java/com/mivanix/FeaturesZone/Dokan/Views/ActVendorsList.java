/*
 * Lists the shop's vendors and reloads them for a city chosen in a filter dialog. Each load
 * replaces the list and notifies the adapter; only the unfiltered load also rebuilds the city
 * choices, so picking a city never shrinks the choices offered next time. Tapping a vendor opens
 * its profile through ActionManager.
 */
package com.mivanix.FeaturesZone.Dokan.Views;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_listVendor;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

/* The shop's vendors; the filter narrows them to one of their cities. */
public class ActVendorsList extends AppCompatActivity {

    private final List<ObjVendor> vendorList = new ArrayList<>();
    private final List<String> cities = new ArrayList<>();
    private Adp_listVendor adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vendors_list);
        RecyclerView rcvendor = findViewById(R.id.act_vendors_list_rcv);
        rcvendor.setLayoutManager(new LinearLayoutManager(this));
        adp = new Adp_listVendor(this, Adp_listVendor.CELL_TYPE.TYPE0, vendorList,
                position -> new ActionManager(this).goDokanVendorProfile(vendorList.get(position)));
        rcvendor.setAdapter(adp);
        findViewById(R.id.act_vendors_list_txt_filter).setOnClickListener(v ->
                new DlgDokanFilter(this, cities, city -> load(city.equals("همه") ? "" : city)).show());
        load("");
    }

    private void load(String city) {
        FetchData fetch = new FetchData(this);
        fetch.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                vendorList.clear();
                vendorList.addAll(ObjVendor.GetList(result));
                adp.notifyDataSetChanged();
                if (city.isEmpty()) {
                    // Cities are collected without duplicates in first-seen order, e.g. vendors in
                    // A, B, A give [A, B]; a vendor with no city key adds an empty entry.
                    cities.clear();
                    for (ObjVendor v : vendorList)
                        if (!cities.contains(v.json.optString("city")))
                            cities.add(v.json.optString("city"));
                }
            }

            @Override
            public void onError(Exception e) {
                ToastAlert.makeText(ActVendorsList.this, getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            }
        });
        fetch.excute(LinkMaker.getVendor(this, city, ""));
    }
}
