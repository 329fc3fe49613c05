/*
 * Describes the customer edit form to Act_CoustomEdit, the base class.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_Registerform;
import com.senfsaz.R;

import java.util.Arrays;
import java.util.List;

/* The customer's name, email and billing details, saved at the shop as Act_CoustomEdit does. */
public class Act_EditCustomer extends Act_CoustomEdit {

    @Override
    protected List<Obj_Registerform> GetFields() {
        // Declares eight entries. first_name, last_name and email pass true as the last argument;
        // the five billing_ entries pass false. email, billing_phone and billing_state use
        // Obj_Registerform's type constants where the rest pass "text".
        return Arrays.asList(
                new Obj_Registerform("first_name", getString(R.string.first_name), "text", true),
                new Obj_Registerform("last_name", getString(R.string.last_name), "text", true),
                new Obj_Registerform("email", getString(R.string.field_email), Obj_Registerform.TYPE_EMAIL, true),
                new Obj_Registerform("billing_phone", getString(R.string.field_mobile), Obj_Registerform.TYPE_PHONE, false),
                new Obj_Registerform("billing_state", getString(R.string.state), Obj_Registerform.TYPE_STATE, false),
                new Obj_Registerform("billing_city", getString(R.string.city), "text", false),
                new Obj_Registerform("billing_address_1", getString(R.string.address), "text", false),
                new Obj_Registerform("billing_postcode", getString(R.string.postcode), "text", false));
    }
}
