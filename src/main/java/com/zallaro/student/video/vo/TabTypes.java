/*
 * Groups a list of VideoModel entries under a type name. Both fields are public and are also
 * reachable through getters and setters. The list is stored by reference, not copied.
 */
package com.zallaro.student.video.vo;

import java.util.ArrayList;

public class TabTypes {
    // 类型名称
    public String type;
    // 成员列表
    public ArrayList<VideoModel> lists;

    public TabTypes() {
    }

    public TabTypes(String type, ArrayList<VideoModel> lists) {
        this.type = type;
        this.lists = lists;
    }

    public ArrayList<VideoModel> getLists() {
        return this.lists;
    }

    public String getType() {
        return this.type;
    }

    public void setLists(ArrayList<VideoModel> lists) {
        this.lists = lists;
    }

    public void setType(String type) {
        this.type = type;
    }
}
