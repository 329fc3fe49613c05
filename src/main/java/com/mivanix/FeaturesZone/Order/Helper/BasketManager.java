/*
 * Keeps the shopping basket as one ObjOrder serialized to JSON in Pref. Every operation reads a
 * fresh copy with getOrder, changes it, and writes the whole order back with updateOrder. Items
 * are keyed by product id plus variation id, and findBasket, updateItem and deleteItem all match
 * on both. The add and set-quantity methods run checkProductReady before writing, and changes end
 * with the basket-was-changed broadcast. refreshBasketProducts and submitOrder work asynchronously
 * and report through the CallBack held in myCallBack.
 */
package com.mivanix.FeaturesZone.Order.Helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.DrawableHelper;
import com.mivanix.CustomViewes.MyBottomSheetDialog;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrder;
import com.mivanix.FeaturesZone.Order.Objects.OrderObjects.ObjOrderItem;
import com.mivanix.FeaturesZone.Order.Objects.SelectVariable;
import com.mivanix.FeaturesZone.Order.Views.ActBasket;
import com.mivanix.FeaturesZone.Product.Helper.FetchProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ObjVProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * برای انجام عملیات سبد خرید بر روی برنامه
 * */
public class BasketManager {

    /**
     * Action of the broadcast sent after adding, subtracting, setting a quantity or emptying the
     * basket.
     */
    public final static String CHANGE_BASKET_ACTION = "basket-was-changed";
    /**
     * Pref key that holds the whole basket as JSON; an empty value is read as an empty basket.
     */
    private static final String PREF_ORDER = "order-object" ;
    private final Context context ;
    /**
     * Callback of the latest refreshBasketProducts or submitOrder call; a newer call replaces it,
     * so results of an earlier pending request go to the newer callback.
     */
    CallBack myCallBack ;

    public BasketManager(Context c) {
        this.context = c ;
    }

    /**
     * Returns true only when the basket changed. A variable product with no variation id opens the
     * variation picker and returns false. An external product opens its link and also returns
     * false: in the in-app web view when OPEN_LINK_PRODUCT_EXTERNAL_WEBVIEW is INSIDE (the
     * default), otherwise in the external browser.
     */
    public Boolean addOneUnitBasket(ObjProduct p, int vid) {

        // check variable or not
        if( p.getType().equals("variable") &&
            vid <= 0 ){

            SelectVariable selectVar = new SelectVariable(context);
            selectVar.showSelectDialog(p);
            return false ;
        }


        if( p.getType().trim().equals("external") ){
            App_Setting appSetting = new App_Setting(context) ;
            String ExternalOpen = appSetting.GetValue("OPEN_LINK_PRODUCT_EXTERNAL_WEBVIEW", "INSIDE");
            if(ExternalOpen.trim().equals("INSIDE")) {
                new ActionManager(context).goWebViewWithUrl(p.GetProductUrl_External());
            }else {
                new ActionManager(context).goExternalBrowserWithUrl(p.GetProductUrl_External());
            }
            return false;
        }


        ObjOrderItem oi = findBasket(p.getProductId(),vid);
        // The quantity after the add is validated before anything is written: an existing quantity
        // of 2 is checked as 3, and a missing item as 1.
        int newQuantity = (oi == null)? 1 : (int) (oi.quantity + 1);
        if( !checkProductReady(p,vid,newQuantity)){
            return false ;
        }

        // New items start at quantity 1; existing ones are incremented and rewritten in their
        // current position.
        if( oi == null){
            ObjOrderItem o = new ObjOrderItem(1, p.getProductId(), vid, p);
            insertNewItem(o);
        }
        else{
            oi.quantity += 1 ;
            updateItem(oi);
        }

        // The confirmation sheet and the broadcast follow only a successful write.
        Dialog_Toast_Addproduct();
        sendChangeBasketBroadcast(context);
        return true ;
    }

    /**
     * An item whose quantity drops to 0 is deleted, so quantity 1 removes the row. A missing item
     * changes nothing, but the method still broadcasts and returns true.
     */
    public Boolean subOneUnitBasket(ObjProduct p, int vid) {
        ObjOrderItem oi = findBasket(p.getProductId(),vid);
        if ( oi != null ){
            oi.quantity -= 1 ;
            if( oi.quantity == 0){
                deleteItem(oi);
            }else
                updateItem(oi);
        }
        sendChangeBasketBroadcast(context);
        return true ;
    }

