/*
 * Plain holder for the title, text, image URL and link URL of one share; each getter returns what
 * the matching setter last stored, and unset fields stay null.
 */
package com.torterex.kewuyou.sharesdk.model;

/** 分享中用到的分享信息 */
public class ShareInfo {
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
