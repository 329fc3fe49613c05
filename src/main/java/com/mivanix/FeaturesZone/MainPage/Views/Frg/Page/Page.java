/*
 * Base Fragment that assembles a page at runtime. attachElement turns each PBObject descriptor
 * into a matching page-builder view and appends it to llContainer. initActionBar fills three
 * action-bar slots from the "pref_jsonsetting" JSON held in preferences, and buildMenu fills,
 * locks or unlocks the two side drawers from that same JSON. setup must run first, because
 * llContainer and pref are only assigned there, and initDrawerViews must run before buildMenu or
 * any drawer toggle. A tap on an action-bar item goes through Action_Handler to a fresh
 * ActionBarManager, whose menu callbacks come back to the toggles here.
 */
package com.mivanix.FeaturesZone.MainPage.Views.Frg.Page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.DB.database.Item_ActionBar;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Dokan.Adaptors.Adp_listVendor;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Banners.PBE_Banner1;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Banners.PBE_Banner2;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Banners.PBE_Banner3;
import com.mivanix.FeaturesZone.PageBuilder.Elements.Banners.PBE_Banner4;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ButtonsList.PBEButtonsList;
import com.mivanix.FeaturesZone.PageBuilder.Elements.PBE_DokanMap;
import com.mivanix.FeaturesZone.PageBuilder.Elements.PostList.Adaptors.Adp_Main_Post;
import com.mivanix.FeaturesZone.PageBuilder.Elements.PostList.PBE_PostsList;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors.Adp_Product;
import com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.PBE_ProductsList;
import com.mivanix.FeaturesZone.PageBuilder.Elements.VendorList.PBE_DokanList;
import com.mivanix.FeaturesZone.PageBuilder.PBObject;
import com.mivanix.Helper.Convert;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenu;
import com.mivanix.FeaturesZone.PageBuilder.Menu.PBSlideMenu;
import com.senfsaz.R;

import org.json.JSONObject;

import java.util.List;

public class Page extends Fragment {

    /**
     * Every element view is appended here in call order, so the page reads top to bottom in the
     * order elements were attached.
     */
    private LinearLayout llContainer;
    /**
     * Only the store-map element receives this scroll view.
     */
    private NestedScrollView scrollView;
    private Pref pref;
    /**
     * Both fonts are loaded in initActionBar and read in AddViewAction, so action-bar items must
     * be built through initActionBar.
     */
    private Typeface TF, Iconfont;

    private DrawerLayout drawerlayout;
    private View leftDrawerView;
    private View rightDrawerView;

    /**
     * Slot codes passed to AddViewAction. Only ABLeft changes behaviour, moving the 15dp padding
     * to the left side.
     */
    private static final int ABLeft = 1;
    private static final int ABCenter = 2;
    private static final int ABRight = 3;

    /**
     * Call while the fragment is attached, since pref is built from getActivity(). Every other
     * method that reads pref or llContainer depends on this call.
     */
    public void setup(LinearLayout llContainer, NestedScrollView scrollView) {
        this.llContainer = llContainer;
        this.scrollView = scrollView;
        pref = new Pref(getActivity());
    }

    // Elements
    public void attachView(View view) {
        // Appends a ready-made view below everything attached so far.
        llContainer.addView(view);
    }

