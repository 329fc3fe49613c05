/*
 * Shows the orders from the customer-orders request in a list once the FetchData callback receives
 * the response. The parsed list is used both as the adapter's data and for click lookup, so a
 * row's position maps directly to the order whose key opens its detail screen.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.FeaturesZone.Order.Adaptors.Adp_Order;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

// The logged-in customer's orders; a click opens one.
public class Act_Orders extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orders);
        ListView lst = findViewById(R.id.act_orders_lst);
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String res) {
                try {
                    List<ObjOrder_2Remove> orders = Parse.getOrder(new JSONArray(res));
                    // With zero orders the empty-state text shows, and the list still gets an
                    // adapter with no rows.
                    findViewById(R.id.act_orders_txt_empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    lst.setAdapter(new Adp_Order(Act_Orders.this, R.layout.cell_history_order, orders));
                    lst.setOnItemClickListener((parent, view, position, id) ->
                            new ActionManager(Act_Orders.this).goOrderDetailWithToken(orders.get(position).Get_Orderkey()));
                } catch (JSONException e) {
                    // If the response is not a JSON array, the list gets no adapter or click
                    // listener, and the empty text keeps its layout default.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        fetchData.excute(LinkMaker.getCustomerOrdersURL(this), LinkMaker.getCustomerOrdersParms(this));
    }
}
