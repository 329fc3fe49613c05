/*
 * Parses the "fields" array of the register form JSON into field descriptions and offers an email
 * format check. Each field has a name, a title, a type that defaults to text, a required flag and
 * a list of options. The type constants decide which input the register activity's MakeView
 * builds.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.util.Patterns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The shop's register form (Pref "pref_register_frm") and the checks of its fields.
public class Obj_Registerform {
    public static final String TYPE_CHECK_BOX = "check_box";
    public static final String TYPE_RADIO_BUTTON = "radio_button";
    public static final String TYPE_STATE = "state";
    public static final String TYPE_CITY_STATE = "city_state";
    public static final String TYPE_MAP = "map";
    public static final String TYPE_PASSWORD = "password";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_EMAIL = "email";

    // a field: its key at the shop, title, type (text, email, phone, password or one above), required, choices
    public final String name, title, type;
    public final boolean required;
    public final List<String> options = new ArrayList<>();

    public Obj_Registerform(String name, String title, String type, boolean required) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.required = required;
    }

    public static List<Obj_Registerform> GetFields(String json) {
        List<Obj_Registerform> fields = new ArrayList<>();
        try {
            // Any error, such as bad JSON or a field without a name or title, ends parsing there.
            // Fields parsed before it are still returned; later ones are lost.
            JSONArray arr = new JSONObject(json).getJSONArray("fields");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject j = arr.getJSONObject(i);
                Obj_Registerform field = new Obj_Registerform(j.getString("name"), j.getString("title"),
                        j.optString("type", "text"), j.optBoolean("required"));
                JSONArray options = j.optJSONArray("options");
                // options is optional; without it the list stays empty.
                for (int k = 0; options != null && k < options.length(); k++)
                    field.options.add(options.getString(k));
                fields.add(field);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fields;
    }

    public static boolean EmailValidator(String email) {
        // Surrounding spaces are ignored before the pattern match, and null gives false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
