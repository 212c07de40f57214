/*
 * One album track: stuff_id, title, audio url and content. Unlike PlaySegment it is neither
 * Parcelable nor Serializable, so it has no Parcel or Serializable form.
 */
package com.peldetec.wl.baby.model.homepage;

/**
 * 专辑里的一首（album.subStuffList 的条目）。content 是配图 JSON 数组的字符串
 */
public class SubAlblum {

    private int stuff_id;

    private String title;

    private String url;

    /**
     * Left as the raw JSON string, the same shape as PlaySegment.content.
     */
    private String content;

    public int getStuff_id() {
        return stuff_id;
    }

    public void setStuff_id(int stuff_id) {
        this.stuff_id = stuff_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
