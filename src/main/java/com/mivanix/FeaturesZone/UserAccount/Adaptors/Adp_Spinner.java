package com.mivanix.FeaturesZone.UserAccount.Adaptors;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// The rows of a spinner: one text each, in the given cell layout (a TextView).
public class Adp_Spinner extends ArrayAdapter<String> {

    public Adp_Spinner(Context context, int res, List<String> lst) {
        super(context, res, lst);
    }
}
