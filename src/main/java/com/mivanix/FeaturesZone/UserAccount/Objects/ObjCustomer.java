/*
 * Parses a customer JSON into a read-only object whose fields default to -1 and empty strings.
 * Parsing stops at the first failure, so invalid JSON or a missing or non-numeric id leaves every
 * field at its default. The other keys are optional.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;

import org.json.JSONException;
import org.json.JSONObject;

/* The logged-in customer, from the login answer kept in Pref "pref_infologin2"; empty fields for a guest. */
public class ObjCustomer {

    private int id = -1;
    private String username = "";
    private String email = "";
    private String first_name = "";
    private String last_name = "";
    private String avatar = "";

    public static ObjCustomer GetCustomer(String json) {
        ObjCustomer customer = new ObjCustomer();
        try {
            JSONObject j = new JSONObject(json);
            // id is read first and strictly; the optString calls after it give "" for absent keys.
            customer.id = j.getInt("id");
            customer.username = j.optString("username");
            customer.email = j.optString("email");
            customer.first_name = j.optString("first_name");
            customer.last_name = j.optString("last_name");
            customer.avatar = j.optString("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customer;
    }

    public int GetId() {
        return id;
    }

    public String GetUsername() {
        return username;
    }

    public String GetEmail() {
        return email;
    }

    public String GetLast_Name() {
        return last_name;
    }

    public String GetFullName() {
        // Trimming drops the joining space when a name is empty, e.g. "Ann" and "" give "Ann", and
        // a guest gives "".
        return (first_name + " " + last_name).trim();
    }

    // the site's avatar of the account (Gravatar on a WordPress site)
    public String GetAvatarGravatar() {
        return avatar;
    }

    public String GetAvatarGoogle(Context context) {
        // Not part of the parsed JSON: it is read from Pref on every call.
        return new Pref(context).GetValue("pref_urlpicgoogle", "");
    }
}
