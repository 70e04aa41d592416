/*
 * Holds one promotion template as plain string fields with getters and setters; the URLs are
 * stored as received, with no checking or joining to a base address.
 */
package com.torterex.kewuyou.modules.promotion.bean;

/**
 * 营销活动模板: id, title, subtitle, picture, preview page URL and the URL of the page that
 * edits a promotion made from it.
 */
public class Template {
    /**
     * Identifier kept as text, so ids compare with equals, not ==.
     */
    private String id;
    private String title;
    private String subtitle;
    private String pic_url;
    private String preview_url;
    /**
     * Set and read independently of preview_url; neither URL is derived from the other.
     */
    private String template_edit_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getTemplate_edit_url() {
        return template_edit_url;
    }

    public void setTemplate_edit_url(String template_edit_url) {
        this.template_edit_url = template_edit_url;
    }
}
