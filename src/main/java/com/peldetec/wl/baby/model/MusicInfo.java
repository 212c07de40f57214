package com.peldetec.wl.baby.model;

/**
 * 当前播放的音乐信息（MediaServiceClient.getMusicInfo 的返回类型，目前没有成员被读取）
 */
public class MusicInfo {
}
