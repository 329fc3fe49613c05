/*
 * Holds the nine address fields as public strings that default to empty, and writes them into a
 * new JSON object under the same keys. Subclasses extend toJson by adding keys to the object it
 * returns.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects;

import org.json.JSONException;
import org.json.JSONObject;

// The shipping address of an order or a customer, in WooCommerce's fields.
public class ObjUserShippingAddress {

    public String first_name = "", last_name = "", company = "", address_1 = "", address_2 = "", city = "", state = "",
            postcode = "", country = "";

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("first_name", first_name).put("last_name", last_name).put("company", company)
                .put("address_1", address_1).put("address_2", address_2).put("city", city).put("state", state)
                .put("postcode", postcode).put("country", country);
    }
}
