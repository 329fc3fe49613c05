/*
 * Shows the basket kept by BasketManager and takes the customer through a two-step checkout. The
 * view is redrawn from the stored order by showBasket on each basket-change broadcast, on resume
 * after the products are refreshed when the basket has items, and after the coupon is re-priced.
 * checkout() checks local rules, asks the shop for shipping methods and then payment methods, and
 * reveals the checkout panel; submit() then checks the form and choices, writes billing, shipping
 * and methods into the order, saves it and submits it. The shipping and payment adapters exist
 * only after checkout's answers arrive.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.DB.database.sb.AccountHandler;
import com.mivanix.AppSetting.DB.database.sb.ObjSB;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_BuyBasket;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_PayMethod;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_ShipingLine;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.ObjAddress;
import com.mivanix.FeaturesZone.Order.Objects.ObjExistProduct;
import com.mivanix.FeaturesZone.Order.Objects.Obj_ShipingInfo;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderCoupon;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderMeta;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderPaymentMethod;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderShippingMethod;
import com.mivanix.FeaturesZone.Order.Views.Dialog_CheckProduct;
import com.mivanix.FeaturesZone.Order.Views.Dialog_DiscountCopon;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_UserAddress;
import com.senfsaz.R;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* The basket (tab page, and ActBasket's content): its lines and totals, a discount code, then checkout: address,
 * shipping and payment methods, submit. */
public class Frg_Main_Basket extends Fragment {

    private Context context;
    private BasketManager basketManager;
    private Adp_BuyBasket adp;
    private Adp_ShipingLine adpShipping;
    private Adp_PayMethod adpPay;
    /**
     * Replaced by new lists on each checkout answer; shipping is chosen by index into lstShipping,
     * payment by method id.
     */
    private List<ObjOrderShippingMethod> lstShipping = new ArrayList<>();
    private List<ObjOrderPaymentMethod> lstPay = new ArrayList<>();
    private RecyclerView recShipping, recPayment;
    private TextView txtEmpty, txtSum, txtBenefit, txtCoupon, txtPayable;
    private LinearLayout llCheckout, llAddresses;
    private EditText edtFirstName, edtLastName, edtPhone, edtEmail, edtCity, edtAddress, edtPostcode;
    /**
     * Null until an address row is tapped; submit then adds its state and country.
     */
    private ObjAddress chosenAddress;

