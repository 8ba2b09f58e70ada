/*
 * Event location fields, all held as strings, coordinates included.
 */
package com.zallaro.student.events.vo;

public class EventsAdress {

    public String lat;

    public String lon;

    public String id;

    public String name;

    public String abbreName;

}
