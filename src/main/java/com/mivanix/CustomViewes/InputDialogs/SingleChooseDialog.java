/*
 * Dialog that lists strings in a vertical RecyclerView through SingleChooseAdaptor. A tap on a row
 * passes that row's index in the list to callback.onSelect, then closes the dialog. The list is
 * read only once, when onCreate builds the view.
 */
package com.mivanix.CustomViewes.InputDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.CustomViewes.InputDialogs.Adaptors.SingleChooseAdaptor;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.senfsaz.R;

import java.util.List;

public class SingleChooseDialog extends Dialog {
    public SingleChooseDialog.Callback callback;
    private  List<String> lst;

    public SingleChooseDialog(Context context, List<String> lst, Callback callback) {
        super(context);
        this.lst=lst;
        this.callback=callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_choose_dialog);
        RecyclerView rcv=findViewById(R.id.single_choose_dialog_rcv);

        rcv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rcv.setAdapter(new SingleChooseAdaptor(getContext(),lst));
        // position is the adapter position, so it is the index into lst. The caller maps it back
        // to its own data.
        rcv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> {

                // The callback must be set before a row is tapped, since it is called without a
                // check.
                callback.onSelect(position);
                dismiss();

        }));
    }


    public interface Callback {
        void onSelect(int position);
    }
}
