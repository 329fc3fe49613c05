package com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects;

import org.json.JSONException;
import org.json.JSONObject;

// The billing address: the shipping fields and the customer's email and phone.
public class ObjUserBillingAddress extends ObjUserShippingAddress {

    public String email = "", phone = "";

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("email", email).put("phone", phone);
    }
}
