/*
 * Background job that playProgram submits to the manager's executor when a program starts: it
 * inserts a statistic row with the current date-time and program id through the owner's DBManager,
 * then sends requestAlbumList for that id.
 */
package com.peldetec.wl.baby.service;

import android.content.ContentValues;

import com.peldetec.wl.baby.util.DateUtils;

class SavePlayRecordTask implements Runnable {
	final MediaPlayerManager owner;
	final int programId;

	SavePlayRecordTask(MediaPlayerManager owner, int programId) {
		this.owner = owner;
		this.programId = programId;
	}

	@Override
	public void run() {
		ContentValues values = new ContentValues();
		values.put("p", "packet");
		values.put("p1", DateUtils.getNowDateTime());
		values.put("p2", programId);
		owner.dbManager.insertStatistic(values);
		owner.requestAlbumList(programId);
	}
}
