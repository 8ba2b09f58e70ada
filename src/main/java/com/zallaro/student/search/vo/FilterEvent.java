/*
 * Carries a price filter in one of two forms, either a single interval string or separate low and
 * high bounds; the fields a constructor does not set stay null, and the no-argument constructor
 * leaves all three null.
 */
package com.zallaro.student.search.vo;

/**
 * 搜索筛选事件
 */

public class FilterEvent {
    private String priceInterval;
    private String priceLow;
    private String priceHigh;

    public FilterEvent(String priceLow, String priceHigh) {
        this.priceLow = priceLow;
        this.priceHigh = priceHigh;
    }

    public FilterEvent() {
    }

    public FilterEvent(String priceInterval) {
        this.priceInterval = priceInterval;
    }

    public String getPriceHigh() {
        return priceHigh;
    }

    public String getPriceInterval() {
        return priceInterval;
    }

    public String getPriceLow() {
        return priceLow;
    }
}