    // PBO
    public void attachElement(PBObject element) {
        // Each case builds one view from the descriptor and adds it to llContainer. A type with no
        // case adds nothing.
        switch (element.type) {
            case PBObject.Type_Banner:
                List<PBObject.Banner> listBanners = element.getBanners();
                // Only the first banner is used. With an empty list the view is created but never
                // attached, while the multi-banner cases below attach their view whatever the list
                // size.
                PBE_Banner1 banner = new PBE_Banner1(getActivity());
                if (listBanners.size() > 0) {
                    banner.Setup(listBanners.get(0), getActivity());
                    llContainer.addView(banner);
                }
                break;

            case PBObject.Type_TwoBanner:
                listBanners = element.getBanners();
                PBE_Banner2 banner_ = new PBE_Banner2(getActivity());
                banner_.Setup(listBanners, getActivity());
                llContainer.addView(banner_);
                break;

            case PBObject.Type_FureBanner:
                listBanners = element.getBanners();
                PBE_Banner4 doubleBanner2 = new PBE_Banner4(getActivity());
                doubleBanner2.Setup(listBanners, getActivity());
                llContainer.addView(doubleBanner2);
                break;

            case PBObject.Type_FourBanner_SideTogether:
                listBanners = element.getBanners();
                // The extra true argument is all that separates this case from Type_FureBanner;
                // both build PBE_Banner4 from the same list.
                PBE_Banner4 doubleBanner3 = new PBE_Banner4(getActivity(), true);
                doubleBanner3.Setup(listBanners, getActivity());
                llContainer.addView(doubleBanner3);
                break;

            case PBObject.Type_TreeBanner_RTL:
                listBanners = element.getBanners();
                PBE_Banner3 doubleBannerH = new PBE_Banner3(getActivity());
                // The two boolean flags differ by case: RTL passes (true, false), LTR passes
                // (false, false), and the side-together types pass (false, true).
                doubleBannerH.Setup(listBanners, getActivity(), true, false);
                llContainer.addView(doubleBannerH);
                break;

            case PBObject.Type_TreeBanner_LTR:
                listBanners = element.getBanners();
                PBE_Banner3 doubleBannerTV = new PBE_Banner3(getActivity());
                doubleBannerTV.Setup(listBanners, getActivity(), false, false);
                llContainer.addView(doubleBannerTV);
                break;

            case PBObject.Type_ThreeBanner_SideTogether:
            // Both side-together variants fall into one branch, so here they build identical
            // views.
            case PBObject.Type_ThreeBanner_SideTogether_left:
                listBanners = element.getBanners();
                PBE_Banner3 doubleBannerTH = new PBE_Banner3(getActivity());
                doubleBannerTH.Setup(listBanners, getActivity(), false, true);
                llContainer.addView(doubleBannerTH);
                break;


            case PBObject.Type_ProductListType1:
                PBObject.ProductList productList = element.getProductList();
                // Product lists vary by layout and cell type. Types 1, 2 and 5 to 9 use
                // LayoutType.TYPE1 with an empty picture, while types 3 and 4 use TYPE2 and pass a
                // picture.
                PBE_ProductsList productsList = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE1, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList);
                break;
            case PBObject.Type_ProductListType2:
                productList = element.getProductList();
                PBE_ProductsList productsList2 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE2, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList2);
                break;
            case PBObject.Type_ProductListType3_CountDownOffer:
                PBObject.ProductListOffer productListOffer = element.getProductListOffer();
                PBE_ProductsList productsList3 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE2, Adp_Product.CELL_TYPE.TYPE3, productListOffer.title, productListOffer.pic, productListOffer.getProductFilter());
                // remianTime is scaled by 1000, so 3600 becomes 3,600,000. The 1000L literal makes
                // this long arithmetic, so values above 2,147,483 cannot wrap at the int limit.
                productsList3.setRemainExpTime(productListOffer.remianTime * 1000L);
                llContainer.addView(productsList3);
                break;
            case PBObject.Type_ProductListType4:
                productList = element.getProductList();
                PBE_ProductsList productsList4 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE2, Adp_Product.CELL_TYPE.TYPE4, productList.title, productList.picture, productList.getProductFilter());
                llContainer.addView(productsList4);
                break;
            case PBObject.Type_ProductListType5:
                productList = element.getProductList();
                PBE_ProductsList productsList5 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE5, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList5);
                break;
            case PBObject.Type_ProductListType6:
                productList = element.getProductList();
                PBE_ProductsList productsList6 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE6, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList6);
                break;
            case PBObject.Type_ProductListType7:
                productList = element.getProductList();
                PBE_ProductsList productsList7 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE7, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList7);
                break;
            case PBObject.Type_ProductListType8:
                productList = element.getProductList();
                PBE_ProductsList productsList8 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE8, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList8);
                break;

            case PBObject.Type_ProductListType9:
                productList = element.getProductList();
                PBE_ProductsList productsList9 = new PBE_ProductsList(getActivity(), PBE_ProductsList.LayoutType.TYPE1, Adp_Product.CELL_TYPE.TYPE9, productList.title, "", productList.getProductFilter());
                llContainer.addView(productsList9);
                break;


            case PBObject.Type_PostListType1:
                PBObject.PostList postList = element.getPostList();
                PBE_PostsList postsList = new PBE_PostsList(getActivity());
                // The four post-list cases differ only in the Adp_Main_Post cell-type constant;
                // title and queryValue pass through unchanged.
                postsList.Setup(postList.title, postList.queryValue, Adp_Main_Post.CELL_TYPE_1);
                llContainer.addView(postsList);
                break;

            case PBObject.Type_PostListType2:
                postList = element.getPostList();
                PBE_PostsList postsList2 = new PBE_PostsList(getActivity());
                postsList2.Setup(postList.title, postList.queryValue, Adp_Main_Post.CELL_TYPE_2);
                llContainer.addView(postsList2);
                break;

            case PBObject.Type_PostListType3:
                postList = element.getPostList();
                PBE_PostsList postsList3 = new PBE_PostsList(getActivity());
                postsList3.Setup(postList.title, postList.queryValue, Adp_Main_Post.CELL_TYPE_3);
                llContainer.addView(postsList3);
                break;

            case PBObject.Type_PostListType4:
                postList = element.getPostList();
                PBE_PostsList postsList4 = new PBE_PostsList(getActivity());
                postsList4.Setup(postList.title, postList.queryValue, Adp_Main_Post.CELL_TYPE_4);
                llContainer.addView(postsList4);
                break;


            case PBObject.Type_DokanListType1:
                // Of the vendor descriptor only its pic is used; the two vendor cases differ only
                // in cell type.
                PBE_DokanList vendorList = new PBE_DokanList(getActivity(), Adp_listVendor.CELL_TYPE.TYPE1, element.getVendorDokan().pic);
                llContainer.addView(vendorList);
                break;

            case PBObject.Type_DokanListType2:
                PBE_DokanList vendorList2 = new PBE_DokanList(getActivity(), Adp_listVendor.CELL_TYPE.TYPE2, element.getVendorDokan().pic);
                llContainer.addView(vendorList2);
                break;

            case PBObject.Type_DokanStoresMap:
                // The activity is passed twice, and Setup then hands over scrollView, which no
                // other element receives.
                PBE_DokanMap dokanMap = new PBE_DokanMap(getActivity(), getActivity());
                dokanMap.Setup(scrollView);
                llContainer.addView(dokanMap);
                break;

            case PBObject.Type_ButtonsList1:
            case PBObject.Type_ButtonsList2:
            case PBObject.Type_ButtonsList3:
            case PBObject.Type_ButtonsList4:
                // All four button-list types take this branch. Only getButtonList() is passed on,
                // so the type itself does not reach PBEButtonsList.
                PBEButtonsList button = new PBEButtonsList(getActivity());
                button.setup(element.getButtonList());
                llContainer.addView(button);
                break;
        }


    }


    /**
     * Attaches elements strictly in list order; an empty list adds nothing.
     */
    protected void attachElements(List<PBObject> elements) {

        for (PBObject e : elements) {
            attachElement(e);
        }

    }


    // ActionBar
    public void initActionBar(LinearLayout aBLeft, LinearLayout aBCenter, LinearLayout aBRight) {
        // Fonts are loaded first because every AddViewAction call below reads them.
        Iconfont = Pref.GetFontAwesome(getActivity());
        TF = Pref.GetFontApp(getActivity());


        // Parses the settings JSON saved under "pref_jsonsetting", falling back to "" when nothing
        // is stored.
        Item_ActionBar Jsonsetting = new Item_ActionBar(pref.GetValue("pref_jsonsetting", ""));
        List<Item_ActionBar> Act_Objects_Right = Jsonsetting.MenuRight();
        List<Item_ActionBar> Act_Objects_Left = Jsonsetting.MenuLeft();
        List<Item_ActionBar> Act_Objects_Center = Jsonsetting.MenuCenter();

        // When all three lists are empty the method returns before clearing. The slots keep
        // whatever they already held, and the store-name label below is skipped too.
        if (Act_Objects_Right.size() == 0 && Act_Objects_Center.size() == 0 && Act_Objects_Left.size() == 0)
            return;

        // Clearing first lets initActionBar be called again without duplicating items.
        aBLeft.removeAllViews();
        aBCenter.removeAllViews();
        aBRight.removeAllViews();

        // Slots are filled right, left, then centre, and each list keeps its own order within its
        // slot.
        for (Item_ActionBar item : Act_Objects_Right) {
            AddViewAction(aBRight, item, ABRight);
        }

        for (Item_ActionBar item : Act_Objects_Left) {
            AddViewAction(aBLeft, item, ABLeft);
        }

        for (Item_ActionBar item : Act_Objects_Center) {
            AddViewAction(aBCenter, item, ABCenter);
        }
        // With the multi-domain feature on and a store name saved, Jsonsetting is reused as an
        // extra "text" item appended after the configured centre items. Its empty action JSON
        // gives ActionBarManager no "type", so tapping it does nothing.
        if (FeatureValidation.isValid("F-multi-domain") &&
                !Pref.GetValue(getActivity(), "subdomain_store_name", "").equals("")) {
            Jsonsetting.value = Pref.GetValue(getActivity(), "subdomain_store_name", "");
            Jsonsetting.type = "text";
            Jsonsetting.action = new JSONObject();
            AddViewAction(aBCenter, Jsonsetting, ABCenter);
        }
    }

    /**
     * Builds one item view by its type and appends it to aBElement. Unknown types add nothing.
     */
    private void AddViewAction(LinearLayout aBElement, Item_ActionBar action, int gravity) {
        View i;
        switch (action.type) {
            case "button":
                i = getLayoutInflater().inflate(R.layout.layout_item_actbar_txt, null);
                TextView Txt = i.findViewById(R.id.layout_item_actbar_txt);
                Txt.setTypeface(Iconfont);
                // value is a hexadecimal code point drawn with the icon font: "f07a" is parsed as
                // 0xF07A, 61562, and becomes that single character. Non-hex text throws
                // NumberFormatException.
                Txt.setText(new String(Character.toChars(Integer.parseInt(action.value, 16))));
                Txt.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Height is fixed at 24dp, and setTextSize(24.0F) sets the glyph to 24sp.
                Txt.getLayoutParams().height = Convert.dpToPx(getActivity(), 24);
                Txt.setTextSize(24.0F);
                // The stored colour is a hex string without "#", so the default "ffffff" becomes
                // "#ffffff".
                Txt.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                // The item is stored as the view's tag, and the listener reads it back from the
                // clicked view instead of capturing it.
                i.setTag(action);
                i.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Item_ActionBar act = (Item_ActionBar) view.getTag();
                        Action_Handler(act);
                    }
                });

                break;
            case "text":
                i = getLayoutInflater().inflate(R.layout.layout_item_actbar_txt, null);
                Txt = i.findViewById(R.id.layout_item_actbar_txt);
                Txt.setTypeface(TF);
                // Text items use the app font and show value as-is, with no fixed size.
                Txt.setText(action.value);
                Txt.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                i.setTag(action);
                i.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Item_ActionBar act = (Item_ActionBar) view.getTag();
                        Action_Handler(act);
                    }
                });
                break;
            case "image":
                i = getLayoutInflater().inflate(R.layout.layout_item_actbar_img, null);
                ImageView Img = i.findViewById(R.id.layout_item_actbar_img);
                Img.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                Img.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                Img.setAdjustViewBounds(true);
                // Here value is handed to Glide as the image source, and the view's bounds follow
                // the loaded image.
                Glide
                        .with(getActivity())
                        .load(action.value)
                        .into(Img);

                i.setTag(action);
                i.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Item_ActionBar act = (Item_ActionBar) view.getTag();
                        Action_Handler(act);
                    }
                });
                break;
            default:
                // Returning here is required because i is unassigned for unknown types, and it
                // also leaves aBElement untouched.
                return;
        }
        // setPadding takes left, top, right, bottom: left-slot items get 15dp on their left, while
        // centre and right items get 15dp on their right.
        if (gravity == ABLeft)
            i.setPadding(Convert.dpToPx(getActivity(), 15), 0, 0, 0);
        else
            i.setPadding(0, 0, Convert.dpToPx(getActivity(), 15), 0);
        aBElement.addView(i);
    }

    private void Action_Handler(Item_ActionBar act) {
        // A new ActionBarManager is made per tap. Its menu callbacks forward to this fragment's
        // toggles, which need initDrawerViews to have run.
        new ActionBarManager(getActivity(), new ActionBarManager.ListenerMenu() {
            @Override
            public void toogleRightView() {
                Page.this.toogleRightView();
            }

            @Override
            public void toogleLeftView() {
                Page.this.toogleLeftView();
            }
        }).Action(act);
    }


    /**
     * Stores the drawer and its two child views, which the toggles and buildMenu use later.
     */
    public void initDrawerViews(final DrawerLayout drawerlayout, final View leftView, final View rightView) {
        this.drawerlayout = drawerlayout;
        this.leftDrawerView = leftView;
        this.rightDrawerView = rightView;

    }

    protected void toogleLeftView() {
        // Each toggle flips its drawer: it closes the drawer if open and opens it otherwise.
        if (drawerlayout.isDrawerOpen(leftDrawerView))
            drawerlayout.closeDrawer(leftDrawerView);
        else
            drawerlayout.openDrawer(leftDrawerView);
    }

    protected void toogleRightView() {
        if (drawerlayout.isDrawerOpen(rightDrawerView))
            drawerlayout.closeDrawer(rightDrawerView);
        else
            drawerlayout.openDrawer(rightDrawerView);
    }


    protected void buildMenu(LinearLayout llLeftMenuButton, LinearLayout llRightMenuButton) {
        // Both drawer views are cast to ViewGroup, so they must be containers that can hold the
        // built menu.
        ViewGroup rlLeftMenuContainer = (ViewGroup) leftDrawerView;
        ViewGroup rlRightMenuContainer = (ViewGroup) rightDrawerView;
        ObjSlideMenu objSlideMenuLeft = null;
        ObjSlideMenu objSlideMenuRight = null;
        // Reads the menus from the same settings JSON. If several share a position the last one
        // wins, and menus at any other position are ignored.
        for (ObjSlideMenu objSlideMenu : ObjSlideMenu.GetMenu(pref.GetValue("pref_jsonsetting", ""))) {
            if (objSlideMenu.GetPositon() == ObjSlideMenu.Position_Menu_Right) {
                objSlideMenuRight = objSlideMenu;
            } else if (objSlideMenu.GetPositon() == ObjSlideMenu.Position_Menu_Left) {
                objSlideMenuLeft = objSlideMenu;
            }
        }
        // Both sides are first emptied, locked closed and have their buttons hidden. Each side is
        // then unlocked and shown only when its menu has at least one item, so a side without
        // items can neither be swiped open nor tapped.
        rlLeftMenuContainer.removeAllViews();
        rlRightMenuContainer.removeAllViews();
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rlLeftMenuContainer);
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rlRightMenuContainer);
        llLeftMenuButton.setVisibility(View.GONE);
        llRightMenuButton.setVisibility(View.GONE);
        // For each side, only a menu that exists and has at least one item gets a PBSlideMenu, an
        // unlocked drawer and a visible button.
        if (objSlideMenuRight != null && objSlideMenuRight.GetItems(getActivity()).size() > 0) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rlRightMenuContainer);
            PBSlideMenu pbSlideMenuRight = new PBSlideMenu(getActivity(), objSlideMenuRight, drawerlayout, rlRightMenuContainer);
            rlRightMenuContainer.addView(pbSlideMenuRight);
            llRightMenuButton.setVisibility(View.VISIBLE);
        }
        if (objSlideMenuLeft != null && objSlideMenuLeft.GetItems(getActivity()).size() > 0) {
            PBSlideMenu pbSlideMenuLeft = new PBSlideMenu(getActivity(), objSlideMenuLeft, drawerlayout, rlLeftMenuContainer);
            rlLeftMenuContainer.addView(pbSlideMenuLeft);
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rlLeftMenuContainer);
            llLeftMenuButton.setVisibility(View.VISIBLE);
        }
    }
}
