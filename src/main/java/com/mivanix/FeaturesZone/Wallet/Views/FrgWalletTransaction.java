/*
 * Shows the signed-in customer's wallet transactions in a list. onCreateView binds the
 * RecyclerView and creates one Adp_Wallet over lst_trans, and every onResume empties that list,
 * shows a shimmer placeholder, fetches the customer's transactions by id, parses the JSON array
 * into lst_trans and notifies the adapter.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacingItemDecoration;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.FeaturesZone.Wallet.Adaptors.Adp_Wallet;
import com.mivanix.FeaturesZone.Wallet.Objects.ObjWalletTransaction;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FrgWalletTransaction extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static ActWallet actCharg;
    private ShimmerRecyclerView Lstview_trans;
    private Adp_Wallet Adp_wallet;
    private Context context;
    private View view;
    private Pref pref;
    private ObjCustomer Objcustomer;
    /**
     * Shared with the adapter, so it is final and only changed in place; assigning a new list
     * would leave the adapter drawing the old one.
     */
    private final List<ObjWalletTransaction> lst_trans = new ArrayList<>();
    public FrgWalletTransaction() {
        // Required empty public constructor
    }

    public static FrgWalletTransaction newInstance(String param1, String param2) {

        FrgWalletTransaction fragment = new FrgWalletTransaction();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frg_transaction, container, false);
        context = FrgWalletTransaction.this.getContext();
        MyDirection dir = new MyDirection(context);
        pref = new Pref(context);
        // Findview must run before PrePare, which sets the adapter on the list Findview binds, and
        // both before onResume, which uses that adapter.
        Findview();
        PrePare();

        return view;
    }

    private void Findview() {
        Objcustomer = ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", ""));
        Lstview_trans = view.findViewById(R.id.act_charg_lst_trans);
        Lstview_trans.setNestedScrollingEnabled(false);
        Lstview_trans.addItemDecoration(new SpacingItemDecoration(2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        Lstview_trans.setLayoutManager(layoutManager);
    }

    private void dotransaction() {
        // Removing every element empties the list, and notifying right after keeps the adapter
        // from drawing rows that no longer exist while the shimmer shows.
        lst_trans.removeAll(lst_trans);
        Adp_wallet.notifyDataSetChanged();
        Lstview_trans.showShimmerAdapter();

        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String output) {
                Lstview_trans.hideShimmerAdapter();
                // If the reply is not a JSON array the list stays empty and an error toast is
                // shown; the adapter is notified either way.
                try {
                    JSONArray transactions = new JSONArray(output);
                    // Cleared again before adding, so the list holds only this response.
                    lst_trans.clear();
                    lst_trans.addAll(ObjWalletTransaction.GetList(transactions));
                } catch (JSONException ex) {
                    ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                Adp_wallet.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The placeholder is hidden on failure too, leaving the emptied list in view.
                Lstview_trans.hideShimmerAdapter();
                ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();

            }
        });
        // Transactions are requested for the customer id parsed from the saved login info.
        String link = LinkMaker.Get_TA_Wallet(getContext(), String.valueOf(Objcustomer.GetId()));
        fetchData.excute(link);
    }

    private void PrePare() {
        // The adapter is bound to lst_trans once here; each later load only changes that list and
        // notifies it.
        Adp_wallet = new Adp_Wallet(getContext(), R.layout.cell_wallet_ta, lst_trans);
        Lstview_trans.setAdapter(Adp_wallet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen always fetches fresh transactions.
        dotransaction();
    }
}
