/*
 * Builds the content of a navigation drawer. It picks one of three layouts from the menu's mode
 * and colors the header and list from stored preferences. It then fills the account header from
 * the saved login state and lists the menu items in a vertical RecyclerView. The constructor calls
 * findViews, setListeners and fillData in that order. The item listener reads Lst_RMenu, which is
 * assigned only later in fillData; this works because taps can only arrive after construction
 * finishes. Some views are missing in some layouts and are null-checked before use. Item taps are
 * passed to MenuActionManager, and the drawer is then closed.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;
import com.mivanix.FeaturesZone.Language.Views.Act_LangSetting;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Adp.Adp_ItemMenu;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenu;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenuItem;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.mivanix.CustomViewes.RecyclerItemClickListener;
import com.senfsaz.R;

import java.util.List;

public class PBSlideMenu extends LinearLayout {
    LinearLayout llLang;
    ImageView imgAvatar;

    TextView txtAvatarIcon ;

    ImageView imgLang;
    RecyclerView rvMenu;
    TextView txtLangTitle;
    RelativeLayout rlHeader ;
    ImageView imgHeaderBg  ;
    TextView txtUser ;
    TextView txtUserInfo ;
    TextView txtEdit ;
    TextView txtOrders ;
    TextView txtLogout ;



    private final ObjSlideMenu menu;
    /**
     * The drawer child that closeDrawer is given after an item or login tap.
     */
    private final View parent;
    private final DrawerLayout drawerLayout;
    /**
     * The same list instance is given to the adapter, so a tapped position indexes the matching
     * item.
     */
    List<ObjSlideMenuItem> Lst_RMenu;

    public PBSlideMenu(Context context, ObjSlideMenu menu, DrawerLayout drawerLayout, View parent) {
        super(context);
        this.menu = menu;
        this.parent = parent;
        this.drawerLayout = drawerLayout;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any mode other than the three known ones falls back to layout 1.
        switch (menu.mode){
            case ObjSlideMenu.MENU_MODE_1 :
                li.inflate(R.layout.pb_slide_menu_layout_1, this, true);
                break;
            case ObjSlideMenu.MENU_MODE_2 :
                li.inflate(R.layout.pb_slide_menu_layout_2, this, true);
                break;
            case ObjSlideMenu.MENU_MODE_3 :
                li.inflate(R.layout.pb_slide_menu_layout_3, this, true);
                break;
            default:
                li.inflate(R.layout.pb_slide_menu_layout_1, this, true);
                break;
        }

        findViews();
        setListeners();
        fillData();

    }

    private void findViews() {
        rlHeader =  findViewById(R.id.pb_slide_menu_rl_header);
        imgHeaderBg  =  findViewById(R.id.pb_slide_menu_img_header_bg);
        imgAvatar = findViewById(R.id.pb_slide_menu_img_avatar);
        txtAvatarIcon = findViewById(R.id.pb_slide_menu_txt_avatar);
        txtUser =  findViewById(R.id.pb_slide_menu_txt_user_title);
        txtUserInfo = findViewById(R.id.pb_slide_menu_txt_user_info);
        llLang = findViewById(R.id.pb_slide_menu_ll_lang);
        txtLangTitle = findViewById(R.id.pb_slide_menu_txt_lang);
        imgLang = findViewById(R.id.pb_slide_menu_img_lang_icon);
        rvMenu = findViewById(R.id.pb_slide_menu_rcv);
        txtLogout =  findViewById(R.id.pb_slide_menu_txt_logout);
        txtEdit =  findViewById(R.id.pb_slide_menu_txt_edit);
        txtOrders =  findViewById(R.id.pb_slide_menu_txt_orders);

        Pref pref = new Pref(getContext());
        // The preferences hold hex colors without a leading '#', which is added here. For example,
        // the default "f5363e" becomes "#f5363e". Color.parseColor throws IllegalArgumentException
        // on a malformed stored value.
        int textColor = Color.parseColor("#" +pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        int actionBarColor = Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        int menu_BG_Color = Color.parseColor("#" + pref.GetValue("COLOR_MENU_BG", "eeeeee"));
        Typeface awsone = pref.GetFontAwesome(getContext());
        // txtAvatarIcon, txtLangTitle, rlHeader, rvMenu, llLang and imgLang are used without null
        // checks, so every layout must define them.
        txtAvatarIcon.setTypeface(pref.GetFontAwesome(getContext()));
        txtLangTitle.setTypeface(pref.GetFontApp(getContext()));
        if (txtUserInfo != null) {
            txtUserInfo.setTypeface(pref.GetFontApp(getContext()));
            txtUserInfo.setTextColor(textColor);
        }
        if (txtUser != null) {
            txtUser.setTypeface(pref.GetFontApp(getContext()));
            txtUser.setTextColor(textColor);
        }
        if (txtOrders != null) {
            txtOrders.setTextColor(textColor);
            txtOrders.setTypeface(awsone);
        }
        if (txtLogout != null) {
            txtLogout.setTextColor(textColor);
            txtLogout.setTypeface(awsone);
        }
        if (txtEdit != null) {
            txtEdit.setTextColor(textColor);
            txtEdit.setTypeface(awsone);
        }
        rlHeader.setBackgroundColor(actionBarColor);
        rvMenu.setBackgroundColor(menu_BG_Color);
        txtLangTitle.setTextColor(textColor);
        txtAvatarIcon.setTextColor(textColor);


        LangSetting langSetting = new LangSetting(getContext());
        ObjLanguage lang = langSetting.getCurrentLang();
        // Shows the current language code in upper case, for example "en" becomes "EN".
        txtLangTitle.setText(lang.lang.toUpperCase());
        imgLang.setImageResource(lang.getImg_lang());
        // With only one language there is nothing to switch to, so the selector is hidden.
        if (langSetting.getLangList().size() == 1) {
            llLang.setVisibility(GONE);
        }
    }

    private void fillData() {
        // Guest defaults, replaced below when a login is stored.
        String name = getResources().getString(R.string.guest_user);
        String info = getContext().getResources().getString(R.string.login_or_register);
        String avatarLink = "";
        Pref pref = new Pref(getContext());
        if (pref.GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult)) {
            // The customer is rebuilt from the stored login string, which supplies the name,
            // username and avatar.
            ObjCustomer customer = ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", ""));
            name = customer.GetFullName();
            info = customer.GetUsername();
            // Google logins use the Google avatar; all other logins use the Gravatar link.
            if( pref.GetValue("pref_is_logingoogle", false)){
                avatarLink = customer.GetAvatarGoogle(getContext());
            }
            else {
                avatarLink = customer.GetAvatarGravatar();
            }

            // The row containing the orders button is toggled, not just the button, so the whole
            // row disappears for guests.
            if (txtOrders != null) {
                ((View) txtOrders.getParent()).setVisibility(VISIBLE);
            }
        } else {
            if (txtOrders != null) {
                ((View) txtOrders.getParent()).setVisibility(GONE);
            }
        }
        if (txtUser != null) {
            txtUser.setText(name);
        }
        if (txtUserInfo != null) {
            txtUserInfo.setText(info);
        }
        if (imgAvatar != null) {
            // For guests avatarLink is still the empty string when it is passed to Glide.
            Glide.with(this)
                    .load(avatarLink)
                    .into(imgAvatar);
        }

        // The whole account header is hidden when the menu does not ask for it, even though it was
        // populated above.
        if(menu.Flag_Show_MAcount()){
            rlHeader.setVisibility(VISIBLE);
        }
        else {
            rlHeader.setVisibility(GONE);
        }

        Glide.with(this)
                .load(menu.accountBg)
                .into(imgHeaderBg);


        // The items are read using the current context, and the adapter gets the menu's cell type.
        Lst_RMenu = menu.GetItems(getContext());
        Adp_ItemMenu adp_itemMenu = new Adp_ItemMenu( getContext(),menu.getCellType(),Lst_RMenu);
        MyDirection dir = new MyDirection(getContext());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        rvMenu.setLayoutManager(layoutManager1);
        // Mirrors the list for right-to-left languages using the current direction setting.
        rvMenu.setLayoutDirection(dir.GetLayoutDirection());
        rvMenu.setAdapter(adp_itemMenu);
    }

    private void setListeners() {
        // Looks up the tapped item by adapter position, runs its action, then closes the drawer.
        rvMenu.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> {
            MenuActionManager actionManager = new MenuActionManager(getContext());
            actionManager.action(Lst_RMenu.get(position));
            drawerLayout.closeDrawer(parent);
        }));

        rlHeader.setOnClickListener(view -> {
            Pref pref = new Pref(getContext());
            // A guest tap opens login and closes the drawer. A logged-in tap shows the profile
            // dialog and leaves the drawer open.
            if (!pref.GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult)) {
                ActionManager am = new ActionManager(getContext());
                am.goCustomerLogin();
                drawerLayout.closeDrawer(parent);
            } else {
                ActionManager am = new ActionManager(getContext());
                am.showUserProfileDialog();
            }

        });
        llLang.setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), Act_LangSetting.class);
            getContext().startActivity(intent);
            // Closes the drawer only if it is open at the start edge, rather than by the parent
            // view as the other handlers do.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        // These buttons exist only in some layouts, so their listeners are attached only when
        // found.
        if (txtEdit != null) {
            txtEdit.setOnClickListener(view -> {
                ActionManager actionManager = new ActionManager(getContext());
                actionManager.goCustomerEditProfile();
            });
        }

        if (txtLogout != null) {
            txtLogout.setOnClickListener(view -> {
                ActionManager actionManager = new ActionManager(getContext());
                actionManager.showLogoutDialog();
            });
        }

        if (txtOrders != null) {
            txtOrders.setOnClickListener(view -> {
                ActionManager actionManager = new ActionManager(getContext());
                actionManager.goCustomerOrders();
            });
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
