/*
 * Parses menu configuration JSON into ObjSlideMenu objects. Each one holds a position code, the
 * raw items JSON, an account-info flag, a background string and a mode. GetMenu builds one object
 * per entry of the "menu" array, and GetItemsProfile builds one from the first "profile_items"
 * entry. GetItems later turns the stored items text into a sorted ObjSlideMenuItem list, filtered
 * by the login preference. getCellType maps mode to the adapter's cell type.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Objects;

import android.content.Context;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.PageBuilder.Menu.Adp.Adp_ItemMenu;
import com.mivanix.FeaturesZone.PageBuilder.ObjMainPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjSlideMenu {
	
	/**
	 * Holds the JSON "position" value. GetMenu sets Position_Menu_Hide when the key is missing.
	 */
	private final int positon;
	/**
	 * Kept as raw JSON array text and parsed again on each GetItems call, so the login filter uses
	 * the preference value at call time.
	 */
	private final String items;
	private static final String Menu="menu";
	private static final String Menu_Position="position";
	private static final String Menu_Items="items";
	private static final String Menu_ShowAccountInfo="show_account";
	/**
	 * Codes compared against the "position" value read from JSON.
	 */
	public static final int Position_Menu_Right = 1;
	public static final int Position_Menu_Left = 2;
	public static final int Position_MenuFlot_Right = 3;
	public static final int Position_MenuFlot_Left = 4;
	public static final int Position_Menu_Hide = -1;

	/**
	 * Codes read from the "mode" key and turned into adapter cell types by getCellType.
	 */
	public static final int MENU_MODE_1 =5001;
	public static final int MENU_MODE_2 =5002;
	public static final int MENU_MODE_3 =5003;



	private ObjSlideMenu(int positon, String items) {
		super();
		this.positon = positon;
		this.items = items;
	}
	public int GetPositon() {
		return this.positon;
	}
	
	private static final String Menu_Items_Order="order";
	private static final String Menu_Items_Title="title";
	private static final String Menu_Items_Action="action";
	private static final String Menu_Items_Value="value";
	private static final String Menu_Items_Pic="pic";
	/**
	 * "action", "title" and "order" are read with getString and parsed as ints. A missing key
	 * throws JSONException, which ends the loop and keeps the items already added. A non-numeric
	 * action or order throws NumberFormatException, which this catch does not handle.
	 */
	public List<ObjSlideMenuItem> GetItems(Context ctx){
		
		List<ObjSlideMenuItem> lst= new ArrayList<ObjSlideMenuItem>();
		

		Pref pref=new Pref(ctx);
		try {
			String Url="";
			JSONArray jsonarr=new JSONArray(items);
			
			for (int i = 0; i < jsonarr.length(); i++) {
				JSONObject jsonobject=jsonarr.getJSONObject(i);
				// optString returns "" when "pic" is absent, and that result still goes through
				// Convert_pic.
				Url = jsonobject.optString(Menu_Items_Pic);
				Url = ObjMainPage.Convert_pic(ctx, Url);
				// When the pref_islogin2 preference is true, items with actions 12 and 13 are
				// dropped; otherwise every parsed item is kept.
				if(pref.GetValue("pref_islogin2", false)== true){//When App in LoginMode

					if((Integer.parseInt(jsonobject.getString(Menu_Items_Action))!=12)
							&&(Integer.parseInt(jsonobject.getString(Menu_Items_Action))!=13)
					  ){//When logged in, actions 12 and 13 are hidden
						lst.add(new ObjSlideMenuItem(
								Integer.parseInt(jsonobject.getString(Menu_Items_Action)),
								jsonobject.optString(Menu_Items_Value),
								jsonobject.getString(Menu_Items_Title),
								Url,
								Integer.parseInt(jsonobject.getString(Menu_Items_Order))
								));
					}
				}else {
					lst.add(new ObjSlideMenuItem(Integer.parseInt(jsonobject.getString(Menu_Items_Action)),
							jsonobject.optString(Menu_Items_Value),
							jsonobject.getString(Menu_Items_Title),
							Url,
							Integer.parseInt(jsonobject.getString(Menu_Items_Order))
					));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sorting uses ObjSlideMenuItem's natural ordering. It runs after filtering, and also on
		// the partial list left after a JSON error.
		Collections.sort(lst);
		return lst;

	}


	/**
	 * A missing "position" becomes Position_Menu_Hide (-1). A missing "items" becomes "[]", so
	 * GetItems then returns an empty list.
	 */
	public static  List<ObjSlideMenu> GetMenu(String strjson){
		List<ObjSlideMenu> lst=new ArrayList<>();
		try {
			JSONObject jsonMain=new JSONObject(strjson);
			
			JSONArray mn=jsonMain.getJSONArray(Menu);
			
			for(int i=0;i<mn.length();i++){
				JSONObject jsonobject=mn.getJSONObject(i);
				ObjSlideMenu menu=new ObjSlideMenu(jsonobject.optInt(Menu_Position, Position_Menu_Hide)
						,jsonobject.optString(Menu_Items, "[]")
				);

				// Any non-zero value means true; for example, 2 gives true. An absent or null key
				// gives false.
				if(!jsonobject.isNull(Menu_ShowAccountInfo)){
					menu.showAccountInfo = (jsonobject.getInt(Menu_ShowAccountInfo) != 0);
				}else{
					menu.showAccountInfo=false;
				}

				// bg and mode are set only when present. Otherwise accountBg stays null and mode
				// stays 0, which getCellType maps to CELL_1_RIGHT.
				if(!jsonobject.isNull(Menu_AccountBG)){
					menu.accountBg=jsonobject.getString(Menu_AccountBG);
				}

				if(!jsonobject.isNull(Menu_Mode)){
					menu.mode=jsonobject.getInt(Menu_Mode);
				}
				lst.add(menu);
			}
			
		} catch (JSONException e) {
			// Invalid JSON or a missing "menu" array throws here. The menus built before the error
			// are still returned, possibly none.
			e.printStackTrace();
		}
		
		return lst;
	}

	/**
	 * Only the first "profile_items" entry is used, and its "items" must be a JSON array. It
	 * returns null when the array is empty or parsing fails. The position is always
	 * Position_Menu_Left and the account flag false.
	 */
	public static ObjSlideMenu GetItemsProfile(String strjson){
		ObjSlideMenu menu=null;
		try {
			JSONObject jsonMain=new JSONObject(strjson);
			JSONArray mn=jsonMain.getJSONArray("profile_items");
			if(mn.length()>0){
				JSONObject jsonobject=mn.getJSONObject(0);
			    menu=new ObjSlideMenu(Position_Menu_Left,jsonobject.getJSONArray(Menu_Items).toString());
			    menu.showAccountInfo=false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return menu;
	}


	/**
	 * Both factory methods set this flag, so the objects they return carry a value here.
	 */
	public Boolean Flag_Show_MAcount(){
		return showAccountInfo;
	}
	private Boolean showAccountInfo;

	private static final String Menu_Mode ="mode";

	public int mode;
	private static final String Menu_AccountBG ="bg";
	public String accountBg;


	/**
	 * Multiplies by the display density. For example, 16dp at density 2.0 gives 32px.
	 */
	public static float pxFromDp(final Context context, final float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Modes other than the three constants, including the default 0, fall back to CELL_1_RIGHT,
	 * the same result as MENU_MODE_1.
	 */
	public Adp_ItemMenu.MENU_CELL_TYPE getCellType(){
		Adp_ItemMenu.MENU_CELL_TYPE cellType= Adp_ItemMenu.MENU_CELL_TYPE.CELL_1_RIGHT;
		switch (mode){
			case MENU_MODE_1:
				cellType= Adp_ItemMenu.MENU_CELL_TYPE.CELL_1_RIGHT;
				break;
			case MENU_MODE_2:
				cellType= Adp_ItemMenu.MENU_CELL_TYPE.CELL_2;

				break;
			case MENU_MODE_3:
				cellType= Adp_ItemMenu.MENU_CELL_TYPE.CELL_3;
				break;

		}
		return cellType;

	}

}
