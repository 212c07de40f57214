/*
 * Three public int fields with no accessors, one per praise table column.
 */
package com.peldetec.wl.baby.model.homepage;

/**
 * praise 表的一行：某期节目是否已点赞。字段公开，DBManager 直接读取
 */
public class Praise {

    public int is_praise;

    public int programId;

    public int packId;
}
