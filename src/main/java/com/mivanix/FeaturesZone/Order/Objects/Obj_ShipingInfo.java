/*
 * Collects checkout address data under JSON field names. Put writes each key into a backing
 * JSONObject and copies the known address fields into both a shipping and a billing address
 * object, while unknown keys become ObjOrderMeta entries in lstMeta. The getters and GetString
 * read back from the JSONObject and return an empty string for a missing key, and Remove deletes a
 * key from the JSON and from lstMeta. Static helpers look up a state name or id through
 * SQLsource_State and give a string resource for the country code IR.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import android.content.Context;

import com.mivanix.AppSetting.DB.State;
import com.mivanix.AppSetting.DB.database_states.SQLsource_State;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderMeta;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_Registerform;
import com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects.ObjUserBillingAddress;
import com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects.ObjUserShippingAddress;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Obj_ShipingInfo {
    /**
     * These keys are the case labels in Put, which needs them to be compile-time constants; that
     * is why they are static final.
     */
    public static final String Shipping_Phone = "phone";
    public static final String Shipping_Email = "email";
    public static final String Shipping_First_Name = "first_name";
    public static final String Shipping_Last_Name = "last_name";
    public static final String Shipping_Address_1 = "address_1";
    public static final String Shipping_Address_2 = "address_2";
    public static final String Shipping_City = "city";
    public static final String Shipping_State = "state";
    public static final String Shipping_Postcode = "postcode";
    public static final String Shipping_Country = "country";
    public static final String Shipping_CustomerNote = "customer_note";
    /**
     * The backing store that the getters read. shipping and billing are only filled through Put,
     * never from this object.
     */
    private JSONObject Meta;
    public ObjUserShippingAddress shipping;
    public ObjUserBillingAddress billing;
    public List<ObjOrderMeta> lstMeta;

    public Obj_ShipingInfo(JSONObject shipinginfo) {
        shipping = new ObjUserShippingAddress();
        billing = new ObjUserBillingAddress();
        lstMeta = new ArrayList<>();


        // The given object is used as the store without copying its keys into shipping, billing or
        // lstMeta, and a null argument makes every later getter or Put fail.
        Meta = shipinginfo;
    }

    public Obj_ShipingInfo() {
        shipping = new ObjUserShippingAddress();
        billing = new ObjUserBillingAddress();
        lstMeta = new ArrayList<>();
        Meta = new JSONObject();
    }

    /**
     * Each getter reads one key with getString; a missing key prints a stack trace and gives an
     * empty string.
     */
    public String Get_FirstName() {
        try {
            return Meta.getString(Shipping_First_Name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String Get_LastName() {
        try {
            return Meta.getString(Shipping_Last_Name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String Get_Address_1() {
        try {
            return Meta.getString(Shipping_Address_1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String Get_City() {
        try {
            return Meta.getString(Shipping_City);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String Get_State() {
        try {
            return Meta.getString(Shipping_State);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String Get_Postcode() {
        try {
            return Meta.getString(Shipping_Postcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String Get_Country() {
        try {
            return Meta.getString(Shipping_Country);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The phone is read from the JSON store, though Put copies it only into billing.
     */
    public String Get_Phone() {
        try {
            return Meta.getString(Shipping_Phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Meta is updated before the switch, so every key ends up in the JSON even when the address
     * copies ignore it. value must be non-null because toString is called on it.
     */
    public void Put(String key, Object value) {
        try {
            Meta.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (key) {
            case Shipping_City:
                shipping.city = value.toString();
                billing.city = value.toString();
                break;
            case Shipping_Address_1:
                shipping.address_1 = value.toString();
                billing.address_1 = value.toString();
                break;
            case Shipping_Postcode:
                shipping.postcode = value.toString();
                billing.postcode = value.toString();
                break;
            case Shipping_State:
                shipping.state = value.toString();
                billing.state = value.toString();
                break;

            case Shipping_Country:
                shipping.country = value.toString();
                billing.country = value.toString();
                break;
            case Shipping_First_Name:
                shipping.first_name = value.toString();
                billing.first_name = value.toString();
                break;
            case Shipping_Last_Name:
                shipping.last_name = value.toString();
                billing.last_name = value.toString();
                break;
            case Shipping_Address_2:
                shipping.address_2 = value.toString();
                billing.address_2 = value.toString();
                break;

            case Shipping_Email:
                // An email that fails the validator is still stored in Meta but is not copied to
                // billing.
                if (Obj_Registerform.EmailValidator(value.toString()))
                    billing.email = value.toString();
                break;
            case Shipping_Phone:
                billing.phone = value.toString();
                break;
            case "company":
                shipping.company = value.toString();
                billing.company = value.toString();
                break;

            // Unknown keys are appended, so putting the same key twice leaves two entries in
            // lstMeta while Meta keeps only the last value.
            default:
                lstMeta.add(new ObjOrderMeta(key, value.toString()));
                break;

        }

    }

    /**
     * The i-- keeps the index on the element that shifted into place, so two adjacent matches at 2
     * and 3 are both removed. Fields already copied into shipping and billing stay as they are.
     */
    public void Remove(String key) {
        Meta.remove(key);
        for (int i = 0; i < lstMeta.size(); i++) {
            if (lstMeta.get(i).key.equals(key))
                lstMeta.remove(i--);
        }
    }

    public String GetString(String key) {
        try {
            return Meta.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Opens the state table, selects rows whose id matches with LIKE, closes it, and returns the
     * first name or an empty string. String.valueOf turns a null state into the text "null".
     */
    public static String GetNameState(Context mcontext, String state) {
        SQLsource_State sql = new SQLsource_State(mcontext);
        sql.open();
        // quotes are doubled so the value stays inside the SQL string literal
        String where = "id like'" + String.valueOf(state).replace("'", "''") + "'";
        List<State> state_lst = sql.GetState2(where);
        sql.close();
        if (state_lst.size() > 0)
            return state_lst.get(0).Get_Name();
        else return "";
    }

    /**
     * The reverse of GetNameState: matches on name and returns the first id, or an empty string.
     */
    public static String GetIDState(Context mcontext, String state) {
        SQLsource_State sql = new SQLsource_State(mcontext);
        sql.open();
        // quotes are doubled so the value stays inside the SQL string literal
        String where = "name like'" + String.valueOf(state).replace("'", "''") + "'";
        List<State> state_lst = sql.GetState2(where);
        sql.close();
        if (state_lst.size() > 0)
            return state_lst.get(0).Get_Id();
        else return "";

    }

    /**
     * Only "IR" is mapped, and any other code returns an empty string. Contry must be non-null
     * because equals is called on it.
     */
    public static String GetNameCountry(Context mcontext, String Contry) {
        if (Contry.equals("IR"))
            return mcontext.getResources().getString(R.string.iran);
        else return "";
    }
}
