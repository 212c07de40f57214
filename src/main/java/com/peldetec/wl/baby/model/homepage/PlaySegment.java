/*
 * One audio segment of a programme: id, title, audio url and content, where content holds the
 * picture list as a JSON string. It implements both Parcelable and Serializable. The Parcel form
 * is an int followed by three strings.
 */
package com.peldetec.wl.baby.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 节目的一段音频：prog_list 的条目。content 是配图 JSON 数组的字符串
 */
public class PlaySegment implements Parcelable, Serializable {

    private int id;

    private String title;

    private String url;

    /**
     * Stays an unparsed string. Its entries have the picture/start shape that PlayImage models, so
     * FastJsonHelper.fromJsonList with PlayImage.class fits it.
     */
    private String content;

    public PlaySegment() {
    }

    /**
     * Reads in writeToParcel order: id, title, url, content.
     */
    protected PlaySegment(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        content = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same spot in the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(content);
    }

    /**
     * Used by PlayProgram to rebuild prog_list.
     */
    public static final Creator<PlaySegment> CREATOR = new Creator<PlaySegment>() {
        @Override
        public PlaySegment createFromParcel(Parcel source) {
            return new PlaySegment(source);
        }

        @Override
        public PlaySegment[] newArray(int size) {
            return new PlaySegment[size];
        }
    };
}
