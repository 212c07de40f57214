/*
 * One programme in the schedule: package and programme identity, praise data, daily play time and
 * its list of audio segments. The fields are plain values with accessors. The Parcel constructor
 * and writeToParcel move all thirteen fields in one fixed order, and the segment list goes last as
 * a typed list.
 */
package com.peldetec.wl.baby.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldetec.wl.baby.model.BaseObjest;

import java.util.List;

/**
 * 节目表中的一期节目（playList.pack_list 的条目），也是 program_struff 的返回
 */
public class PlayProgram extends BaseObjest implements Parcelable {

    private int program_id;

    private int pack_id;

    private String pack_name;

    private String program_name;

    private String prog_desc;

    private String pack_pic;

    private int praise_count;

    /**
     * Has a setter but no getter; it is still written to and read from the Parcel.
     */
    private int is_praise;

    /**
     * 每天播放时间 HH:mm
     */
    private String play_time_str;

    /**
     * 开始、结束时间（秒）
     */
    private int play_time;

    private int end_time;

    /**
     * Carried through the Parcel like the other ints.
     */
    private int cur_duration;

    /**
     * Rebuilt from a Parcel with PlaySegment.CREATOR, so its entries keep their id, title, url and
     * content.
     */
    private List<PlaySegment> prog_list;

    public PlayProgram() {
    }

    /**
     * The field order here must mirror writeToParcel exactly. Adding a field means adding it at
     * the same spot in both places, or every later value is read into the wrong field.
     */
    protected PlayProgram(Parcel in) {
        program_id = in.readInt();
        pack_id = in.readInt();
        pack_name = in.readString();
        program_name = in.readString();
        prog_desc = in.readString();
        pack_pic = in.readString();
        praise_count = in.readInt();
        is_praise = in.readInt();
        play_time_str = in.readString();
        play_time = in.readInt();
        end_time = in.readInt();
        cur_duration = in.readInt();
        // Read last because writeToParcel writes the segment list last.
        prog_list = in.createTypedArrayList(PlaySegment.CREATOR);
    }

    public int getProgram_id() {
        return program_id;
    }

    public void setProgram_id(int program_id) {
        this.program_id = program_id;
    }

    public int getPack_id() {
        return pack_id;
    }

    public void setPack_id(int pack_id) {
        this.pack_id = pack_id;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getProg_desc() {
        return prog_desc;
    }

    public void setProg_desc(String prog_desc) {
        this.prog_desc = prog_desc;
    }

    public String getPack_pic() {
        return pack_pic;
    }

    public void setPack_pic(String pack_pic) {
        this.pack_pic = pack_pic;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    /**
     * is_praise is set here but there is no getter in this class.
     */
    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getPlay_time_str() {
        return play_time_str;
    }

    public void setPlay_time_str(String play_time_str) {
        this.play_time_str = play_time_str;
    }

    /**
     * play_time and end_time are plain second counts, and nothing here checks that one precedes
     * the other.
     */
    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getCur_duration() {
        return cur_duration;
    }

    public void setCur_duration(int cur_duration) {
        this.cur_duration = cur_duration;
    }

    public List<PlaySegment> getProg_list() {
        return prog_list;
    }

    public void setProg_list(List<PlaySegment> prog_list) {
        this.prog_list = prog_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate in this order, which the Parcel constructor reads back one to
        // one.
        dest.writeInt(program_id);
        dest.writeInt(pack_id);
        dest.writeString(pack_name);
        dest.writeString(program_name);
        dest.writeString(prog_desc);
        dest.writeString(pack_pic);
        dest.writeInt(praise_count);
        dest.writeInt(is_praise);
        dest.writeString(play_time_str);
        dest.writeInt(play_time);
        dest.writeInt(end_time);
        dest.writeInt(cur_duration);
        // writeTypedList writes a length and then each segment through its own writeToParcel.
        dest.writeTypedList(prog_list);
    }

    /**
     * Lets PlayList rebuild its pack_list entries through createTypedArrayList.
     */
    public static final Creator<PlayProgram> CREATOR = new Creator<PlayProgram>() {
        @Override
        public PlayProgram createFromParcel(Parcel source) {
            return new PlayProgram(source);
        }

        @Override
        public PlayProgram[] newArray(int size) {
            return new PlayProgram[size];
        }
    };
}
