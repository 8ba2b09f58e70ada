/*
 * Describes one video by name, URL and duration, with a helper that formats a count of seconds as
 * a clock string.
 */
package com.zallaro.student.bean.exam;

public class TutorshipVideoModel {
    int duration;
    String name;
    String url;


    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public static String getDurationStr(int duration) {
        String str = "";
        // Hours show only when a full hour exists and are not padded, while minutes and seconds
        // get two digits, e.g. 1257 gives 20:57 and 3725 gives 1:02:05.
        if (duration / 3600 > 0) {
            str += duration / 3600 + ":";
            duration %= 3600;
        }
        String m = "" + duration / 60;
        String s = "" + duration % 60;
        return str + (m.length() == 1 ? "0" + m : m) + ":" + (s.length() == 1 ? "0" + s : s);
    }
}
