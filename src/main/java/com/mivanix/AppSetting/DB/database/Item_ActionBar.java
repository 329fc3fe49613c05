/*
 * Holds an action-bar JSON string and turns its "actionBar" object into three lists of menu
 * entries: right, left and center. Each entry carries a title, value, type and action object. The
 * public constructor only parses the string. The private constructor builds each entry while a
 * menu method walks its array. Malformed JSON leaves an empty object, so every menu method returns
 * an empty list.
 */
package com.mivanix.AppSetting.DB.database;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item_ActionBar {


    public String title;
    public String value;
    public String type;
    public JSONObject action;

    public Item_ActionBar(String jsonActionBar){
        try {
            json= new JSONObject(jsonActionBar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Field initializers run before the constructor body whatever their textual position, so a
     * successful parse replaces this empty object. A failed parse keeps it.
     */
    private JSONObject json=new JSONObject();
    private Item_ActionBar(String title, String value, String type,JSONObject action){

        this.title=title;
        this.value=value;
        this.type=type;
        this.action= action;
    }

    public List<Item_ActionBar> MenuRight(){
        List<Item_ActionBar> item_actionBar=new ArrayList<>();
        try {
            JSONObject obj=json.getJSONObject("actionBar");
            JSONArray arr=obj.getJSONArray("right");
            for (int i = 0; i< arr.length(); i++){
                JSONObject js= arr.getJSONObject(i);
                String t="";
                // The title is optional and becomes "" when missing or null. Value, type and
                // action are required.
                if(!js.isNull("title")){
                    t= js.getString("title");
                }
                // A missing value, type or action throws, which ends the loop. Entries already
                // added are still returned.
                Item_ActionBar item=new Item_ActionBar(t, js.getString("value"), js.getString("type"),js.getJSONObject("action"));
                item_actionBar.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item_actionBar;
    }
    /**
     * Same parsing as MenuRight, but it reads the "left" array. A missing array gives an empty
     * list.
     */
    public List<Item_ActionBar> MenuLeft(){
        List<Item_ActionBar> item_actionBar=new ArrayList<>();
        try {
            JSONObject obj=json.getJSONObject("actionBar");
            JSONArray arr=obj.getJSONArray("left");
            for (int i = 0; i< arr.length(); i++){
                JSONObject js= arr.getJSONObject(i);
                String t="";
                if(!js.isNull("title")){
                    t= js.getString("title");
                }
                Item_ActionBar item=new Item_ActionBar(t, js.getString("value"), js.getString("type"),js.getJSONObject("action"));
                item_actionBar.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item_actionBar;
    }
    /**
     * Same parsing as MenuRight, but it reads the "center" array.
     */
    public List<Item_ActionBar> MenuCenter(){
        List<Item_ActionBar> item_actionBar=new ArrayList<>();
        try {
            JSONObject obj=json.getJSONObject("actionBar");
            JSONArray arr=obj.getJSONArray("center");
            for (int i = 0; i< arr.length(); i++){
                JSONObject js= arr.getJSONObject(i);
                String t="";
                if(!js.isNull("title")){
                    t= js.getString("title");
                }
                Item_ActionBar item=new Item_ActionBar(t, js.getString("value"), js.getString("type"),js.getJSONObject("action"));
                item_actionBar.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item_actionBar;
    }


}
