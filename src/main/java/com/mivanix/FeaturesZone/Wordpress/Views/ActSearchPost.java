package com.mivanix.FeaturesZone.Wordpress.Views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.MainPage.Views.Frg.Frg_Main_Search_Post;
import com.senfsaz.R;

// The post search as a screen of its own: the search tab's page.
public class ActSearchPost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_post);
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.act_search_post_fl, new Frg_Main_Search_Post()).commit();
    }
}
