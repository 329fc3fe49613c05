/*
 * Loads the states-and-cities JSON array once, in the constructor, and answers from it:
 * getAllStates lists every state's id and name, and getCitiesByState gives the city names of a
 * state id.
 */
package com.mivanix.FeaturesZone.CityState;

import android.content.Context;

import com.senfsaz.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/* The states and their cities, from the file shipped with the app (res/raw/city_state.json:
   [{"id":1,"name":"...","cities":["...",...]},...]). */
public class CityStateManager {
    private JSONArray states = new JSONArray();

    public CityStateManager(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.city_state);
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            states = new JSONArray(s.next());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public List<ObjState> getAllStates() {
        List<ObjState> list = new ArrayList<>();
        for (int i = 0; i < states.length(); i++)
            list.add(new ObjState(states.optJSONObject(i).optInt("id"), states.optJSONObject(i).optString("name")));
        return list;
    }

    public List<ObjCity> getCitiesByState(int stateId) {
        List<ObjCity> list = new ArrayList<>();
        for (int i = 0; i < states.length(); i++) {
            // Every state with a matching id contributes its cities; an unknown id gives an empty
            // list, and a state without a cities array adds none.
            if (states.optJSONObject(i).optInt("id") != stateId)
                continue;
            JSONArray cities = states.optJSONObject(i).optJSONArray("cities");
            for (int k = 0; cities != null && k < cities.length(); k++)
                list.add(new ObjCity(cities.optString(k)));
        }
        return list;
    }
}
