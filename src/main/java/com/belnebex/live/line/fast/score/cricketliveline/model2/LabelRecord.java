/*
 * Holds the four text fields of a label item, which are set one by one after the no-argument
 * constructor. The title and subtitle can be read back, but the image and icon URLs have setters
 * only.
 */
package com.belnebex.live.line.fast.score.cricketliveline.model2;

public class LabelRecord {

    String title, subtitle, imageUrl, iconUrl;

    public LabelRecord() {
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


}
