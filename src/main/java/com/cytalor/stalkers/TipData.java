/*
 * A serializable holder for one tip or list item. It carries identifiers, display strings, counts,
 * a local drawable id and a remote image URL. The remote flag decides which of these fields the
 * list adapter uses. String fields default to "" so they are not null before their setters run.
 */
package com.cytalor.stalkers;

import java.io.Serializable;

public class TipData implements Serializable
{
    String name = "";
    String imageUrl = "";
    String masterId = "";
    String subtitle = "";
    String description = "";
    /**
     * Has a setter but no getter.
     */
    int tipCount = 0;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Read by the list adapter when binding a row.
     */
    int imageCount = 0;
    int imageResId = 0;
    /**
     * When false, StalkerListAdapter shows text and imageResId. When true, it shows subtitle and
     * loads imageUrl.
     */
    boolean remote = false;
    /**
     * Stored only through its own accessors.
     */
    boolean selected = false;
    String text = "";

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
