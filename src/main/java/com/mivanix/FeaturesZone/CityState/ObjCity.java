/*
 * One city name, as getCitiesByState returns it.
 */
package com.mivanix.FeaturesZone.CityState;

public class ObjCity {
    public final String name;

    public ObjCity(String name) {
        this.name = name;
    }
}
