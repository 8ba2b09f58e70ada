package com.zallaro.student.bean.main;

/**
 * Push message body: the notification's title and text.
 */
public class GetuiBody {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
