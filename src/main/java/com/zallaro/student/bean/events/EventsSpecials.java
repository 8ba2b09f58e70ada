/*
 * Wraps a list of AdModel entries, returning the held list itself.
 */
package com.zallaro.student.bean.events;

import com.zallaro.student.bean.main.AdModel;

import java.util.ArrayList;

public class EventsSpecials {

    private ArrayList<AdModel> specials;

    public ArrayList<AdModel> getSpecials() {
        return specials;
    }
}
