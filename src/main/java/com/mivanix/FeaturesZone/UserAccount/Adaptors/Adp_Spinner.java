package com.mivanix.FeaturesZone.UserAccount.Adaptors;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/* The choices of a spinner, one text per row of the layout res (a TextView). */
public class Adp_Spinner extends ArrayAdapter<String> {

    public Adp_Spinner(Context context, int res, List<String> items) {
        super(context, res, items);
    }
}
