/*
 * Describes one event image by its uri and whether it is the cover.
 */
package com.zallaro.student.bean.events;

/**
 * task: 图像信息
 */

public class EventsImageInfo {
    public String uri;
    public boolean isCover;
}
