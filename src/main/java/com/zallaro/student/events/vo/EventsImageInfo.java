/*
 * One event image: its URI and whether it is the cover.
 */
package com.zallaro.student.events.vo;

public class EventsImageInfo {

    public boolean isCover;

    public String uri;
}
