/*
 * Central navigation helper: each go, do and show method builds one Intent or dialog for a screen
 * or system action and launches it from the held Context. Most launches go through startAct, which
 * adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. goExitApp and restartApp call
 * startActivity directly with their own flags. Many routes first check stored preferences (login
 * flag, SMS login settings, search type, navigation style) or FeatureValidation keys, and show a
 * toast or the login-needed dialog instead of navigating. showLoginNeedDialog casts the context to
 * Activity, so the routes that can reach it need an Activity context.
 */
package com.mivanix.AppSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.Dialog_Alert;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Dokan.Views.ActVendorProfile;
import com.mivanix.FeaturesZone.Dokan.Views.ActVendorsList;
import com.mivanix.FeaturesZone.Intro.Views.IntroActivity;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.MainPage.Views.Act_About;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.mivanix.FeaturesZone.MainPage.Views.Act_NavigationButton;
import com.mivanix.FeaturesZone.MultiDomain.Views.Act_SubDomain;
import com.mivanix.FeaturesZone.Order.Views.ActBasket;
import com.mivanix.FeaturesZone.Order.Views.Act_Orderdetail;
import com.mivanix.FeaturesZone.Order.Views.Act_Orders;
import com.mivanix.FeaturesZone.Order.Views.Act_PurchasedFiles;
import com.mivanix.FeaturesZone.Order.Views.Dialog_FollowOrder;
import com.mivanix.FeaturesZone.Product.Objects.ObjProduct;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActFavoriteProducts;
import com.mivanix.FeaturesZone.Product.Views.ActProductCategoryList;
import com.mivanix.FeaturesZone.Product.Views.ActProductComments;
import com.mivanix.FeaturesZone.Product.Views.ActProductsList;
import com.mivanix.FeaturesZone.Product.Views.ActSearchProduct;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.PushNotification.Views.ActMsgInbox;
import com.mivanix.FeaturesZone.QR.Views.ScanActivity;
import com.mivanix.FeaturesZone.Splash.Views.ActExitApp;
import com.mivanix.FeaturesZone.Splash.Views.ActNewUpdate;
import com.mivanix.FeaturesZone.Splash.Views.ActWebview;
import com.mivanix.FeaturesZone.UserAccount.Helper.AgentCode;
import com.mivanix.FeaturesZone.UserAccount.Helper.LoginManager;
import com.mivanix.FeaturesZone.UserAccount.Objects.Obj_SettingSMS;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_ChengePass;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_CoustomEdit;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_CoustomRegister;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_DisposablePass;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_EditCustomer;
import com.mivanix.FeaturesZone.UserAccount.Views.Act_LoginCustomer;
import com.mivanix.FeaturesZone.UserAccount.Views.DlgUserProfile;
import com.mivanix.FeaturesZone.Wallet.Views.ActWallet;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.FeaturesZone.Wordpress.Views.ActSearchPost;
import com.mivanix.FeaturesZone.Wordpress.Views.ActViewPost;
import com.senfsaz.R;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;

import org.json.JSONException;

public class ActionManager {

    /**
     * Used for every launch, resource lookup and preference read; may be an Activity or any other
     * Context.
     */
    private final Context context;
    /**
     * Layout direction helper, built once here and handed to Dialog_Alert in showLoginNeedDialog.
     */
    private final MyDirection dir;

    public ActionManager(Context context) {
        this.context = context;
        dir = new MyDirection(context);
    }

    public void goWebViewWithUrl(String Link) {

        if (Link.toLowerCase().contains("telegram")) {
            goExternalBrowserWithUrl(Link);

        } else {
            Intent intent = new Intent(context, ActWebview.class);
            intent.putExtra("url_link", Link);
            startAct(intent);
        }


    }

