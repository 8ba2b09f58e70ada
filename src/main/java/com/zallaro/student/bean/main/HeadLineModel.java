/*
 * Headline entry whose only private field, the update time, is reformatted on read.
 */
package com.zallaro.student.bean.main;

public class HeadLineModel {
    public int id ;
    public int label;
    public String coverImg;
    public String  title;
    public String content;
    public String h5Uri;

    private String updateTime;

    public String getUpdateTime() {
        // Every hyphen becomes a dot, e.g. "1-2-3" gives "1.2.3"; null gives "".
        return updateTime==null?"":updateTime.replace("-",".");
    }
}
