/*
 * Reads the wallet transaction list from the shop's JSON into plain objects, keeping each value as
 * text.
 */
package com.mivanix.FeaturesZone.Wallet.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* A transaction of the customer's wallet as the shop lists it: [{type (credit|debit), date, amount, balance, details}]. */
public class ObjWalletTransaction {

    public String type;
    public String date;
    public String amount;
    public String balance;
    public String details;

    /**
     * getString throws JSONException when type, date, amount or balance is missing, and that
     * aborts the whole list. details uses optString, so a missing details never throws.
     */
    public static List<ObjWalletTransaction> GetList(JSONArray array) throws JSONException {
        List<ObjWalletTransaction> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ObjWalletTransaction transaction = new ObjWalletTransaction();
            transaction.type = json.getString("type");
            transaction.date = json.getString("date");
            transaction.amount = json.getString("amount");
            transaction.balance = json.getString("balance");
            transaction.details = json.optString("details");
            list.add(transaction);
        }
        return list;
    }
}
