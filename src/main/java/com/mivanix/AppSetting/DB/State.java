package com.mivanix.AppSetting.DB;

// A state (province) of the shop's country: its WooCommerce code and its name.
public class State {

    private final String id;
    private final String name;

    public State(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String Get_Id() {
        return id;
    }

    public String Get_Name() {
        return name;
    }
}
