/*
 * Wraps a numeric level and turns it into a Chinese display label.
 */
package com.zallaro.student.bean.exam;

import android.text.TextUtils;

/**
 * "levels": [
 * {
 * "level": 11
 * }
 * ]
 */

public class TutorshipLevelModel {
    int level;

    public int getLevel() {
        return level;
    }

    public TutorshipLevelModel(int level) {
        this.level = level;
    }

    public String getName() {
        String str = "";
        // The tens digit picks the prefix, and only 1 to 3 add text, so level 45 reads as 五级.
        switch (level / 10) {
            case 3:
                str += "三十";
                break;
            case 2:
                str += "二十";
                break;
            case 1:
                str += "十";
                break;
            case 0:
            default:
                break;
        }

        // A units digit of 1 to 9 picks one numeral character, e.g. 11 gives 十一级.
        if (level % 10 - 1 >= 0) {
            str += "一二三四五六七八九".substring(level % 10 - 1, level % 10);
        }

        if (!TextUtils.isEmpty(str)) {
            str += "级";
        } else {
            // Reached when neither digit added text, e.g. level 0, 40 or any negative level.
            str = "全部等级";
        }

        return str;
    }
}
