/*
 * Holds one shop order as plain fields plus raw JSON parts (shipping address, item list, shipping
 * line, payment details) and converts it both ways: GetOrder(ObjOrder_2Remove) writes each field
 * into a JSONObject under the key constants, and GetOrder(String) parses such text back, using
 * defaults for missing values instead of failing. getSumPrice totals price times quantity over the
 * items array. Static helpers format millisecond timestamps as Gregorian text or, through
 * HamiCalendar, as calendar strings, and map status codes to localized labels. Obj_Factor builds
 * one item object with the same item keys that getSumPrice reads back.
 */
package com.mivanix.FeaturesZone.Order.Objects;

import android.content.Context;
import android.util.Log;

import com.mivanix.Helper.Calender.HamiCalendar;
import com.senfsaz.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjOrder_2Remove {



    //++++++++++++++++++++++++++++++++++++++++++++Constants+++++++++++++++++++++++++++++++++++++++++++
    public static final String Order_Id = "id";
    /**
     * Key names shared by the serializer and the parser below: GetOrder(ObjOrder_2Remove) writes
     * each field under its key and GetOrder(String) reads the same key, so changing a value here
     * changes both directions at once.
     */
    public static final String Order_Orderkey = "order_key";
    public static final String Order_CustomerId = "customer_id";
    public static final String Order_CustomerNote = "customer_note";
    public static final String Order_Status = "status";
    public static final String Order_DateCreated = "date_created";
    public static final String Order_Total = "total";
    public static final String Order_Shipping = "shipping";
    public static final String Order_Items = "items";
    public static final String Order_shipping_lines = "shipping_lines";
    public static final String Order_SubTotal = "subtotal";
    public static final String Order_Payment_Details = "payment_details";

    public static final String Order_Total_Tax = "total_tax";
    public static final String Order_Total_Shipping = "total_shipping";
    public static final String Order_Total_Discount = "total_discount";
    public static final String Order_Has_Downloadable_Item = "has_downloadable_item";
    public static final String Order_Is_Download_Permitted = "is_download_permitted";
    public static final String Order_Downloadable_Items = "downloadable_items";

    /**
     * Keys inside each element of the items array; Obj_Factor.getJSONObject writes them, and
     * getSumPrice reads price and quantity.
     */
    public static final String Order_Items_Product_Id = "product_id";
    public static final String Order_Items_Quantity = "quantity";
    public static  final String Order_Items_Variations = "variation_id";
    public static  final String Order_Items_Price = "price";
    public static  String Order_Items_Reg_Price = "regular_price";
    public static  final String Order_Items_NameProduct = "name";
    //Payment messages
    public static final String Bill_status_Payment_Takmilshode = "completed";                //. پرداخت با موفقیت انجام شده است
    /**
     * Status values matched by GetState; each maps to one string resource, and any other status
     * gets an empty label.
     */
    public static final String Bill_status_Payment_DarEntezarPardakht = "pending";           //. در انتظار پرداخت
    public static final String Bill_status_Payment_DarHaleAnjam = "processing";              //. در حال انجام
    public static final String Bill_status_Payment_DarEntezarBaresi = "on-hold";             //. در انتظار بررسی
    public static final String Bill_status_Payment_LaghvShodeh = "cancelled";                //. لغو شده
    public static final String Bill_status_Payment_MostaradShodeh = "refunded";              //. مسترد شده
    public static final String Bill_status_Payment_NaMovafagh = "failed";                    //.ناموفق

    public static String Order_shipping_lines_Method_Id = "method_id";
    public static String Order_shipping_lines_Total = "total";
    /**
     * Read by getShippingMethodTitle from the single shipping-line object kept in shipping_line.
     */
    private static  final String Order_shipping_lines_Method_Title = "method_title";
    public static  String Payment_Details_Method_Id = "";
    public static  String Payment_Details_Method_Title = "";
    public static  String Payment_Details_Paid = "";



    public static String Order = "order";
    public static String Order_shipping_lines_Id = "id";
    public static  String Order_Shipping_FirstName="first_name";
    public static  String Order_Shipping_LastName="last_name";
    public static  String Order_Shipping_Company="company";
    public static  String Order_Shipping_Address_1="address_1";
    public static  String Order_Shipping_Address_2="address_2";
    public static  String Order_Shipping_City="city";
    public static  String Order_Shipping_State="state";
    public static  String Order_Shipping_Postcode="postcode";
    public static  String Order_Shipping_Country="country";


    //++++++++++++++++++++++++++++++++++++++++++++Properties++++++++++++++++++++++++++++++++++++++++++
    public int id;
    public  String order_key;
    private int customer_id;
    public  String customer_note;
    public String status;
    private long date_created;
    private String total;
    /**
     * These start as empty JSON so an order parsed from text that lacks these keys still returns
     * non-null values from the getters, and getSumPrice loops zero times over an empty items
     * array.
     */
    private JSONObject shipping = new JSONObject();
    private JSONArray items = new JSONArray();
    private JSONObject shipping_line = new JSONObject();
    private String subtotal;
    public JSONObject Payment_Details = new JSONObject();

    private String total_tax;
    private String total_shipping;
    private String total_discount;
    public Boolean has_downloadable_item;
    private Boolean is_download_permitted;
    /**
     * No initial value; GetOrder(String) sets an empty array when the key is missing or null, but
     * the public constructor stores whatever it is given.
     */
    private JSONArray downloadable_items;

    //++++++++++++++++++++++++++++++++++++++++++++++Functions++++++++++++++++++++++++++++++++++++++++

    public ObjOrder_2Remove(int id, String order_key, int customer_id, String customer_note, String status, long date_created, String total, JSONObject shipping, JSONArray items, JSONObject shipping_line, String subtotal, String total_tax, String total_shipping, String total_discount ,JSONObject Payment ,Boolean has_downloadable_item ,Boolean is_download_permitted ,JSONArray downloadable_items) {
        // Stores every argument as given and replaces the empty JSON defaults, so the items
        // argument must be non-null for getSumPrice to work.
        this.id = id;
        this.order_key = order_key;
        this.customer_id = customer_id;
        this.customer_note = customer_note;
        this.status = status;
        this.date_created = date_created;
        this.total = total;
        this.shipping = shipping;
        this.items = items;
        this.shipping_line = shipping_line;
        this.subtotal = subtotal;
        this.total_tax = total_tax;
        this.total_shipping = total_shipping;
        this.total_discount = total_discount;
        // The Payment argument lands in Payment_Details, the field GetOrder writes under
        // payment_details.
        this.Payment_Details = Payment;
        this.has_downloadable_item = has_downloadable_item;
        this.is_download_permitted = is_download_permitted;
        this.downloadable_items = downloadable_items;
    }
    /**
     * Used only by GetOrder(String), which fills the fields itself; until then strings and
     * Booleans are null and the JSON parts keep their empty defaults.
     */
    private ObjOrder_2Remove(){

    }

    public int GetId(){
        return this.id;
    }
    public String Get_Orderkey(){
        return this.order_key;
    }
    /**
     * These two getters are private and are read only by GetOrder(ObjOrder_2Remove) inside this
     * class.
     */
    private int Get_CustomerId(){
        return this.customer_id;
    }
    private String Get_CustomerNote(){
        return this.customer_note;
    }
    public String Get_Status(){
        return this.status;
    }
    public long Get_DateCreated(){
        return this.date_created;
    }
    public String Get_Total(){
        return this.total;
    }
    public JSONObject Get_Shipping(){
        return this.shipping;
    }
    public JSONArray Get_Items(){
        return this.items;
    }
    public JSONObject Get_Shiping_Line(){
        return this.shipping_line;
    }
    public String Get_Subtotal(){return this.subtotal;}
    public String Get_Total_Tax(){return this.total_tax;}
    public String Get_Total_Shipping(){return this.total_shipping;}
    public String Get_Total_Discount(){return this.total_discount;}
    public Boolean Get_Has_Downloadable_Item(){return this.has_downloadable_item;}
    public Boolean Get_Is_Download_Permitted(){return this.is_download_permitted;}
    public JSONArray Get_Downloadable_Items(){return this.downloadable_items;}


    /**
     * Price is read as a double and quantity as text parsed to int, e.g. items {price 12.5,
     * quantity "2"} and {price 3.0, quantity "1"} give 12.5*2 + 3.0*1 = 28.0. An item that throws,
     * such as one with a missing key or a non-numeric quantity, prints its stack trace and is left
     * out, so the sum covers only readable items.
     */
    public double getSumPrice(){
        double sum=0;
        for (int i=0;i<items.length();i++){
            JSONObject jsonObject= null;
            try {

                jsonObject = items.getJSONObject(i);

                // This log line runs before the sum and reads the price with getInt, so an item
                // whose price getInt cannot read is also left out of the total.
                Log.i("Place3","Price<>"+jsonObject.getInt(Order_Items_Price));
                sum=sum+(jsonObject.getDouble(Order_Items_Price) * Integer.parseInt(jsonObject.getString(Order_Items_Quantity)));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return sum;
    }
    /**
     * Returns an empty string when the shipping line has no method_title key.
     */
    public String getShippingMethodTitle(){
        try {
            return shipping_line.getString(Order_shipping_lines_Method_Title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Goes through text: the time is formatted as yyyy-MM-dd HH:mm:ss and parsed back by
     * getShortDate(String), so milliseconds are dropped before HamiCalendar sees the Date.
     */
    public static String getShortDate(long time) {
        Date d = new Date(time);
        String str = get_General_String(d);
        return ObjOrder_2Remove.getShortDate(str);
    }
    /**
     * The long is boxed and passed to DateFormat.format(Object), which treats a Number as epoch
     * milliseconds. The result uses the device's default time zone.
     */
    public static String getShortDateGoregian(long time) {

        String date = "dd/MM/yyyy HH:mm:ss";
        String str = new SimpleDateFormat(date).format(time);

        return str;
    }
    /**
     * Same as the method above but keeps only the day, month and year.
     */
    public static String getGregorainDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date = dateFormat.format(time);
        return date;
    }
    public static String getGregorainDate_AD(long time) {
        String date = "dd/MM/yyyy HH:mm:ss";
        String str = new SimpleDateFormat(date).format(time);

        return str;
    }
    /**
     * The pattern must stay the same as the one in getShortDate(String), which parses this output
     * back.
     */
    private static String get_General_String(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);

    }

    /**
     * If parsing fails, d2 keeps its initial value of the current time, so bad input yields the
     * date for now instead of an error.
     */
    public static String getShortDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d2 = new Date();
        try {
            d2 = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(d2.getTime());
        String shamsidate = HamiCalendar.getCurrentShamsidateHalf(d2);

        return shamsidate;
    }


    /**
     * The time part is built from the Date getters without zero padding, e.g. 9 h 5 min 7 s gives
     * "9:5:7 - " followed by the HamiCalendar full date.
     */
    public static String getLongDate(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        String shamsidate = HamiCalendar.getCurrentShamsidateFull(cal.getTime());

        return cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds() + " - " + shamsidate;
    }
    /**
     * Same unpadded hours:minutes:seconds text as getLongDate, without the date part.
     */
    public static String getLongTime(Long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        return cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
    }

    /**
     * Reorders a yyyy-MM-dd value into dd/MM/yyyy. DateFormat.parse(String) does not require the
     * whole text to be used, so a value with a trailing time part still parses. Unparsable input
     * falls back to the current date.
     */
    public static String getDate_Gregorain(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d2 = new Date();

        try {
            d2 = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }



        return getGregorainDate(d2.getTime());
    }
    /**
     * Text that does not parse falls back to the current time before HamiCalendar.getBeforeDate
     * builds the relative text.
     */
    public static String getDate_BeforeTime(String str, Context mContext) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d2 = new Date();

        try {
            d2 = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return HamiCalendar.getBeforeDate(d2, mContext);
    }
    /**
     * state must be non-null because equals is called on it; an unknown status returns an empty
     * string.
     */
    public static String GetState(Context mcontext, String state) {
        if (state.equals(Bill_status_Payment_Takmilshode))
            return mcontext.getResources().getString(R.string.completed);//. پرداخت با موفقیت انجام شده است
        else if (state.equals(Bill_status_Payment_DarEntezarPardakht))
            return mcontext.getResources().getString(R.string.waiting_payment);//. در انتظار پرداخت
        else if (state.equals(Bill_status_Payment_DarHaleAnjam))
            return mcontext.getResources().getString(R.string.in_process);//. در حال انجام
        else if (state.equals(Bill_status_Payment_DarEntezarBaresi))
            return mcontext.getResources().getString(R.string.in_review);//. در انتظار بررسی
        else if (state.equals(Bill_status_Payment_LaghvShodeh))
            return mcontext.getResources().getString(R.string.cancelled);//. لغو شده
        else if (state.equals(Bill_status_Payment_MostaradShodeh))
            return mcontext.getResources().getString(R.string.refunded);//. مسترد شده
        else if (state.equals(Bill_status_Payment_NaMovafagh))
            return mcontext.getResources().getString(R.string.failed);//.ناموفق
        else return "";
    }

    /**
     * One order line item; getJSONObject writes it under the item keys, so the result can go into
     * an items array that getSumPrice can total.
     */
    public static class Obj_Factor {
        private int id_product;
        private int count;
        private Double Price;
        private String variations;
        private String Name_Product;

        public Obj_Factor(int id_product, int count, Double price, String variations, String Name_Product) {
            this.id_product = id_product;
            this.count = count;
            this.Price = price;
            this.variations = variations;
            this.Name_Product = Name_Product;
        }

        public int get_Idproduct() {
            return this.id_product;
        }

        public int get_quantity() {
            return this.count;
        }

        public Double get_Price() {
            return this.Price;
        }

        public String get_Variations() {
            return this.variations;
        }

        public String get_Name_Product() {
            return this.Name_Product;
        }

        public void Set_Idproduct(int id_product) {
            this.id_product = id_product;
        }

        public void Set_Count(int count) {
            this.count = count;
        }

        public void Set_Price(Double price) {
            this.Price = price;
        }

        public void Set_Variations(String variations) {
            this.variations = variations;
        }

        public void Set_Name_Product(String Name_Product) {
            this.Name_Product = Name_Product;
        }

        /**
         * Keys are written in a fixed order inside one try. With org.json, put fails on a NaN or
         * infinite double, so a NaN price would leave variation_id and name unwritten, and the
         * partial object is returned without any log.
         */
        public JSONObject getJSONObject() {
            JSONObject orderItem = new JSONObject();
            try {

                orderItem.put(Order_Items_Product_Id, get_Idproduct());
                orderItem.put(Order_Items_Quantity, get_quantity());
                // With org.json, a null value passed to put removes the key instead of storing
                // JSON null, so a null price, variations or name leaves that key out.
                orderItem.put(Order_Items_Price, get_Price());
                orderItem.put(Order_Items_Variations, get_Variations());
                orderItem.put(Order_Items_NameProduct, get_Name_Product());

            } catch (JSONException e) {

            }
            return orderItem;
        }
    }

    //------------------------------------------Order-----------------------------------------------
    public static JSONObject GetOrder(ObjOrder_2Remove objOrder_2Remove) {
        // Private fields are read directly because this method is inside the class. A null string,
        // Boolean or array field is omitted from the output for the same put-with-null reason as
        // in Obj_Factor.
        JSONObject order = new JSONObject();
        try {
            order.put(Order_Id, objOrder_2Remove.GetId());
            order.put(Order_Orderkey, objOrder_2Remove.Get_Orderkey());
            order.put(Order_CustomerId, objOrder_2Remove.Get_CustomerId());
            order.put(Order_CustomerNote, objOrder_2Remove.Get_CustomerNote());
            order.put(Order_Status, objOrder_2Remove.Get_Status());
            // The date is written as raw epoch milliseconds, which GetOrder(String) reads back
            // with optLong.
            order.put(Order_DateCreated, objOrder_2Remove.Get_DateCreated());
            order.put(Order_Total, objOrder_2Remove.Get_Total());
            order.put(Order_Shipping, objOrder_2Remove.Get_Shipping());
            order.put(Order_Items, objOrder_2Remove.Get_Items());
            // The shipping line is written as a single object. The parser accepts either an object
            // or an array here, so this output reads back unchanged.
            order.put(Order_shipping_lines, objOrder_2Remove.shipping_line);
            order.put(Order_SubTotal, objOrder_2Remove.subtotal);
            order.put(Order_Payment_Details, objOrder_2Remove.Payment_Details);

            order.put(Order_Total_Tax, objOrder_2Remove.total_tax);
            order.put(Order_Total_Shipping, objOrder_2Remove.total_shipping);
            order.put(Order_Total_Discount, objOrder_2Remove.total_discount);
            order.put(Order_Has_Downloadable_Item,objOrder_2Remove.has_downloadable_item);
            order.put(Order_Is_Download_Permitted,objOrder_2Remove.is_download_permitted);
            order.put(Order_Downloadable_Items,objOrder_2Remove.downloadable_items);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Missing keys become 0 or empty strings through the opt calls. If the text is not valid JSON,
     * the object is returned with only its defaults: id 0, null strings and Booleans, null
     * downloadable_items, and empty JSON parts.
     */
    public static ObjOrder_2Remove GetOrder(String Order) {
        ObjOrder_2Remove objOrder_2Remove = new ObjOrder_2Remove();
        try {
            JSONObject jo_Order = new JSONObject(Order);

            objOrder_2Remove.id = jo_Order.optInt(Order_Id);
            objOrder_2Remove.order_key = jo_Order.optString(Order_Orderkey);
            objOrder_2Remove.customer_id = jo_Order.optInt(Order_CustomerId);
            objOrder_2Remove.customer_note = jo_Order.optString(Order_CustomerNote);
            objOrder_2Remove.status = jo_Order.optString(Order_Status);
            objOrder_2Remove.date_created = jo_Order.optLong(Order_DateCreated);
            objOrder_2Remove.total = jo_Order.optString(Order_Total);
            // Replaces the empty default only when a JSON object or array of the right type is
            // present, so the getters never return null for these two.
            if (jo_Order.optJSONObject(Order_Shipping) != null)
                objOrder_2Remove.shipping = jo_Order.getJSONObject(Order_Shipping);
            if (jo_Order.optJSONArray(Order_Items) != null)
                objOrder_2Remove.items = jo_Order.getJSONArray(Order_Items);
            objOrder_2Remove.subtotal = jo_Order.optString(Order_SubTotal);

            objOrder_2Remove.total_tax = jo_Order.optString(Order_Total_Tax);
            objOrder_2Remove.total_shipping = jo_Order.optString(Order_Total_Shipping);
            objOrder_2Remove.total_discount = jo_Order.optString(Order_Total_Discount);



            // shipping_lines may arrive as an object or as an array. From an array only the first
            // element is kept, and an empty array keeps the empty default object.
            if(jo_Order.opt(Order_shipping_lines) instanceof JSONObject){
                objOrder_2Remove.shipping_line = jo_Order.getJSONObject(Order_shipping_lines);
            }
            else if(jo_Order.opt(Order_shipping_lines) instanceof JSONArray && jo_Order.getJSONArray(Order_shipping_lines).length() > 0){
                objOrder_2Remove.shipping_line =jo_Order.getJSONArray(Order_shipping_lines).getJSONObject(0);
            }


            // Same object-or-first-array-element rule as for shipping_lines above.
            if(jo_Order.opt(Order_Payment_Details) instanceof JSONObject){
                objOrder_2Remove.Payment_Details = jo_Order.getJSONObject(Order_Payment_Details);
            }else if(jo_Order.opt(Order_Payment_Details) instanceof JSONArray && jo_Order.getJSONArray(Order_Payment_Details).length() > 0){
                objOrder_2Remove.Payment_Details =jo_Order.getJSONArray(Order_Payment_Details).getJSONObject(0);
            }


            // isNull is true both for a missing key and for JSON null, and both give false. A
            // value that getBoolean cannot read throws, and the catch then leaves this and the
            // later fields null.
            if (!jo_Order.isNull(Order_Has_Downloadable_Item))
                objOrder_2Remove.has_downloadable_item= jo_Order.getBoolean(Order_Has_Downloadable_Item);
            else objOrder_2Remove.has_downloadable_item= false;

            if (!jo_Order.isNull(Order_Is_Download_Permitted))
                objOrder_2Remove.is_download_permitted= jo_Order.getBoolean(Order_Is_Download_Permitted);
            else objOrder_2Remove.is_download_permitted= false;

            // getJSONArray throws if the value is not an array, which leaves downloadable_items
            // null.
            if (!jo_Order.isNull(Order_Downloadable_Items))
                objOrder_2Remove.downloadable_items= jo_Order.getJSONArray(Order_Downloadable_Items);
            else objOrder_2Remove.downloadable_items= new JSONArray();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objOrder_2Remove;
    }

}
