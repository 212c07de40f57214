/*
 * Wraps one writable SQLite database, opened through DbHelper at construction and kept until
 * close. Alarms, records, albums (in playlist), play history, praise flags and statistics each
 * live in their own table. Each save method runs a keyed existence query and then updates the
 * matching row or inserts a new one, so saving a key again touches one row instead of adding
 * another. List fields such as alarm times and days or an album's subStuffList travel as JSON text
 * through FastJsonHelper and are parsed back on reading; positional inserts depend on each table's
 * column order.
 */
package com.peldetec.wl.baby.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.Record;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.Ablum;
import com.peldetec.wl.baby.model.homepage.Praise;
import com.peldetec.wl.baby.model.homepage.SubAlblum;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private DbHelper dbHelper;
    /**
     * Every method uses this single handle, so none may run after close.
     */
    private SQLiteDatabase database;

    public DBManager(Context context) {
        dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 专辑条目  INSERT：不存在就插入，存在就update
     */
    public void saveAlbum(Ablum item) {
        // An existing album only gets its user_play_time replaced; name, picture, subStuffList and
        // isLove keep the values stored on the first save.
        if (isExistAlbumId(item.getId())) {
            database.execSQL("UPDATE playlist SET user_play_time = ? WHERE id = ?",
                    new Object[]{item.getUser_play_time(), item.getId()});
        } else {
            //存进数据库
            /**
             * @Field subStuffList 节目列表
             */
            String subStuffList = FastJsonHelper.toJson(item.subStuffList);
            // No column list is given, so the seven values must follow the playlist table's column
            // order; isLove is written as 1 or 0, and getAlbums treats only 1 as true.
            database.execSQL("INSERT  INTO playlist VALUES(?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{item.id, item.typeid, item.name, item.picture, subStuffList, item.user_play_time, item.isLove ? 1 : 0});
        }
    }

    /**
     * 记录  INSERT：不存在就插入，存在就update
     */
    public void saveRecord(Record item) {
        // getId is unboxed for this check, so the record's id must be non-null.
        if (isExistRecordId(item.getId())) {
            // The update rewrites every column, id included with its own value, so the stored row
            // ends up mirroring the item exactly.
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("title", item.getTitle());
            values.put("start_time", item.getStart_time());
            values.put("end_time", item.getEnd_time());
            values.put("oper_time", item.getOper_time());
            values.put("oper_type", item.getOper_type());
            values.put("type", item.getType());
            values.put("is_start", item.getIs_start());
            database.update("record", values, "id = ?", new String[]{String.valueOf(item.getId())});
        } else {
            // Positional insert: the eight values must follow the record table's column order of
            // id, title, start_time, end_time, oper_time, oper_type, type, is_start.
            database.execSQL("INSERT  INTO record VALUES(?, ?, ?, ?, ? ,?, ?, ?)",
                    new Object[]{item.id, item.title, item.start_time, item.end_time, item.oper_time, item.oper_type, item.type, item.is_start});
        }
    }

    /**
     * The query already filters on id, and the loop confirms the first match and returns true; an
     * empty cursor gives false, and the finally block closes the cursor on every path, including
     * the early return.
     */
    public boolean isExistRecordId(int id) {
        Cursor cursor = database.query("record", new String[]{"id"}, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("id")) == id) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * 闹钟  INSERT：不存在就插入，存在就update
     */
    public synchronized void saveAlarm(Alarm item) {
        // Synchronized on this DBManager, so two saveAlarm calls on the same instance cannot
        // interleave their existence check and write and both insert the same id; it is the only
        // synchronized method here.
        if (isExistAlarmId(item.getId())) {
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("title", item.getTitle());
            values.put("type", item.getType());
            // Both lists become JSON strings here and in the insert branch, the same form
            // getAlarms parses back with fromJsonList.
            values.put("time", FastJsonHelper.toJson(item.time));
            values.put("day", FastJsonHelper.toJson(item.day));
            values.put("ring", item.getRing());
            values.put("ring_duration", item.getRing_duration());
            values.put("remain_duration", item.getRemain_duration());
            values.put("total_len", item.getTotal_len());
            values.put("is_start", item.getIs_start());
            values.put("local_id", item.getLocal_id());
            values.put("oper_type", item.getOper_type());
            values.put("start_time", item.getStart_time());
            values.put("oper_time", item.getOper_time());
            database.update("alarm", values, "id = ?", new String[]{String.valueOf(item.getId())});
        } else {
            String time = FastJsonHelper.toJson(item.time);
            String days = FastJsonHelper.toJson(item.day);
            // Fourteen positional values in the alarm table's column order, with time and days as
            // the JSON strings computed above.
            database.execSQL("INSERT  INTO alarm VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{item.id, item.title, item.type, time, days, item.ring, item.ring_duration, item.remain_duration, item.total_len, item.is_start, item.local_id, item.oper_type, item.start_time, item.oper_time});
        }
    }

    /**
     * Same check as isExistRecordId, run against the alarm table.
     */
    public boolean isExistAlarmId(int id) {
        Cursor cursor = database.query("alarm", new String[]{"id"}, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("id")) == id) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Same check run against playlist; saveAlbum uses it to pick between its update and insert
     * branches.
     */
    public boolean isExistAlbumId(int id) {
        Cursor cursor = database.query("playlist", new String[]{"id"}, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("id")) == id) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除专辑
     */
    public void deleteAlbum(int id) {
        // In SQLite, "==" is equality, so this removes the row with that id; an id with no row
        // deletes nothing.
        database.delete("playlist", "id == ?", new String[]{String.valueOf(id)});
    }

    /**
     * 删除闹钟
     */
    public void deleteAlarm(int id) {
        database.delete("alarm", "id == ?", new String[]{String.valueOf(id)});
    }

    /**
     * 删除记录
     */
    public void deleteRecord(int id) {
        database.delete("record", "id == ?", new String[]{String.valueOf(id)});
    }

    /**
     * 清空数据库节目数据
     */
    public void clearAlbums() {
        // A null where clause deletes every row in playlist.
        database.delete("playlist", null, null);
    }

    /**
     * 获取专辑
     */
    public List<Ablum> getAlbums() {

        // Builds one Ablum per playlist row. Columns are looked up by name, so their order does
        // not matter here, unlike in saveAlbum's positional insert.
        List<Ablum> items = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM playlist", null);
        while (cursor.moveToNext()) {
            Ablum item = new Ablum();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.typeid = cursor.getInt(cursor.getColumnIndex("typeid"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.picture = cursor.getString(cursor.getColumnIndex("picture"));
            item.user_play_time = cursor.getString(cursor.getColumnIndex("user_play_time"));
            // Any stored value other than 1 reads as false.
            item.isLove = cursor.getInt(cursor.getColumnIndex("isLove")) == 1;
            String subStuffList = cursor.getString(cursor.getColumnIndex("subStuffList"));
            // A null subStuffList column skips parsing and leaves the field unassigned.
            if (subStuffList != null) {
                item.subStuffList = FastJsonHelper.fromJsonList(subStuffList, SubAlblum.class);
            }
            items.add(item);

        }
        // Closed after the loop, once every row has been copied out.
        cursor.close();
        return items;
    }

    /**
     * 获取记录
     */
    public List<Record> getRecords() {

        // Builds one Record per row of the record table, with integer columns read via getInt into
        // the boxed fields.
        List<Record> items = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM record", null);
        while (cursor.moveToNext()) {
            Record item = new Record();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.oper_type = cursor.getInt(cursor.getColumnIndex("oper_type"));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            item.type = cursor.getInt(cursor.getColumnIndex("type"));
            item.is_start = cursor.getInt(cursor.getColumnIndex("is_start"));
            item.oper_time = cursor.getString(cursor.getColumnIndex("oper_time"));
            item.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
            item.end_time = cursor.getString(cursor.getColumnIndex("end_time"));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * 获取闹钟
     */
    public List<Alarm> getAlarms() {

        List<Alarm> items = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM alarm", null);
        while (cursor.moveToNext()) {
            // Each alarm is rebuilt field by field from the named columns.
            Alarm item = new Alarm();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            item.type = cursor.getInt(cursor.getColumnIndex("type"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            item.ring = cursor.getString(cursor.getColumnIndex("ring"));
            item.ring_duration = cursor.getInt(cursor.getColumnIndex("ring_duration"));
            item.remain_duration = cursor.getInt(cursor.getColumnIndex("remain_duration"));
            item.total_len = cursor.getInt(cursor.getColumnIndex("total_len"));
            item.is_start = cursor.getInt(cursor.getColumnIndex("is_start"));
            item.local_id = cursor.getInt(cursor.getColumnIndex("local_id"));
            item.oper_type = cursor.getInt(cursor.getColumnIndex("oper_type"));
            item.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
            item.oper_time = cursor.getString(cursor.getColumnIndex("oper_time"));
            String day = cursor.getString(cursor.getColumnIndex("day"));
            // Parsing runs only for non-null columns; otherwise day and time keep Alarm's default
            // of null.
            if (day != null) {
                item.day = FastJsonHelper.fromJsonList(day, String.class);
            }
            if (time != null) {
                item.time = FastJsonHelper.fromJsonList(time, String.class);
            }
            items.add(item);

        }
        cursor.close();
        return items;
    }

    /**
     * Inserts whatever columns the caller put into values, with no existence check, so each call
     * adds a new row.
     */
    public void insertStatistic(ContentValues values) {
        database.insert("statistic", null, values);
    }

    /**
     * Copies the p through p4 text columns of each statistic row onto a new Statictis through its
     * setters.
     */
    public List<Statictis> getStatistics() {
        List<Statictis> statictises = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM statistic", null);
        while (cursor.moveToNext()) {
            Statictis statictis = new Statictis();
            String p = cursor.getString(cursor.getColumnIndex("p"));
            String p1 = cursor.getString(cursor.getColumnIndex("p1"));
            String p2 = cursor.getString(cursor.getColumnIndex("p2"));
            String p3 = cursor.getString(cursor.getColumnIndex("p3"));
            String p4 = cursor.getString(cursor.getColumnIndex("p4"));
            statictis.setP(p);
            statictis.setP1(p1);
            statictis.setP2(p2);
            statictis.setP3(p3);
            statictis.setP4(p4);
            statictises.add(statictis);
        }
        cursor.close();
        return statictises;
    }

    /**
     * A null where clause removes every statistic row.
     */
    public void clearStatistics() {
        database.delete("statistic", null, null);
    }

    /**
     * Closes only the shared database handle; after this call, no other method of this instance
     * may be used.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * 获取历史播放
     */
    public List<PlayHistoryV2> getPlayHistories() {
        // Rebuilds entries through the setters from the six named play_history columns.
        List<PlayHistoryV2> items = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM play_history", null);
        while (cursor.moveToNext()) {
            PlayHistoryV2 item = new PlayHistoryV2();
            item.setProgram_id(cursor.getInt(cursor.getColumnIndex("program_id")));
            item.setPackage_id(cursor.getInt(cursor.getColumnIndex("package_id")));
            item.setProgram_name(cursor.getString(cursor.getColumnIndex("program_name")));
            item.setPackage_name(cursor.getString(cursor.getColumnIndex("package_name")));
            item.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            item.setPlay_time_str(cursor.getString(cursor.getColumnIndex("play_time_str")));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * 删除历史播放
     */
    public void deletePlayHistory(int id) {
        // The id here is a package id, because play_history rows are keyed by package_id.
        database.delete("play_history", "package_id == ?", new String[]{String.valueOf(id)});
    }

    /**
     * 清空历史播放
     */
    public void clearPlayHistory() {
        database.delete("play_history", null, null);
    }

    /**
     * 清空闹钟
     */
    public void clearAlarms() {
        database.delete("alarm", null, null);
    }
    /**
     * 清空记录
     */
    public void clearRecords() {
        database.delete("record", null, null);
    }

    /**
     * 更新历史播放<br/>
     * INSERT：不存在就插入，存在就update
     */
    public void savePlayHistory(PlayHistoryV2 item) {
        // Keyed by package: an existing row takes the new play time and program id and name, while
        // package_name and picture keep their first stored values. For example, playing program 12
        // and then program 15 of package 3 leaves one row for package 3 that names program 15.
        if (isExistHistoryId(item.getPackage_id())) {
            database.execSQL("UPDATE play_history SET play_time_str = ?, program_id = ?, program_name = ?  WHERE package_id = ?",
                    new Object[]{item.getPlay_time_str(), item.getProgram_id(), item.getProgram_name(), item.getPackage_id()});
        } else {
            // Positional order is package_id, program_id, package_name, program_name, picture,
            // play_time_str, matching the play_history table columns.
            database.execSQL("INSERT  INTO play_history VALUES(?, ?, ?, ?, ?, ?)",
                    new Object[]{item.getPackage_id(), item.getProgram_id(), item.getPackage_name(), item.getProgram_name(), item.getPicture(), item.getPlay_time_str()});
        }
    }

    /**
     * Same keyed existence check as the others, filtered on package_id.
     */
    private boolean isExistHistoryId(int id) {
        Cursor cursor = database.query("play_history", new String[]{"package_id"}, "package_id=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("package_id")) == id) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Praise rows are keyed by program id, so this removes that program's flag.
     */
    public void deletePraise(int programId) {
        database.delete("praise", "program_id == ?", new String[]{String.valueOf(programId)});
    }

    public void clearPraise() {
        database.delete("praise", null, null);
    }

    /**
     * Praise flags are keyed by program id: an existing row only has is_praise changed, while a
     * new row also records the pack id.
     */
    public void savePraise(Praise praise) {
        if (isExistProgramId(praise.programId)) {
            database.execSQL("UPDATE praise SET is_praise = '" + praise.is_praise + "'  WHERE program_id = " + praise.programId);
        } else {
            database.execSQL("INSERT INTO praise (is_praise, program_id, pack_id) VALUES(?, ?, ?)",
                    new Object[]{praise.is_praise, praise.programId, praise.packId});
        }
    }

    /**
     * Returns is_praise from the first matching row, or 0 when the program has no row, so an
     * unknown program reads the same as a stored 0.
     */
    public int getPraise(int programId) {
        Cursor cursor = database.query("praise", new String[]{"is_praise"}, "program_id=?", new String[]{String.valueOf(programId)}, null, null, null);
        int isPraise = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex("is_praise")) : 0;
        cursor.close();
        return isPraise;
    }

    /**
     * Unlike the other existence checks, this one only asks whether the filtered query returned
     * any row at all.
     */
    private boolean isExistProgramId(int programId) {
        Cursor cursor = database.query("praise", new String[]{"program_id"}, "program_id=?", new String[]{String.valueOf(programId)}, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

}
