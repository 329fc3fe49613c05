package com.mivanix.FeaturesZone.Order.Views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Basket;
import com.senfsaz.R;

// The basket as a screen (from a menu, the "added" sheet, or as the navigation bar's tab with "call-from-tabhost").
public class ActBasket extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_basket);
        View back = findViewById(R.id.act_basket_back);
        back.setVisibility(getIntent().getBooleanExtra("call-from-tabhost", false) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> finish());
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.act_basket_container, new Frg_Main_Basket()).commit();
    }
}
