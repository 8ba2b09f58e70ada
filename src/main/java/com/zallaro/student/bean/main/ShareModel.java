package com.zallaro.student.bean.main;

/**
 * What a share sends: title, text, a local image path, an image URL and the page URL.
 */
public class ShareModel {
    private String title;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;

    public ShareModel(String title, String text, String imagePath, String imageUrl, String url) {
        this.title = title;
        this.text = text;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
