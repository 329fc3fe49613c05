/*
 * Hosts the two wallet tabs and builds the request parameters for a top-up payment.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.senfsaz.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/* The customer's wallet: the top-up page and the transactions page in tabs. */
public class ActWallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet);
        // Both fragments reach the activity through these static fields. They are set before the
        // adapter is created, so the fragments find them already set.
        FrgChargeWallet.actCharg = this;
        FrgWalletTransaction.actCharg = this;

        ViewPager pager = findViewById(R.id.act_wallet_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is brought to the
        // resumed state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the top-up page; any other position is the transactions page.
                return position == 0 ? FrgChargeWallet.newInstance("", "") : FrgWalletTransaction.newInstance("", "");
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.charge_wallet : R.string.transactions);
            }
        });
        ((TabLayout) findViewById(R.id.act_wallet_tabs)).setupWithViewPager(pager);
    }

    // the params of the payment-methods request for a top-up of that amount: one line of the settings' wallet product
    public static ArrayList<NameValuePair> GetParamPay(JSONObject wallet, String user, String pass, int amount) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", user));
        params.add(new BasicNameValuePair("pass", pass));
        // The items list holds a single line. For example, product_id 55 and amount 50000 give
        // [{"product_id":55,"variation_id":0,"quantity":1,"price":"50000"}]. A missing product_id
        // becomes 0 through optInt.
        try {
            params.add(new BasicNameValuePair("items", new JSONArray().put(new JSONObject().put("product_id", wallet.optInt("product_id"))
                    .put("variation_id", 0).put("quantity", 1).put("price", String.valueOf(amount))).toString()));
        } catch (JSONException e) {
            // On failure the returned list holds only user and pass, with no items entry.
            e.printStackTrace();
        }
        return params;
    }
}
