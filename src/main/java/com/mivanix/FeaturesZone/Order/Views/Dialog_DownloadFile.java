/*
 * Lists an order's downloadable files in a titled dialog and opens the chosen file's download_url
 * with an ACTION_VIEW intent, so the system picks the app. The constructor keeps the list and the
 * app font. onCreate reuses the dlg_downloadfile layout, sets the files_list title and binds the
 * list to Adp_downloadfile. A RecyclerItemClickListener maps a tapped row position back into the
 * same list, so the adapter and the click handler must see the same items in the same order.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_downloadfile;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderFile;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

public class Dialog_DownloadFile extends Dialog {

    private final Typeface TF;
    /**
     * Replaced by the constructor's list, which both the adapter and the click handler index.
     */
    private List<ObjOrderFile> lst = new ArrayList<>();

    public Dialog_DownloadFile(Activity c, List<ObjOrderFile> lst) {
        super(c);

        TF = Pref.GetFontApp(c);
        this.lst = lst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_downloadfile);

        TextView txttitle = findViewById(R.id.dlg_downloadfile_txttitle);
        txttitle.setText(getContext().getResources().getString(R.string.files_list));

        RecyclerView reclist = findViewById(R.id.dlg_downloadfile_reclist);
        reclist.addItemDecoration(new SpacesItemDecoration(0, 0, 2, 2));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclist.setLayoutManager(linearLayoutManager);
        Adp_downloadfile Adp_list = new Adp_downloadfile(getContext(), lst);
        reclist.setAdapter(Adp_list);
        reclist.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The row position indexes lst, the list the adapter was built from, so tapping
                // row 0 opens the first file's URL.
                i.setData(Uri.parse(lst.get(position).download_url));
                getContext().startActivity(i);
            }
        }));

        txttitle.setTypeface(TF);

        // Outside touches do not close the dialog, so a stray tap beside the list does not lose
        // it.
        setCanceledOnTouchOutside(false);

    }


}
