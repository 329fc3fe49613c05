/*
 * Fetches one order by the key passed in the intent and fills a fixed set of text rows, the line
 * list and an optional files button from it. onCreate starts the request. A body of "0" shows a
 * not-found message, and any other body is parsed and handed to show. Each text row goes through
 * row, which sets its text and shows or hides it by the matching visibility setting in
 * App_Setting.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Order.Objects.Obj_ShipingInfo;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderFile;
import com.mivanix.FeaturesZone.Product.Adaptors.Adp_ItemDetail;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.senfsaz.R;

import org.json.JSONException;

// One order, found by its key (extra "ext_order"): its state, totals, methods, address, lines and files.
public class Act_Orderdetail extends AppCompatActivity {

    /**
     * Set in onCreate before the request starts, so row and show can read the visibility settings
     * when the response arrives.
     */
    private App_Setting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orderdetail);
        setting = new App_Setting(this);
        FetchData fetchData = new FetchData(this);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String res) {
                // Trimmed so that whitespace around the server's 0 still counts as not found.
                if (res.trim().equals("0"))
                    ((TextView) findViewById(R.id.act_orderdetail_txt_msg)).setText(R.string.order_not_found);
                else
                    show(ObjOrder_2Remove.GetOrder(res));
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // onError does nothing, so a failed request leaves the screen as it was laid out.
        fetchData.excute(LinkMaker.getOrderURL(this, getIntent().getStringExtra("ext_order")));
    }

    private void show(ObjOrder_2Remove o) {
        // The creation date arrives in seconds and the formatters take milliseconds; for example,
        // 5 becomes 5000.
        long date = o.Get_DateCreated() * 1000L;
        // The current language's calendar picks the date format: Gregorian, or the short form
        // otherwise.
        boolean gregorian = new LangSetting(this).getCurrentLang().getCalendarType() == ObjLanguage.CalendarType.GREGORIAN;
        // The address rows read the order's shipping address, not the billing address.
        Obj_ShipingInfo address = new Obj_ShipingInfo(o.Get_Shipping());
        // Each row's text is built even when its setting hides the row.
        row(R.id.act_orderdetail_txt_id, App_Setting.Det_Vis_NumOrder, getString(R.string.order_number) + o.GetId());
        row(R.id.act_orderdetail_txt_code, App_Setting.Det_Vis_Code, getString(R.string.order_code) + ": " + o.Get_Orderkey());
        row(R.id.act_orderdetail_txt_status, App_Setting.Det_Vis_Status, ObjOrder_2Remove.GetState(this, o.Get_Status()));
        row(R.id.act_orderdetail_txt_date, App_Setting.Det_Vis_Date, gregorian ? ObjOrder_2Remove.getGregorainDate(date) : ObjOrder_2Remove.getShortDate(date));
        row(R.id.act_orderdetail_txt_subtotal, App_Setting.Det_Vis_TotalPrice, getString(R.string.sum_price) + " " + ObjProduct.getFormatedAmount(o.Get_Subtotal(), this));
        row(R.id.act_orderdetail_txt_discount, App_Setting.Det_Vis_Off, getString(R.string.discount_code) + ": " + ObjProduct.getFormatedAmount(o.Get_Total_Discount(), this));
        row(R.id.act_orderdetail_txt_shipping_price, App_Setting.Det_Vis_Transport, getString(R.string.shipping_price) + ": " + ObjProduct.getFormatedAmount(o.Get_Total_Shipping(), this));
        row(R.id.act_orderdetail_txt_tax, App_Setting.Det_Vis_Tax, getString(R.string.tax) + ": " + ObjProduct.getFormatedAmount(o.Get_Total_Tax(), this));
        row(R.id.act_orderdetail_txt_total, App_Setting.Det_Vis_TotalAmount, getString(R.string.payable) + " " + ObjProduct.getFormatedAmount(o.Get_Total(), this));
        row(R.id.act_orderdetail_txt_shipping_method, App_Setting.Det_Vis_WTrans, getString(R.string.shipping_method) + ": " + o.getShippingMethodTitle());
        // The payment title is read from the order's payment details and is empty if absent.
        row(R.id.act_orderdetail_txt_payment_method, App_Setting.Det_Vis_PayMethod, getString(R.string.payment_method) + ": " + o.Payment_Details.optString("method_title"));
        row(R.id.act_orderdetail_txt_name, App_Setting.Det_Vis_Family, address.Get_FirstName() + " " + address.Get_LastName());
        row(R.id.act_orderdetail_txt_country, App_Setting.Det_Vis_Country, getString(R.string.country) + ": " + Obj_ShipingInfo.GetNameCountry(this, address.Get_Country()));
        row(R.id.act_orderdetail_txt_state, App_Setting.Det_Vis_State, getString(R.string.state) + ": " + Obj_ShipingInfo.GetNameState(this, address.Get_State()));
        row(R.id.act_orderdetail_txt_city, App_Setting.Det_Vis_City, getString(R.string.city) + ": " + address.Get_City());
        row(R.id.act_orderdetail_txt_postcode, App_Setting.Det_Vis_PostalCode, getString(R.string.postcode) + ": " + address.Get_Postcode());
        row(R.id.act_orderdetail_txt_phone, App_Setting.Det_Vis_Phone, getString(R.string.phone) + ": " + address.Get_Phone());
        row(R.id.act_orderdetail_txt_address, App_Setting.Det_Vis_Address, getString(R.string.address) + ": " + address.Get_Address_1());
        // The customer note is shown as it is, with no label.
        row(R.id.act_orderdetail_txt_note, App_Setting.Det_Vis_More, o.customer_note);

        RecyclerView rec = findViewById(R.id.act_orderdetail_rec);
        // The line list follows its own setting instead of going through row, since it is not a
        // text view.
        rec.setVisibility(setting.orderDetailVisibility(App_Setting.Det_Vis_ProList) ? View.VISIBLE : View.GONE);
        rec.setLayoutManager(new LinearLayoutManager(this));
        View files = findViewById(R.id.act_orderdetail_btn_files);
        try {
            // The items are turned into text and parsed again by Parse.getFactor. If that throws,
            // the list adapter and the files button are left unset.
            rec.setAdapter(new Adp_ItemDetail(this, R.layout.cell_item_detail, Parse.getFactor(o.Get_Items().toString())));
            // The files button appears only when the order has downloadable items and downloads
            // are permitted; otherwise it keeps its layout visibility.
            if (o.Get_Has_Downloadable_Item() && o.Get_Is_Download_Permitted()) {
                files.setVisibility(View.VISIBLE);
                files.setOnClickListener(v -> {
                    try {
                        // The file list is parsed on each click, so a parse failure only skips
                        // that one dialog.
                        new Dialog_DownloadFile(this, ObjOrderFile.initFromJson(o.Get_Downloadable_Items())).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all text rows; point is the App_Setting key whose setting decides whether the view
     * is shown.
     */
    private void row(int id, String point, String text) {
        TextView txt = findViewById(id);
        txt.setVisibility(setting.orderDetailVisibility(point) ? View.VISIBLE : View.GONE);
        txt.setText(text);
    }
}
