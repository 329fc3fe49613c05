/*
 * Lists every downloadable file from the customer's orders and opens a file's download URL in an
 * outside viewer when its row is tapped. The click listener is attached before any data exists,
 * and the callback later fills the shared files list. Only orders whose download is permitted
 * contribute files, in order.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_downloadfile;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderFile;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

// The files of the logged-in customer's orders whose download is permitted; a click opens the file.
public class Act_PurchasedFiles extends AppCompatActivity {

    /**
     * Shared by the click listener and the fetch callback, so a tapped position indexes the same
     * list the adapter shows.
     */
    private final List<ObjOrderFile> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_purchased_files);
        RecyclerView rec = findViewById(R.id.act_purchased_files_rec);
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The listener reads files at tap time, so it works once the callback has filled the list
        // and set the adapter.
        rec.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(files.get(position).download_url)))));
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String res) {
                try {
                    // Each permitted order's downloadable items are parsed and appended, so two
                    // orders with two files each give four rows.
                    for (ObjOrder_2Remove o : Parse.getOrder(new JSONArray(res))) {
                        if (o.Get_Is_Download_Permitted())
                            files.addAll(ObjOrderFile.initFromJson(o.Get_Downloadable_Items()));
                    }
                } catch (JSONException e) {
                    // Files appended before the failing step stay in the list and are still shown
                    // below.
                    e.printStackTrace();
                }
                // This runs after a parse failure too, so a bad response with nothing appended
                // shows the empty text.
                findViewById(R.id.act_purchased_files_txt_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                rec.setAdapter(new Adp_downloadfile(Act_PurchasedFiles.this, files));
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getCustomerOrdersURL(this), LinkMaker.getCustomerOrdersParms(this));
    }
}