    /**
     * Sets an exact quantity after the same checks used when adding; a variable product without a
     * variation shows a toast here instead of opening the picker.
     */
    public Boolean forceChangeQuantity(ObjProduct p, int vid, int newquantity) {
        if( p.getType().equals("variable") &&
                vid <= 0 ){
            ToastAlert.makeText(context,context.getString(R.string.not_selected_variables),Toast.LENGTH_LONG).show();
            return false ;
        }

        if( !checkProductReady(p,vid,newquantity)){
            return false ;
        }

        ObjOrderItem oi = findBasket(p.getProductId(),vid);
        if( oi == null){
            ObjOrderItem o = new ObjOrderItem(newquantity, p.getProductId(), vid, p);
            insertNewItem(o);
        }
        else{
            oi.quantity = newquantity;
            updateItem(oi);
        }

        sendChangeBasketBroadcast(context);
        return true ;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows a toast or
     * opens the dialer and returns false. The order is: single store, call-for-price, inquiry
     * mode, purchasable, time schedule, out-of-stock dial, in stock, stock count, sold
     * individually, then the basket maximum.
     */
    private Boolean checkProductReady(ObjProduct p, int vid, long newquantity){
        String price ;
        Boolean purchaseable ;
        Boolean instock ;
        Boolean managing_stock ;
        long stockcount ;
        Boolean sold_individually ;
        long maxquantity ;

        // For a variation, price, stock and purchasability come from the variation,
        // sold-individually still comes from the parent, and maxquantity is -1 so the maximum
        // check is skipped.
        if(p.getType().equals("variable")){
            ObjVProduct v = p.findVProduct(vid);
            price = v.getPrice();
            purchaseable = v.getPurchaseable();
            instock = v.getinstock();
            managing_stock = v.getManageStock();
            // An empty or "null" stock count becomes 0, so with stock management on every quantity
            // fails; other non-numeric text throws NumberFormatException out of this method.
            stockcount =(v.getStockcount().trim().equals(null) ||
                    v.getStockcount().trim().equals("") ||
                    v.getStockcount().trim().equals("null") ) ? 0: Long.parseLong(v.getStockcount()) ;
            sold_individually = p.get_sold_individually();
            maxquantity = -1 ;
        }
        else{
            price = p.getPrice();
            purchaseable = p.getPurchaseable();
            instock = p.getinstock() ;
            managing_stock = p.getManaging_stock();
            stockcount =(p.getStockcount().trim().equals(null) ||
                    p.getStockcount().trim().equals("") ||
                    p.getStockcount().trim().equals("null") ) ? 0: Long.parseLong(p.getStockcount()) ;
            sold_individually = p.get_sold_individually();

            maxquantity = p.getMaxBasketQuantity() ;

        }


        // if this app is not multi-store ,basket check for only one store
        if( FeatureValidation.isValid("F-dokan") && new App_Setting(context).Get_Buy_From_Unit_Store()){
            // Every item already in the basket must belong to this product's store; one mismatch
            // rejects the change, and an empty basket passes.
            String store = p.getStore();
            ObjOrder ob = getOrder() ;
            for( ObjOrderItem o : ob.items ){
                if ( !store.equals(o.getProduct().getStore()) ){
                    ToastAlert.makeText(context,context.getResources().getString(R.string.one_store_limit_basket),Toast.LENGTH_SHORT).show();
                    return false ;
                }
            }
        }

        App_Setting appSetting = new App_Setting(context) ;

        // call to price
        if( appSetting.GetValue("calltoprice_price","").equals(price.trim())){
            // Reached when the price equals the configured call-for-price value: the dialer opens
            // with the configured number and nothing is added.
            Intent phone = new Intent(Intent.ACTION_DIAL);
            phone.setData(Uri.parse("tel:"+appSetting.GetValue("calltoprice_tell","")));
            context.startActivity(phone);
            return false ;
        }

        // products inquiry
        if( appSetting.GetValue("is_products_inquiry",false)){
            // With inquiry mode on, every product goes to the dialer, so no item can be added.
            Intent phone = new Intent(Intent.ACTION_DIAL);
            phone.setData(Uri.parse("tel:"+appSetting.GetValue("products_inquiry_tell","")));
            context.startActivity(phone);
            return false ;
        }

        if(! purchaseable){
            ToastAlert.makeText(context,context.getResources().getString(R.string.is_not_for_sale),Toast.LENGTH_SHORT).show();
            return false ;
        }

        if( FeatureValidation.isValid("F-order-scheduling") && !new OrderTimeSchulding(context).checkTimebyProduct(p)) {
            ToastAlert.makeText(context,"فروش در این زمان امکان پذیر نیست",Toast.LENGTH_LONG).show();
            return false;
        }

        // An out-of-stock item opens the dialer when this setting is on; otherwise the next check
        // shows the not-enough toast.
        if( !instock  && appSetting.GetValue("is_calltoprice_outofstock",false)){
            Intent phone = new Intent(Intent.ACTION_DIAL);
            phone.setData(Uri.parse("tel:"+appSetting.GetValue("calltoprice_outofstock_tell","")));
            context.startActivity(phone);
            return false ;
        }

        if( !instock ){
            ToastAlert.makeText(context,context.getResources().getString(R.string.product_quantity_not_enough),Toast.LENGTH_SHORT).show();
            return false ;
        }

        // Compares the total after the change, not the increment: with a stock of 3 and 3 already
        // in the basket, adding a fourth fails.
        if( managing_stock && stockcount < newquantity ){
            ToastAlert.makeText(context,context.getResources().getString(R.string.product_quantity_not_enough),Toast.LENGTH_SHORT).show();
            return false ;
        }

        if( sold_individually && newquantity > 1 ){
            ToastAlert.makeText(context,context.getResources().getString(R.string.product_sold_inv_active),Toast.LENGTH_SHORT).show();
            return false ;
        }

        // Only a positive maximum applies; 0 or -1 means no limit.
        if( maxquantity > 0 ){
            if( newquantity > maxquantity ){
                ToastAlert.makeText(context,context.getResources().getString(R.string.max_count_to_order),Toast.LENGTH_SHORT).show();
                return false ;
            }
        }



        return true ;
    }

    /**
     * Appends without checking for duplicates, so callers look the item up with findBasket first.
     */
    private void insertNewItem(ObjOrderItem oi){
        ObjOrder order = getOrder() ;
        List<ObjOrderItem> items =  order.items;
        items.add(oi);
        order.items = items ;
        updateOrder(order) ;
    }

    /**
     * Matches by ids rather than by reference because getOrder builds new objects from JSON on
     * every call. The replaced item keeps its position, and with no match the order is written
     * back unchanged.
     */
    private void updateItem(ObjOrderItem oi){
        ObjOrder order = getOrder() ;
        List<ObjOrderItem> items =  order.items;
        for( int i = 0 ; i < items.size() ; i ++ ){
            if(items.get(i).product_id == oi.product_id &&
                    items.get(i).variation_id == oi.variation_id){
                items.remove(i);
                items.add(i,oi);
                break;
            }
        }
        order.items = items ;
        updateOrder(order) ;
    }

    /**
     * Removes only the first item that matches both ids.
     */
    private void deleteItem(ObjOrderItem oi){
        ObjOrder order = getOrder() ;
        List<ObjOrderItem> items =  order.items;
        for( int i = 0 ; i < items.size() ; i ++ ){
            if(items.get(i).product_id == oi.product_id &&
                    items.get(i).variation_id == oi.variation_id){
                items.remove(i);
                break;
            }
        }
        order.items = items ;
        updateOrder(order) ;
    }

    /**
     * Returns null when nothing matches. The variation id must match too, so the same product in
     * another variation is a separate item.
     */
    private ObjOrderItem findBasket(int product_id, int variation_id){
        ObjOrder order =  getOrder();
        List<ObjOrderItem> items =  order.items;

        ObjOrderItem q = null ;
        for( ObjOrderItem o : items){
            if( o.product_id == product_id && o.variation_id == variation_id){
                q = o ;
                break ;
            }
        }

        return q ;
    }

    /**
     * Fetches current data for every basket product by id, stores it on the items, then calls
     * onDone with an empty string; a failed fetch calls onError instead.
     */
    public void refreshBasketProducts(CallBack c){
        this.myCallBack = c ;
        ObjOrder order = getOrder();
        List<ObjOrderItem> items =  order.items;
        List<Integer> _pids = new ArrayList<>() ;
        for( ObjOrderItem o : items){
            _pids.add(o.product_id);
        }

        ProductFilter productFilter = new ProductFilter();
        productFilter.set_pids(_pids);

        FetchProduct fetchProduct = new FetchProduct(context, productFilter, new FetchProduct.FetchProductCallback() {
            @Override
            public void onComplete(List<ObjProduct> lst) {
                updateProductItems(lst);
                myCallBack.onDone("");
            }

            @Override
            public void onError(Exception e) {
                myCallBack.onError();
            }
        });

        fetchProduct.fetch(1);
    }

    /**
     * Each item whose product id matches a fetched product takes that product, so all variations
     * of one product get the same refreshed object; each match is written back through updateItem.
     */
    private void updateProductItems(List<ObjProduct> lstp){
        ObjOrder order = getOrder();
        List<ObjOrderItem> items =  order.items;
        for( ObjOrderItem o : items ){
            for( int i =0 ; i < lstp.size() ; i ++ ){
                if( o.product_id == lstp.get(i).getProductId()){
                    o.setProduct(lstp.get(i));
                    updateItem(o);
                }
            }
        }
    }

    /**
     * Sums price times quantity, using the variation price for variable products: a price of
     * "1000" at quantity 3 adds 3000. Items with a missing variation or a price that does not
     * parse are skipped.
     */
    public double getSumProductPrice(){
        ObjOrder order = getOrder();
        List<ObjOrderItem> items =  order.items;


        double price = 0 ;
        double op = 0 ;
        for( ObjOrderItem o : items ){
            if(o.getProduct().getType().equals("variable")){
                ObjVProduct vp =  o.getProduct().findVProduct(o.variation_id);
                if( vp == null) continue;
                try {
                    op = Double.parseDouble(vp.getPrice()) * o.quantity;
                } catch (Exception ignored) {
                    continue;
                }
            }
            else {
                try {
                    op = Double.parseDouble(o.getProduct().getPrice()) * o.quantity;
                } catch (Exception ignored) {
                    continue;
                }
            }
            price += op ;
        }
        return price ;
    }

    /**
     * Same loop as getSumProductPrice but over the per-unit discountAmount; items with a missing
     * variation are skipped.
     */
    public double getSumProductsDiscountPrice(){
        ObjOrder order = getOrder();
        List<ObjOrderItem> items =  order.items;


        double price = 0 ;
        double op = 0 ;
        for( ObjOrderItem o : items ){
            if(o.getProduct().getType().equals("variable")){
                ObjVProduct vp =  o.getProduct().findVProduct(o.variation_id);
                if( vp == null) continue;
                op = vp.discountAmount() * o.quantity;
            }
            else {
                op = o.getProduct().discountAmount() * o.quantity;
            }
            price += op ;
        }
        return price ;
    }

    /**
     * Returns a new object on every call, so changes to it are lost unless passed to updateOrder.
     */
    public ObjOrder getOrder(){
        Pref p = new Pref(context);
        String js = p.GetValue(PREF_ORDER,"");
        if( js.equals("") ){
            return new ObjOrder();
        }
        else{
           return ObjOrder.initFromJson(js);
        }
    }

    /**
     * Replaces the whole stored basket and sends no broadcast.
     */
    public void updateOrder(ObjOrder order){
        String js = order.toJson();
        Pref p = new Pref(context);
        p.SetValue(PREF_ORDER,js);
    }

    private static void sendChangeBasketBroadcast(Context c){
        Intent intent = new Intent(CHANGE_BASKET_ACTION);
        c.sendBroadcast(intent);
    }

    public void emptyBasket(){
        updateOrder(new ObjOrder());
        sendChangeBasketBroadcast(context);
    }

    /**
     * Submits the stored basket; if building the request throws JSONException, onError is called
     * and no request is sent.
     */
    public  void submitOrder(CallBack cb){
        myCallBack = cb ;
        String Url = LinkMaker.getSubmitOrderURL(context);
        ArrayList<NameValuePair> nameValuePairs = null;
        try {
            nameValuePairs = LinkMaker.getShippingMethodsParms(context,getOrder());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FetchData fetchData=new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                parseSubmitOrder(result);
            }

            @Override
            public void onError(Exception reason) {
                myCallBack.onError();
            }
        });

