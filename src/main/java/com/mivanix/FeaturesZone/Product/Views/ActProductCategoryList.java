package com.mivanix.FeaturesZone.Product.Views;

import androidx.appcompat.app.AppCompatActivity;

public class ActProductCategoryList extends AppCompatActivity {
    // its content comes with step 4
}
