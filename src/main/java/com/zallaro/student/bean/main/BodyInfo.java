/*
 * Generic page of results with two item lists, rotates and data, plus page number, page size,
 * total item and page counts, and a cursor, all exposed through getters only.
 */
package com.zallaro.student.bean.main;

import java.util.ArrayList;

public class BodyInfo<T>{

    private ArrayList<T> rotates;

    private int pageNo;

    private int pageSize;

    private int dataTotal;

    private int pageTotal;

    private ArrayList<T> data;

    /**
     * The cursor is boxed, so it stays null when none was supplied.
     */
    private Integer cursor;

    public ArrayList<T> getRotates() {
        return rotates;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public Integer getCursor() {
        return cursor;
    }

}