        if(nameValuePairs!=null)
            fetchData.excute(Url,nameValuePairs);
        else
            myCallBack.onError();


    }

    /**
     * Same as the other overload but submits the given order instead of the stored one.
     */
    public  void submitOrder(CallBack cb,ObjOrder o){
        myCallBack = cb ;
        String Url = LinkMaker.getSubmitOrderURL(context);
        ArrayList<NameValuePair> nameValuePairs = null;
        try {
            nameValuePairs = LinkMaker.getShippingMethodsParms(context,o);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FetchData fetchData=new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                parseSubmitOrder(result);
            }

            @Override
            public void onError(Exception reason) {
                myCallBack.onError();
            }
        });

        if(nameValuePairs!=null)
            fetchData.excute(Url,nameValuePairs);
        else
            myCallBack.onError();


    }

    /**
     * An error value of 1 is handled as success and passes order_key to onDone. Any other value, a
     * missing field or unparsable JSON calls onError.
     */
    private void parseSubmitOrder(String resultJson) {

        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            int error = jsonObject.getInt("error");
            if (error == 1) {
                String order_key =  jsonObject.getString("order_key") ;
                myCallBack.onDone(order_key);
            } else {
                myCallBack.onError();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            myCallBack.onError();
        }

    }


    /**
     * Adds up quantities across all variations of one product: variations holding 2 and 1 give 3.
     */
    public long getBasketCount(int product_id) {
        ObjOrder order =  getOrder();
        List<ObjOrderItem> items =  order.items;
        long count = 0 ;
        for(ObjOrderItem o : items){
            if( o.product_id == product_id){
                count += o.quantity ;
            }
        }
        return count ;
    }

    /**
     * Returns true as soon as one item requires shipping; an empty basket gives false.
     */
    public Boolean shippingRequired(){
        ObjOrder order = getOrder();
        List<ObjOrderItem> items =  order.items;


        for( ObjOrderItem o : items ){
            if(o.getProduct().getShippingRequired()){
                return true ;
            }
        }
        return false ;
    }

    /**
     * Shows the added-to-basket bottom sheet using hex colours from Pref, stored without the
     * leading # and each with a default. Tapping the card closes the sheet and opens ActBasket.
     */
    private void Dialog_Toast_Addproduct(){
        Pref p=new Pref(context);
         MyBottomSheetDialog dialogFragment =new MyBottomSheetDialog(context, R.style.Material_App_BottomSheetDialog,Color.parseColor("#" + p.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View bottomSheetDialog = inflater.inflate(R.layout.layout_toast_addproduct, null);
        ImageView image = bottomSheetDialog.findViewById(R.id.dialog_toast_product_img);
        Drawable checked = DrawableHelper
                .withContext(context)
                .withDrawable(R.drawable.ic_round_verified_24)
                .withColor("#" + p.GetValue("COLOR_ADDCARD_BG", "1aac1a"))
                .tint()
                .get();
        image.setImageDrawable(checked);


        TextView txt=bottomSheetDialog.findViewById(R.id.dialog_toast_product_txt);
        txt.setTypeface(Pref.GetFontApp(context));

        TextView cv_txt=bottomSheetDialog.findViewById(R.id.dialog_toast_product_cvtxt);
        cv_txt.setTypeface(Pref.GetFontApp(context),Typeface.BOLD);
        cv_txt.setTextColor(Color.parseColor("#" + p.GetValue("COLOR_ADDCARD_TEXT", "ffffff")));

        CardView cv=bottomSheetDialog.findViewById(R.id.dialog_toast_product_cv);
        cv.setCardBackgroundColor(Color.parseColor("#" + p.GetValue("COLOR_ADDCARD_BG", "1aac1a")));
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                Intent i =new Intent(context, ActBasket.class);
                context.startActivity(i);
            }
        });

        dialogFragment.contentView(bottomSheetDialog).show();
    }



    /**
     * onDone receives the order key after a submit and an empty string after a refresh.
     */
    public  interface CallBack{
        void onDone(String jsr);
        void onError();
    }
}
