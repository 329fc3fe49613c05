package com.mivanix.FeaturesZone.Wallet.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.senfsaz.R;

/* The customer's wallet: the top-up page and the transactions page in tabs. */
public class ActWallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet);
        FrgChargeWallet.actCharg = this;
        FrgWalletTransaction.actCharg = this;

        ViewPager pager = findViewById(R.id.act_wallet_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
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
}
