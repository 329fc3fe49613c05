/*
 * Lets the user enter a discount coupon code and sends it, with the current basket items, to the
 * apply-coupon endpoint. On success it stores the returned coupon on the saved order. The submit
 * button calls checkCoupon, which shows a loading dialog and starts FetchData. The reply goes to
 * parseResult, which either updates the order through BasketManager, reports the coupon through
 * OnDone and closes, or shows the server's error text as a toast. A network error only hides the
 * loading dialog.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.MainPage.Views.DialogLoading;
import com.mivanix.FeaturesZone.Order.Helper.BasketManager;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderCoupon;
import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_DiscountCopon extends Dialog {

    private final Context myContext;
    private EditText edt_copon;
    private DialogLoading loading;
    /**
     * Callback for an accepted coupon. It has to be assigned before a successful reply arrives,
     * because parseResult calls it directly.
     */
    public OnDone onDone;

    public Dialog_DiscountCopon(Context context) {
        super(context);
        myContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_discount_copon);

        edt_copon = findViewById(R.id.dlg_discount_edt_code);
        Button btn = findViewById(R.id.dlg_discount_btn_submit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCoupon(edt_copon.getText().toString());
            }
        });

        Typeface typeface = Pref.GetFontApp(myContext);

        edt_copon.setTypeface(typeface);
        btn.setTypeface(typeface);

        // Created in onCreate, so checkCoupon can run only after onCreate; the click listener that
        // calls it is also attached there.
        loading = new DialogLoading(myContext);
    }

    private void checkCoupon(String edt_text) {
        loading.show();

        FetchData fetchData = new FetchData(myContext);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String res) {
                loading.hide();
                parseResult(res);
            }

            @Override
            public void onError(Exception error) {
                loading.hide();
            }
        });

        BasketManager basketManager = new BasketManager(myContext);

        // The items come from the order BasketManager holds when the request is made, so the
        // request carries the basket as it is at that moment.
        fetchData.excute(LinkMaker.getApplyCouponURL(myContext), LinkMaker.getApplyCouponParms(myContext, edt_text, "", "", basketManager.getOrder().items));
    }

    private void parseResult(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);

            // If the success key is missing or not a boolean, JSONException is thrown and the
            // catch shows the generic server-error toast.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                ObjOrderCoupon orderCoupon = ObjOrderCoupon.initFromJson(jsonObject.getString("data"));
                BasketManager basketManager = new BasketManager(myContext);
                ObjOrder order = basketManager.getOrder();
                // The order is re-read and saved with the coupon attached before the callback
                // runs, so the listener sees a stored order that already holds the coupon.
                order.coupon = orderCoupon;
                basketManager.updateOrder(order);
                onDone.onDone(orderCoupon);
                dismiss();
            } else {
                // On failure the message is read from data.error. If that path is absent, the
                // catch shows the generic error instead.
                String error = jsonObject.getJSONObject("data").getString("error");
                ToastAlert.makeText(myContext, error, ToastAlert.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            ToastAlert.makeText(myContext, myContext.getString(R.string.error_on_server), ToastAlert.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    public interface OnDone {
        void onDone(ObjOrderCoupon orderCoupon);
    }


}
