/*
 * Lets a signed-in customer top up the wallet by entering an amount and picking a payment method.
 * onCreateView reads the stored app settings and their wallet section, binds views in findview,
 * attaches handlers in Listener, then requests payment methods. The buy button stays disabled
 * until that request returns and fills lst_pay and adp_pay. A text watcher keeps the amount
 * comma-grouped, and the click handler strips those commas, checks the configured limits, then
 * hands a one-item order to BasketManager. The wallet balance is fetched again on every onResume.
 */
package com.mivanix.FeaturesZone.Wallet.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_PayMethod;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderPaymentMethod;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderShippingMethod;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.Helper.RecyclerItemLestiner.RecyclerItemClickListener_Product;
import com.rey.material.widget.ProgressView;
import com.senfsaz.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class FrgChargeWallet extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static ActWallet actCharg;
    /**
     * Index into lst_pay of the tapped payment method; Submit_Order reads it, and it stays 0 until
     * a row is tapped.
     */
    int selectedPaymentMethod;
    private JSONObject JsonWallet = new JSONObject();
    private Context context;
    private View view;
    private Pref pref;
    private TextView val_stock;
    private List<ObjOrderPaymentMethod> lst_pay;
    private Adp_PayMethod adp_pay;
    private RecyclerView Lstview_Pay;
    private ProgressView pview_pay;
    private ObjCustomer Objcustomer;
    private EditText edt_price;
    private TextView txt_despay;
    private App_Setting setting;
    /**
     * Top-up limits read from the wallet settings; -1 means the setting was missing or not an
     * integer, and the click handler then skips that bound.
     */
    private int min_charg;
    private int max_charg;
    private SubmitButton btn_buy;
    private MyDirection dir;

    public FrgChargeWallet() {
        // Required empty public constructor
    }

    public static FrgChargeWallet newInstance(String param1, String param2) {

        FrgChargeWallet fragment = new FrgChargeWallet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Order matters: findview assigns the views and limits that Listener and getPaymentMethods
     * use, so it runs first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_charge, container, false);
        context = FrgChargeWallet.this.getContext();
        dir = new MyDirection(context);
        pref = new Pref(context);
        // Settings are kept in preferences as one JSON string; its wallet section feeds both the
        // payment-method request and the top-up limits.
        setting = new App_Setting(pref.GetValue("pref_jsonsetting", ""));

        JsonWallet = setting.Get_Wallet();

        findview();
        Listener();
        getPaymentMethods();
        return view;
    }

    private void findview() {
        Objcustomer = ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", ""));
        Typeface font = Pref.GetFontApp(getContext());

        btn_buy = view.findViewById(R.id.act_charg_btn);
        // Kept disabled until getPaymentMethods returns, because the click handler reads adp_pay
        // and lst_pay, which are only set in that callback.
        btn_buy.setEnabled(false);
        // Preference colors are stored as hex without the leading #, so it is prefixed before
        // Color.parseColor; both background arguments read the same key.
        btn_buy.setFontColors(font, Color.parseColor("#" + pref.GetValue("COLOR_DETAILO_ PAYBUTTON _TEXT", "ffffff")),
                Color.parseColor("#" + pref.GetValue("COLOR_DETAILO_PAYBUTTON_BG", "1aac1a")),
                Color.parseColor("#" + pref.GetValue("COLOR_DETAILO_PAYBUTTON_BG", "1aac1a")),
                Color.RED, Paint.Style.FILL);

        Lstview_Pay = view.findViewById(R.id.act_charg_lst_pey);
        Lstview_Pay.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        Lstview_Pay.setLayoutManager(layoutManager1);
        pview_pay = view.findViewById(R.id.act_charg_pview_pey);


        TextView txt_stock = view.findViewById(R.id.act_charg_txt_stockwallet);
        txt_stock.setTypeface(font);
        txt_stock.setTextDirection(dir.GetTextDirection());

        TextView txt_pay = view.findViewById(R.id.act_charg_txt_pey);
        txt_pay.setTypeface(font);
        txt_pay.setTextDirection(dir.GetTextDirection());

        TextView txt_charge = view.findViewById(R.id.act_charg_txt_charg_wallet);
        txt_charge.setTypeface(font);
        txt_charge.setTextDirection(dir.GetTextDirection());

        LinearLayout ln_amount = view.findViewById(R.id.ln_amount);
        ln_amount.setLayoutDirection(dir.GetLayoutDirection());

        LinearLayout ln_charge = view.findViewById(R.id.ln_charge);
        ln_charge.setLayoutDirection(dir.GetLayoutDirection());

        txt_despay = view.findViewById(R.id.act_charg_txt_despeyment);
        txt_despay.setTypeface(font);
        txt_despay.setTextDirection(dir.GetTextDirection());

        edt_price = view.findViewById(R.id.act_charg_edt_price);
        edt_price.setTypeface(font);
        edt_price.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself before setText, otherwise the text it writes would
                // fire afterTextChanged again and loop.
                edt_price.removeTextChangedListener(this);

                btn_buy.reset();

                try {
                    // Example: an edit that leaves 1,2345 is stripped to 12345, parsed as a Long
                    // and rewritten as 12,345 with the cursor moved to the end.
                    String RialValue = s.toString();
                    RialValue = (RialValue.contains(",") ? RialValue
                            .replaceAll(",", "") : RialValue);

                    Long PR = Long.parseLong(RialValue);
                    DecimalFormat dec = (DecimalFormat) NumberFormat
                            .getInstance(Locale.US);

                    dec.applyPattern("#,###,###,###");
                    String price = dec.format(PR);
                    edt_price.setText(price);
                    edt_price.setSelection(edt_price.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // Re-attached so the next user edit is formatted too.
                edt_price.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The # placeholder in the hint is replaced by the currency unit saved in preferences.
        edt_price.setHint(getResources().getString(R.string.charge_amount).replace("#",pref.GetValue("DEFAULT_UNIT_APP", " تومان")));


        val_stock = view.findViewById(R.id.act_charg_val_stockwallet);
        val_stock.setTypeface(font);
        val_stock.setTextDirection(dir.GetTextDirection());

        try {
            // Any failure, such as a missing key or a non-numeric value, falls back to -1, meaning
            // no limit.
            min_charg = Integer.parseInt(setting.Get_Wallet().getString("min_topup_amount"));
        } catch (Exception ex) {
            ex.printStackTrace();
            min_charg = -1;
        }
        try {
            max_charg = Integer.parseInt(setting.Get_Wallet().getString("max_topup_amount"));
        } catch (Exception ex) {
            ex.printStackTrace();
            max_charg = -1;
        }
    }

    private void Listener() {
        // Checks run in order: a payment method is chosen, an amount is entered, the amount is
        // within the limits; each failed check shows a toast and resets the button so it can be
        // pressed again.
        btn_buy.setOnClickListener(v -> {
            // The adapter's selected id is compared with -1, which stands for no row chosen yet.
            if (adp_pay.selected.equals("-1")) {
                ToastAlert.makeText(context, context.getResources().getString(R.string.select_payment_method), Toast.LENGTH_SHORT).show();
                btn_buy.reset();
                return;
            }
            String price = edt_price.getText().toString();
            if (price.equals("")) {
                ToastAlert.makeText(context, getResources().getString(R.string.charge_amount_required), Toast.LENGTH_SHORT).show();
                btn_buy.reset();
                return;
            }
            // Commas added by the watcher are removed first; for example 5,000 becomes 5000.0,
            // which is rejected when min_charg is 10000.
            double check_min = Double.parseDouble(edt_price.getText().toString().trim().replace(",", ""));
            if (check_min < min_charg && min_charg != -1) {
                String c = getResources().getString(R.string.min_charge).replace("#", String.valueOf(min_charg));
                ToastAlert.makeText(context, c, Toast.LENGTH_SHORT).show();
                btn_buy.reset();
                return;
            }

            double check_max = Double.parseDouble(edt_price.getText().toString().trim().replace(",", ""));
            if (check_max > max_charg && max_charg != -1) {
                String c = getResources().getString(R.string.max_charge).replace("#", String.valueOf(max_charg));
                ToastAlert.makeText(context, c, Toast.LENGTH_SHORT).show();
                btn_buy.reset();
                return;
            }

            // With an empty method list, as after a failed parse, nothing is submitted.
            if (lst_pay.size() > 0) {
                Submit_Order();
            }
        });

        Lstview_Pay.addOnItemTouchListener(
                new RecyclerItemClickListener_Product(context, new RecyclerItemClickListener_Product.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Both index and id are stored: the id drives the adapter's selection and
                        // the empty-choice check, while Submit_Order uses the index.
                        selectedPaymentMethod = position;
                        adp_pay.selected = lst_pay.get(position).id;
                        txt_despay.setText(lst_pay.get(position).description);
                        adp_pay.notifyDataSetChanged();

                    }

                    @Override
                    public void onItemClick(View view, int position, List<ObjProduct> items) {

                    }
                }));
    }

    /**
     * Sends the wallet settings and the saved login credentials, shows the spinner, and on reply
     * builds lst_pay and a new adapter over it.
     */
    private void getPaymentMethods() {
        ArrayList<NameValuePair> param = ActWallet.GetParamPay(JsonWallet, pref.GetValue("pref_userlogin", ""),
                pref.GetValue("pref_passlogin", ""), 1000);

        pview_pay.start();
        String url = LinkMaker.getPaymentMethodsURL(context);
        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String output) {
                pview_pay.stop();
                pview_pay.setVisibility(View.GONE);
                // Enabled whether or not parsing succeeds; on failure lst_pay is an empty list, so
                // the size check in the click handler stops submission.
                btn_buy.setEnabled(true);
                try {
                    lst_pay = LinkMaker.getPaymentMethodsParse(output);
                } catch (Exception ex) {
                    lst_pay = new ArrayList<>();
                    ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                // With a single method its description is shown at once, without a tap.
                if(lst_pay.size() == 1) {
                    txt_despay.setText(lst_pay.get(0).description);
                }
                adp_pay = new Adp_PayMethod(context, R.layout.cell_adp_paymethod, lst_pay);
                Lstview_Pay.setAdapter(adp_pay);
            }

            @Override
            public void onError(Exception ex) {
            }
        });
        fetchData.excute(url, param);
    }

    /**
     * Builds a one-item order for the wallet product, priced at the entered amount, and submits
     * it.
     */
    private void Submit_Order() {

        // The product that stands for a top-up is configured in the wallet settings under
        // product_id.
        int product_id = new App_Setting(context).getInt("wallet", "product_id");

        ObjProduct objProduct= new ObjProduct();
        objProduct.id = product_id;
        objProduct.title = context.getString(R.string.charge_wallet);
        // The price is sent as digits only, e.g. 12,345 becomes 12345.
        objProduct.price = edt_price.getText().toString().trim().replace(",","");

        ObjOrderItem item = new ObjOrderItem(1L, product_id, 0, objProduct);

        ObjOrder objOrder = new ObjOrder();
        // Uses the tapped index, which is 0 if no row was tapped.
        objOrder.payment_method = lst_pay.get(selectedPaymentMethod);
        objOrder.shipping_method = new ObjOrderShippingMethod();
        objOrder.items = new ArrayList<>();
        objOrder.items.add(item);


        // On success the order detail screen opens for the returned token and the button shows
        // success; on error it shows failure.
        new BasketManager(context).submitOrder(new BasketManager.CallBack() {
            @Override
            public void onDone(String orderToken) {
                new ActionManager(context).goOrderDetailWithToken(orderToken);
                btn_buy.doResult(true);
            }

            @Override
            public void onError() {
                btn_buy.doResult(false);
            }
        }, objOrder);

    }


    private void getWalletBalance(){
        FetchData fetchData=new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String output) {
                try {
                    // The balance may arrive as a quoted JSON string, so quotes are stripped; e.g.
                    // "12500.6" becomes 12500.6 and is shown as 12501 followed by the unit.
                    Double stock = Double.valueOf(output.trim().replace("\"", ""));
                    val_stock.setText(String.format("%s %s", Math.round(stock), pref.GetValue("DEFAULT_UNIT_APP", " تومان")));
                } catch (Exception ex) {
                    // A reply that is not a number is shown as received.
                    val_stock.setText(output);
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        String link= LinkMaker.Get_Stock_Wallet(context,String.valueOf(Objcustomer.GetId()));
        fetchData.excute(link);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again whenever the user comes back to
        // this screen.
        getWalletBalance();
    }
}
