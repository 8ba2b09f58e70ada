package com.zallaro.student.bean.events;

/**
 * task: 活动分类. Id "0" stands for all categories.
 */
public class EventsType {
    public String id;
    public String name;
    public String icon;

    public EventsType(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
