/*
 * A state's id and name; the id is what getCitiesByState takes.
 */
package com.mivanix.FeaturesZone.CityState;

public class ObjState {
    public final int id;
    public final String name;

    public ObjState(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
