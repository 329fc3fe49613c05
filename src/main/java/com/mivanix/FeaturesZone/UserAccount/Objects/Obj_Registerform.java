package com.mivanix.FeaturesZone.UserAccount.Objects;

import android.util.Patterns;

// The shop's register form (Pref "pref_register_frm") and the checks of its fields.
public class Obj_Registerform {

    public static boolean EmailValidator(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
