/*
 * Holds a pack's length in months and its price, and formats them as a price-per-period label.
 */
package com.zallaro.student.bean.exam;

/**
 * 配套
 */
public class TutorshipPackModel {
    int month;
    int price;

    public int getMonth() {
        return month;
    }

    public int getPrice() {
        return price;
    }

    // 整年按年显示，否则按月显示
    public String getPriceDivMonth() {
        // e.g. 2400 for 12 months gives 2400/年, for 24 gives 2400/2年, for 6 gives 2400/6月, and for
        // 0 gives 2400/0年.
        if (month % 12 == 0) {
            int y = month / 12;
            if (y == 1) {
                return price + "/年";
            } else {
                return price + "/" + y + "年";
            }
        } else {
            return price + "/" + month + "月";
        }
    }
}