    /**
     * ACTION_VIEW lets the system choose a handler for the parsed URI; if none exists,
     * startActivity throws ActivityNotFoundException.
     */
    public void goExternalBrowserWithUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startAct(i);

    }

    /**
     * The id travels as a String, and ext_call 1 marks the id route, unlike the value 2 sent by
     * goProductPageWithObject.
     */
    public void goProductPageWithPID(int id) {

        Intent inn = new Intent(context, ActViewProduct.class);
        inn.putExtra("ext_id", Integer.toString(id));
        inn.putExtra("ext_call", 1);
        startAct(inn);

    }

    /**
     * The product is passed as a JSON string; if serialization fails, the extra is left out but
     * ext_call 2 is still sent.
     */
    public void goProductPageWithObject(ObjProduct pro) {
        Intent inn = new Intent(context, ActViewProduct.class);
        try {
            inn.putExtra("ext_product", ObjProduct.GetProduct(pro).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        inn.putExtra("ext_call", 2);
        if (!(context instanceof Activity)) {
            inn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startAct(inn);
    }

    /**
     * If toJSON throws, an empty string is sent as ext_pfilter; a null filter throws
     * NullPointerException before any launch.
     */
    public void goProductList(ProductFilter pfilter) {
        String pfilter_str = "";
        try {
            pfilter_str = pfilter.toJSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent inn = new Intent(context, ActProductsList.class);
        inn.putExtra("ext_pfilter", pfilter_str);
        startAct(inn);
    }

    public void goIntro() {

        startAct(new Intent(context, IntroActivity.class));
    }

    /**
     * Only the stored value MAIN_NAVIGATION_BUTTON_T1 selects the bottom-navigation screen; the
     * default and every other value open Act_Main.
     */
    public void goMainPage() {
        if (new App_Setting(context).GetValue("NAVIGATION_BUTTON", App_Setting.MAIN_NAVIGATION_BUTTON_DEFULT) == App_Setting.MAIN_NAVIGATION_BUTTON_T1) {
            startAct(new Intent(context, Act_NavigationButton.class));

        } else {
            startAct(new Intent(context, Act_Main.class));

        }
    }

    public void goAppVersionUpdatePage() {
        startAct(new Intent(context, ActNewUpdate.class));

    }

    public void goProductCatList(int parentId) {
        Intent it = new Intent(context, ActProductCategoryList.class);
        // The extra key is spelled "paretn-id"; the receiving screen must read exactly this key.
        it.putExtra("paretn-id", parentId);
        startAct(it);

    }

    public void goPostPageWithID(int id) {
            Intent inn = new Intent(context, ActViewPost.class);
            inn.putExtra("id", id);
            // Every caller marks the source as "notification", whatever screen it is called from.
            inn.putExtra("parentList", "notification");
            startAct(inn);

    }

    public void goPostsListWithCatID(int catId, String title) {
        Intent inn = new Intent(context, ActPostsList.class);
        // The category id is sent as a String, not an int.
        inn.putExtra("cat_id", Integer.toString(catId));
        inn.putExtra("title", title);
        startAct(inn);
    }

    public void goPostsListWithTag(String tagSlug, String tagName) {
        Intent inn = new Intent(context, ActPostsList.class);
        inn.putExtra("tag", tagSlug);
        inn.putExtra("title", tagName);
        startAct(inn);
    }

    public void goCustomerOrders() {

        startAct(new Intent(context, Act_Orders.class));

    }

    public void goShoppingCard() {
        startAct(new Intent(context, ActBasket.class));

    }

    public void goSearchProduct() {
        App_Setting appSetting = new App_Setting(context);
        // The search type defaults to "shop"; any other stored value opens post search instead of
        // product search.
        String type = appSetting.GetValue("TYPE_SEARCH_APP", "shop");
        if (type.equals("shop")) {
            startAct(new Intent(context, ActSearchProduct.class));
        } else {
            startAct(new Intent(context, ActSearchPost.class));
        }


    }

    /**
     * Shares the installed base APK (ApplicationInfo.sourceDir) with the chooser, limited to the
     * com.android.bluetooth package. From Android N on, the file goes out as a content URI under
     * the authority packageName + ".fileprovider" with a read grant. FileProvider.getUriForFile
     * throws IllegalArgumentException if no matching provider is declared. Older versions send a
     * plain file URI.
     */
    public void goShareItSelf(String title) {
        Intent share = null;
        String app = context.getApplicationInfo().sourceDir;
        share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.setPackage("com.android.bluetooth");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(app)));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(app)));
        }
        Intent chooser = Intent.createChooser(share, title);
        startAct(chooser);

    }


    public void goFavProducts() {
        startAct(new Intent(context, ActFavoriteProducts.class));

    }

    /**
     * The register-form settings are parsed from the pref_register_frm JSON; the one-time-password
     * screen opens only when SMS login is 1 and F-sms-login is valid, otherwise the password login
     * screen opens.
     */
    public void goCustomerLogin() {
        Pref pref = new Pref(context);
        Obj_SettingSMS obj_sms = new Obj_SettingSMS(pref.GetValue("pref_register_frm", ""));
        if (obj_sms.GetSMSLOGIN() == 1 && FeatureValidation.isValid("F-sms-login")) {
            startAct(new Intent(context, Act_DisposablePass.class));

        } else {
            startAct(new Intent(context, Act_LoginCustomer.class));

        }
    }

    public void goCustomerLoginBeforeMainPage() {
        Pref pref = new Pref(context);
        Obj_SettingSMS obj_sms = new Obj_SettingSMS(pref.GetValue("pref_register_frm", ""));
        if (obj_sms.GetSMSLOGIN() == 1 && FeatureValidation.isValid("F-sms-login")) {
            // Same choice as goCustomerLogin, plus Next=ActMain for the login screen to read.
            startAct(new Intent(context, Act_DisposablePass.class).putExtra("Next", "ActMain"));

        } else {
            startAct(new Intent(context, Act_LoginCustomer.class).putExtra("Next", "ActMain"));

        }
    }

    public void goCustomerRegister() {
        startAct(new Intent(context, Act_CoustomRegister.class));

    }

    /**
     * Bypasses startAct; NEW_TASK together with CLEAR_TASK wipes the current task so ActExitApp
     * starts as its only activity.
     */
    public void goExitApp() {

        Intent intent = new Intent(context, ActExitApp.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void doCall(String callNumbr) {
        // Yields "tel: 0912", with a space after the colon, for input "0912".
        String uri = String.format("tel: %s", callNumbr);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        // ACTION_DIAL only opens the dialer with the number filled in. Checking resolveActivity
        // first avoids ActivityNotFoundException on devices with no dialer and shows a short toast
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startAct(intent);
        } else {
            String txtmsg = context.getResources().getString(R.string.not_support_dial_intent);
            ToastAlert.makeText(context, txtmsg, ToastAlert.LENGTH_SHORT).show();
        }
    }

    /**
     * Every "[my_invitecode]" in msg becomes the user's inviter code when F-woo-affiliate is valid
     * and pref_islogin2 is true. Otherwise the placeholder is removed, so "Code: [my_invitecode]"
     * becomes "Code: ".
     */
    public void doInvite2App(String msg) {
        Pref pref = new Pref(context);
        if (FeatureValidation.isValid("F-woo-affiliate") && pref.GetValue("pref_islogin2", false)) {
            String Share_MyCode = AgentCode.ObjMyScore.GetMyscore(pref.GetValue("pref_info_inviter", "")).myinviter;
            msg = msg.replace("[my_invitecode]", Share_MyCode);
        } else {
            msg = msg.replace("[my_invitecode]", "");
        }
        doShareText("", msg, "");
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser; doInvite2App passes an empty subject and an
     * empty chooser title.
     */
    private void doShareText(String textTitle, String textMsg, String shareViaTitle) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, textTitle);
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMsg);
        Intent shareIntent = Intent.createChooser(txtIntent, shareViaTitle);
        startAct(shareIntent);
    }

    public void goWallet() {
        // The feature check runs before the login check, so a disabled wallet shows its toast even
        // to logged-out users.
        if (!FeatureValidation.isValid("F-woo-wallet")) {
            String txtmsg = context.getResources().getString(R.string.wallet_inactive);
            ToastAlert.makeText(context, txtmsg, ToastAlert.LENGTH_SHORT).show();
            return;
        }
        Pref pref = new Pref(context);
        if (pref.GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult)) {
            startAct(new Intent(context, ActWallet.class));

        } else {
            showLoginNeedDialog();
        }


    }

    public void goBarcodeReader() {
        if (FeatureValidation.isValid("F-qr")) {
            startAct(new Intent(context, ScanActivity.class));

        } else {
            String txtmsg = context.getResources().getString(R.string.qr_inactive);
            ToastAlert.makeText(context, txtmsg, ToastAlert.LENGTH_SHORT).show();
        }
    }

    public void goInbox() {
        startAct(new Intent(context, ActMsgInbox.class));

    }

    public void goDokanVendorsList() {
        if (FeatureValidation.isValid("F-dokan")) {
            startAct(new Intent(context, ActVendorsList.class));

        } else {
            String txtmsg = context.getResources().getString(R.string.dokan_inactive);
            ToastAlert.makeText(context, txtmsg, ToastAlert.LENGTH_SHORT).show();
        }
    }

    public void goDokanVendorProfile(ObjVendor vendor) {
        Intent in = new Intent(context, ActVendorProfile.class);
        in.putExtra("ext_vendor", vendor.json.toString());

        in.putExtra("store_Id", vendor.get_store_id());
        startAct(in);
    }

    public void goComments(int postID, String title, String mImage) {
        Intent in = new Intent(context, ActProductComments.class);


        in.putExtra("ext-post-id", postID);
        in.putExtra("ext-post-title", title);
        in.putExtra("ext-post-image", mImage);
        startAct(in);
    }

    public void goPurchasedFiles() {
        Pref pref = new Pref(context);
        // Logged-out users get the login-needed dialog instead of the screen.
        if (pref.GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult)) {
            startAct(new Intent(context, Act_PurchasedFiles.class));

        } else {
            showLoginNeedDialog();
        }
    }

    /**
     * When F-multi-domain is not valid, nothing happens and no message is shown.
     */
    public void goChangeDomain() {
        if (FeatureValidation.isValid("F-multi-domain")) {
            startAct(new Intent(context, Act_SubDomain.class));
        }
    }

    public void showTrackOrder() {
        Dialog_FollowOrder dlg_trackOrder = new Dialog_FollowOrder(context);
        dlg_trackOrder.show();
    }

    /**
     * Relaunches the package's launcher activity; CLEAR_TOP and NEW_TASK are set here because this
     * call does not go through startAct. A null launch intent throws NullPointerException at
     * addFlags.
     */
    public void restartApp() {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goOrderDetailWithToken(String token) {
        Intent intent = new Intent(context, Act_Orderdetail.class);
        intent.putExtra("ext_order", token);
        startAct(intent);
    }

    public void goCustomerEditProfile() {
        Pref pref = new Pref(context);
        if (pref.GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult)) {
            // After the login check, F-register picks the custom edit form; without it the
            // standard edit screen opens.
            if (FeatureValidation.isValid("F-register")) {
                startAct(new Intent(context, Act_CoustomEdit.class));
            } else {

                startAct(new Intent(context, Act_EditCustomer.class));

            }

        } else {

            showLoginNeedDialog();
        }
    }

    public void goChangePassword() {
        startAct(new Intent(context, Act_ChengePass.class));
    }

    public void goChangeStore() {
        Intent intent = new Intent(context, Act_SubDomain.class);
        // setFlags clears any earlier flags; REORDER_TO_FRONT then moves an existing Act_SubDomain
        // instance forward instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startAct(intent);
    }

    public void goAboutApp(String about) {
        Intent ina = new Intent(context, Act_About.class);
        ina.putExtra("about-text", about);
        startAct(ina);
    }

    /**
     * OK routes to goCustomerLogin, so the SMS or password login choice applies; cancel only
     * closes the dialog.
     */
    private void showLoginNeedDialog() {

        new Dialog_Alert((Activity) context, new Dialog_Alert.OnClick() {
            @Override
            public void OnOk() {
                goCustomerLogin();
            }

            @Override
            public void OnCancle() {

            }
        }, context.getResources().getString(R.string.please_login), context.getResources().getString(R.string.login), context.getResources().getString(R.string.cancel), dir).show();
    }

    /**
     * Only a positive button is set. Confirming logs out through LoginManager with an empty
     * callback and a new AdvancedWebView built on the same context.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.logout_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.ok), (dialog, which) -> {
            LoginManager mg = new LoginManager(context, result -> {
            });
            mg.logout(new AdvancedWebView(context));
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public void showUserProfileDialog() {
        DlgUserProfile dlgProfile = new DlgUserProfile(context);
        dlgProfile.show();
    }

    /**
     * Outside an Activity, startActivity requires FLAG_ACTIVITY_NEW_TASK, so it is added for any
     * other Context.
     */
    private void startAct(Intent act) {
        if (!(context instanceof Activity)) {
            act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(act);
    }
}
