package com.mivanix.FeaturesZone.AutoFillFrom;

import android.content.Context;
import android.content.SharedPreferences;

/* Keeps the customer's known values (names, address, phone, ...) by field key, to fill forms with later. */
public class AutoFillForm {

    private final SharedPreferences values;

    public AutoFillForm(Context context) {
        values = context.getSharedPreferences("auto_fill_form", Context.MODE_PRIVATE);
    }

    public void saveValueByKey(String key, String value) {
        values.edit().putString(key, value).apply();
    }

    public String getValueByKey(String key) {
        return values.getString(key, "");
    }
}