    /**
     * Re-renders and re-prices the coupon on every basket-change broadcast; registered in
     * onCreateView after all views are found and unregistered in onDestroyView, so the pair
     * follows the view's lifetime.
     */
    private final BroadcastReceiver brcBasketChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            showBasket();
            refreshCoupon();
        }
    };

    public Frg_Main_Basket() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_basket, container, false);
        context = getActivity();
        basketManager = new BasketManager(context);

        RecyclerView rec = view.findViewById(R.id.frg_main_basket_rec);
        rec.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the current items; showBasket swaps in the fresh list each time
        // it runs.
        adp = new Adp_BuyBasket(getActivity(), R.layout.cell_buy_basket, basketManager.getOrder().items);
        rec.setAdapter(adp);

        txtEmpty = view.findViewById(R.id.frg_main_basket_txt_empty);
        txtSum = view.findViewById(R.id.frg_main_basket_txt_sum);
        txtBenefit = view.findViewById(R.id.frg_main_basket_txt_benefit);
        txtCoupon = view.findViewById(R.id.frg_main_basket_txt_coupon);
        txtPayable = view.findViewById(R.id.frg_main_basket_txt_payable);
        llCheckout = view.findViewById(R.id.frg_main_basket_ll_checkout);
        llAddresses = view.findViewById(R.id.frg_main_basket_ll_addresses);
        edtFirstName = view.findViewById(R.id.frg_main_basket_edt_first_name);
        edtLastName = view.findViewById(R.id.frg_main_basket_edt_last_name);
        edtPhone = view.findViewById(R.id.frg_main_basket_edt_phone);
        edtEmail = view.findViewById(R.id.frg_main_basket_edt_email);
        edtCity = view.findViewById(R.id.frg_main_basket_edt_city);
        edtAddress = view.findViewById(R.id.frg_main_basket_edt_address);
        edtPostcode = view.findViewById(R.id.frg_main_basket_edt_postcode);

        recShipping = view.findViewById(R.id.frg_main_basket_rec_shipping);
        recShipping.setLayoutManager(new LinearLayoutManager(context));
        recShipping.addOnItemTouchListener(new RecyclerItemClickListener(context, (v, position) -> {
            // Shipping stores the tapped position, which submit uses as an index into lstShipping.
            adpShipping.selected = position;
            adpShipping.notifyDataSetChanged();
        }));
        recPayment = view.findViewById(R.id.frg_main_basket_rec_payment);
        recPayment.setLayoutManager(new LinearLayoutManager(context));
        recPayment.addOnItemTouchListener(new RecyclerItemClickListener(context, (v, position) -> {
            // Payment stores the method's id rather than the position; submit finds the method by
            // comparing ids, and -1 means none chosen.
            adpPay.selected = lstPay.get(position).id;
            adpPay.notifyDataSetChanged();
        }));

        view.findViewById(R.id.frg_main_basket_btn_coupon).setOnClickListener(v -> {
            Dialog_DiscountCopon dialog = new Dialog_DiscountCopon(context);
            // The dialog's coupon is not used here; showBasket reads the coupon back from the
            // stored order.
            dialog.onDone = coupon -> showBasket();
            dialog.show();
        });
        view.findViewById(R.id.frg_main_basket_btn_checkout).setOnClickListener(v -> checkout());
        view.findViewById(R.id.frg_main_basket_btn_add_address).setOnClickListener(v -> {
            // With the static flag false, id -1 and empty JSON, the address screen gets no
            // existing row; the long press in showAddresses passes true with a row's id and value.
            ObjAddress.Is_Editable = false;
            startActivity(new Intent(context, Act_UserAddress.class).putExtra("id", -1).putExtra("jsonvalue", ""));
        });
        view.findViewById(R.id.frg_main_basket_btn_submit).setOnClickListener(v -> submit());

        // Registration comes after every view is found, since onReceive redraws them.
        context.registerReceiver(brcBasketChanged, new IntentFilter(BasketManager.CHANGE_BASKET_ACTION));
        showBasket();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so addresses added or edited in the address screen appear on
        // return.
        showAddresses();
        // Product data is refreshed only for a non-empty basket; on failure the figures already
        // shown are left as they are.
        if (!basketManager.getOrder().items.isEmpty()) {
            basketManager.refreshBasketProducts(new BasketManager.CallBack() {
                @Override
                public void onDone(String jsr) {
                    showBasket();
                    refreshCoupon();
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(brcBasketChanged);
    }

    private void showBasket() {
        // The order is read from BasketManager on each call, so callers never pass it in.
        ObjOrder order = basketManager.getOrder();
        adp.lst = order.items;
        adp.notifyDataSetChanged();
        txtEmpty.setVisibility(order.items.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty basket hides the checkout panel, but a non-empty one does not reveal it; only
        // checkout does.
        if (order.items.isEmpty())
            llCheckout.setVisibility(View.GONE);
        double sum = basketManager.getSumProductPrice();
        // A coupon of 20000 on a sum of 120000 gives a payable 100000; a coupon of 150000 on the
        // same sum gives 0, since the payable amount is kept from going negative.
        double coupon = order.coupon == null ? 0 : Double.parseDouble(order.coupon.amount);
        txtSum.setText(getString(R.string.sum_price) + " " + ObjProduct.getFormatedAmount(sum, context));
        txtBenefit.setText(getString(R.string.your_benefit) + " " + ObjProduct.getFormatedAmount(basketManager.getSumProductsDiscountPrice(), context));
        txtCoupon.setVisibility(order.coupon == null ? View.GONE : View.VISIBLE);
        if (order.coupon != null)
            txtCoupon.setText(getString(R.string.discount_code) + " " + order.coupon.code + ": " + ObjProduct.getFormatedAmount(coupon, context));
        txtPayable.setText(getString(R.string.payable) + " " + ObjProduct.getFormatedAmount(Math.max(sum - coupon, 0), context));
    }

    // the coupon's amount on the basket's lines now, asked of the shop again (the request Dialog_DiscountCopon sends)
    private void refreshCoupon() {
        ObjOrder order = basketManager.getOrder();
        if (order.coupon == null)
            return;
        post(LinkMaker.getApplyCouponURL(context), LinkMaker.getApplyCouponParms(context, order.coupon.code, "", "", order.items), res -> {
            JSONObject json = new JSONObject(res);
            // The order is read again when the answer arrives, so basket changes made during the
            // request are kept; a failed answer drops the coupon from the order, a successful one
            // replaces it with the shop's new figures.
            ObjOrder now = basketManager.getOrder();
            now.coupon = json.getBoolean("success") ? ObjOrderCoupon.initFromJson(json.getString("data")) : null;
            basketManager.updateOrder(now);
            showBasket();
        });
    }

    private void showAddresses() {
        // Clearing first keeps repeated resumes from stacking duplicate rows.
        llAddresses.removeAllViews();
        DataBase db = new DataBase(context);
        db.open();
        // Addresses are the rows of AccountHandler's category in the local database, each holding
        // an address as JSON.
        List<ObjSB> rows = db.sbHandler().GetWithCat(AccountHandler.cat);
        db.close();
        for (ObjSB row : rows) {
            ObjAddress address;
            try {
                address = new ObjAddress().ConvertJSONtoString(new JSONObject(row.getValue()));
            } catch (JSONException e) {
                // A row whose value is not valid JSON is skipped rather than shown.
                continue;
            }
            TextView txt = new TextView(context);
            txt.setText(address.getState() + " " + address.getCity() + " " + address.getAddress() + " " + address.getPhone());
            // A tap fills the form from the address; a long press opens it for editing with its
            // row id and stored JSON.
            txt.setOnClickListener(v -> chooseAddress(address));
            txt.setOnLongClickListener(v -> {
                ObjAddress.Is_Editable = true;
                startActivity(new Intent(context, Act_UserAddress.class).putExtra("id", row.getId()).putExtra("jsonvalue", row.getValue()));
                return true;
            });
            llAddresses.addView(txt);
        }
    }

    private void chooseAddress(ObjAddress address) {
        // Names and email are left as typed; only city, address, postcode and phone come from the
        // address, while its state and country are kept for submit.
        chosenAddress = address;
        edtCity.setText(address.getCity());
        edtAddress.setText(address.getAddress());
        edtPostcode.setText(address.getPostalCode());
        edtPhone.setText(address.getPhone());
    }

    // the settings' rules, then the shop's quote: its shipping methods, or the lines it can no longer sell
    private void checkout() {
        ObjOrder order = basketManager.getOrder();
        // The checks run in order and each stops checkout: an empty basket silently, then a
        // message when the settings demand login and the user is not logged in, then the minimum
        // amount.
        if (order.items.isEmpty())
            return;
        App_Setting setting = new App_Setting(context);
        if (setting.GetValue(App_Setting.BUY_WITH_LOGIN, App_Setting.BUY_WITH_LOGIN_DEFULT)
                && !new Pref(context).GetValue(Pref.Pref_IsLogin, Pref.Pref_IsLogin_Defult)) {
            ToastAlert.makeText(context, getString(R.string.please_login), ToastAlert.LENGTH_LONG).show();
            return;
        }
        // The minimum is stored as a string and parsed; with a minimum of 50000 a basket summing
        // 40000 is refused.
        double min = Double.parseDouble(setting.GetValue(App_Setting.MINIMUM_PURCHASE_AMOUNT, App_Setting.MINIMUM_PURCHASE_AMOUNT_DEFULT));
        if (basketManager.getSumProductPrice() < min) {
            ToastAlert.makeText(context, getString(R.string.minimum_purchase) + " " + ObjProduct.getFormatedAmount(min, context), ToastAlert.LENGTH_LONG).show();
            return;
        }
        // The shop answers with the lines it can no longer sell and the shipping methods; any
        // unavailable line shows that dialog and stops before the panel opens.
        post(LinkMaker.getShippingMethodsURL(context), order, res -> {
            JSONObject json = new JSONObject(res);
            List<ObjExistProduct> unavailable = ObjExistProduct.GetList(json.getJSONArray("unavailable"));
            if (!unavailable.isEmpty()) {
                new Dialog_CheckProduct(getActivity(), unavailable).show();
                return;
            }
            JSONArray methods = json.getJSONArray("shipping_methods");
            lstShipping = new ArrayList<>();
            for (int i = 0; i < methods.length(); i++)
                lstShipping.add(ObjOrderShippingMethod.initFromJson(methods.getString(i)));
            adpShipping = new Adp_ShipingLine(context, R.layout.cell_adp_paymethod, lstShipping);
            recShipping.setAdapter(adpShipping);
            // Methods are listed even when no shipping is needed, but the list is then hidden;
            // submit also skips shipping checks in that case.
            recShipping.setVisibility(basketManager.shippingRequired() ? View.VISIBLE : View.GONE);
            llCheckout.setVisibility(View.VISIBLE);
            // Payment methods are asked for only after the shipping answer, with the same order
            // parameters as that request.
            post(LinkMaker.getPaymentMethodsURL(context), order, output -> {
                lstPay = LinkMaker.getPaymentMethodsParse(output);
                adpPay = new Adp_PayMethod(context, R.layout.cell_adp_paymethod, lstPay);
                recPayment.setAdapter(adpPay);
            });
        });
    }

    private void submit() {
        boolean shipping = basketManager.shippingRequired();
        // Required fields depend on shipping: with it, names, phone, city and address; without it,
        // names and phone. Email and postcode are never required.
        EditText[] required = shipping ? new EditText[]{edtFirstName, edtLastName, edtPhone, edtCity, edtAddress}
                : new EditText[]{edtFirstName, edtLastName, edtPhone};
        for (EditText edt : required) {
            // Only the first empty field gets an error, and submission stops there.
            if (edt.getText().toString().trim().isEmpty()) {
                edt.setError(getString(R.string.field_required));
                return;
            }
        }
        // Besides a missing choice, this also stops submission when checkout's payment answer has
        // not arrived, since adpPay is then null.
        if ((shipping && adpShipping.selected < 0) || adpPay == null || adpPay.selected.equals("-1")) {
            ToastAlert.makeText(context, getString(R.string.choose_shipping_payment), ToastAlert.LENGTH_LONG).show();
            return;
        }
        Obj_ShipingInfo info = new Obj_ShipingInfo();
        info.Put(Obj_ShipingInfo.Shipping_First_Name, edtFirstName.getText().toString());
        info.Put(Obj_ShipingInfo.Shipping_Last_Name, edtLastName.getText().toString());
        info.Put(Obj_ShipingInfo.Shipping_Phone, edtPhone.getText().toString());
        info.Put(Obj_ShipingInfo.Shipping_Email, edtEmail.getText().toString());
        info.Put(Obj_ShipingInfo.Shipping_City, edtCity.getText().toString());
        info.Put(Obj_ShipingInfo.Shipping_Address_1, edtAddress.getText().toString());
        info.Put(Obj_ShipingInfo.Shipping_Postcode, edtPostcode.getText().toString());
        // State and country are sent only for a chosen address; the state name is turned into an
        // id by GetIDState.
        if (chosenAddress != null) {
            info.Put(Obj_ShipingInfo.Shipping_State, Obj_ShipingInfo.GetIDState(context, chosenAddress.getState()));
            info.Put(Obj_ShipingInfo.Shipping_Country, chosenAddress.getCountry());
        }
        ObjOrder order = basketManager.getOrder();
        // A JSON failure here is only printed; the order is still saved and submitted with
        // whatever was set before it.
        try {
            order.billing = info.billing.toJson();
            // Without shipping the order carries no shipping address and, below, no shipping
            // method.
            order.shipping = shipping ? info.shipping.toJson() : null;
            order.meta = new JSONArray();
            for (ObjOrderMeta meta : info.lstMeta)
                order.meta.put(meta.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        order.shipping_method = shipping ? lstShipping.get(adpShipping.selected) : null;
        // The payment method is found by id; if none matches, the order keeps its earlier payment
        // method.
        for (ObjOrderPaymentMethod method : lstPay) {
            if (method.id.equals(adpPay.selected))
                order.payment_method = method;
        }
        // The order is saved with updateOrder before submitOrder, which is passed only a callback.
        basketManager.updateOrder(order);
        basketManager.submitOrder(new BasketManager.CallBack() {
            @Override
            public void onDone(String orderKey) {
                // On success the order key is stored under LastOrderToken, the basket is emptied,
                // and the order detail screen opens for that key; on error the basket stays as it
                // was.
                new Pref(context).SetValue("LastOrderToken", orderKey);
                basketManager.emptyBasket();
                new ActionManager(context).goOrderDetailWithToken(orderKey);
            }

            @Override
            public void onError() {
                ToastAlert.makeText(context, getString(R.string.error_on_server), ToastAlert.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Lets answer handlers throw JSONException, so a malformed reply is reported in one place, by
     * the toast in post.
     */
    private interface OnAnswer {
        void onAnswer(String res) throws JSONException;
    }

    // POSTs the order's params; a network error is reported by FetchData itself
    private void post(String url, ObjOrder order, OnAnswer onAnswer) {
        try {
            // Both checkout requests use these parameters, built from the order by
            // getShippingMethodsParms; if building them fails, nothing is sent and the handler
            // never runs.
            post(url, LinkMaker.getShippingMethodsParms(context, order), onAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void post(String url, ArrayList<NameValuePair> params, OnAnswer onAnswer) {
        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String res) {
                try {
                    onAnswer.onAnswer(res);
                } catch (JSONException e) {
                    ToastAlert.makeText(context, getString(R.string.error_on_server), ToastAlert.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(url, params);
    }
}
