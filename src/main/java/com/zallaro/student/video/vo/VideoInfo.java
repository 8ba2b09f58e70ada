/*
 * Pairs a video url with a Long save time, both set only by constructor; the no-arg constructor
 * leaves both null.
 */
package com.zallaro.student.video.vo;

public class VideoInfo {
    // 视频文件的唯一标识
    private String url;
    // 保存时间
    private Long time;


    public VideoInfo(){
    }
    public VideoInfo(String url ,Long time){
        this.url=url;
        this.time=time;
    }

    public Long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
