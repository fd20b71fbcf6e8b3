package com.veldania.priritor.GreenChina.module;

import java.util.ArrayList;

/**
 * One category of the map home: its name and its marks.
 */
public class GCHomeBean {

    private String name;
    private ArrayList<GcHomeItemBean> marksList;

    public String getName() {
        return name;
    }

    public ArrayList<GcHomeItemBean> getMarksList() {
        return marksList;
    }
}
