/*
 * Price filter message in one of two shapes: a single interval string, or a separate low and high
 * pair. The fields of the unused shape stay null, and the no-arg form leaves all three null.
 */
package com.zallaro.student.bean.course;

public class FilterEvent {
    private String priceInterval;

    private String priceHigh;
    private String priceLow;

    public FilterEvent(String priceInterval) {
        this.priceInterval = priceInterval;
    }

    public FilterEvent(String priceLow, String priceHigh) {
        this.priceLow = priceLow;
        this.priceHigh = priceHigh;
    }

    public FilterEvent() {
    }

    public String getPriceInterval() {
        return priceInterval;
    }

    public String getPriceLow() {
        return priceLow;
    }

    public String getPriceHigh() {
        return priceHigh;
    }
}
