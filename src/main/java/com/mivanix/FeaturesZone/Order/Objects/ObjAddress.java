/*
 * Holds one customer address as six strings and converts it to and from a JSON object keyed by the
 * Parse constants. ConvertStringToJSON writes the same six keys that ConvertJSONtoString reads, so
 * an address round-trips through the pair.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import com.mivanix.API.Parse;

import org.json.JSONException;
import org.json.JSONObject;

// A saved address of the customer (a row "user-address" of the local DB, kept as JSON).
public class ObjAddress {

    // true while Act_UserAddress edits an existing row
    public static boolean Is_Editable = false;
    /**
     * Fields start as empty strings rather than null.
     */
    public String country = "", state = "", city = "", address = "", postalCode = "", phone = "";

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Builds a new object and ignores this instance, and a missing key becomes an empty string.
     */
    public ObjAddress ConvertJSONtoString(JSONObject json) {
        ObjAddress a = new ObjAddress();
        a.country = json.optString(Parse.Country);
        a.state = json.optString(Parse.State);
        a.city = json.optString(Parse.City);
        a.address = json.optString(Parse.Address);
        a.postalCode = json.optString(Parse.PostalCode);
        a.phone = json.optString(Parse.Phone);
        return a;
    }

    /**
     * Also ignores this instance and reads only the address passed in.
     */
    public JSONObject ConvertStringToJSON(ObjAddress a) {
        JSONObject json = new JSONObject();
        try {
            json.put(Parse.Country, a.country).put(Parse.State, a.state).put(Parse.City, a.city)
                    .put(Parse.Address, a.address).put(Parse.PostalCode, a.postalCode).put(Parse.Phone, a.phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
