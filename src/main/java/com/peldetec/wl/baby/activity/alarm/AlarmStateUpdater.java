/*
 * Sets the start state of each alarm with the given id, stamping the current time when starting,
 * then saves it to the local database and sends it to the server with action 1.
 */
package com.peldetec.wl.baby.activity.alarm;

/**
 * Activate/deactivate an alarm, then save and sync the change
 */
class AlarmStateUpdater implements Runnable {

    final int startState;
    final int alarmId;
    final PageCountFragment.PageCountAdapter owner;

    AlarmStateUpdater(PageCountFragment.PageCountAdapter owner, int alarmId, int startState) {
        this.owner = owner;
        this.alarmId = alarmId;
        this.startState = startState;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.fragment.alarms.size(); i++) {
            if (owner.fragment.alarms.get(i).getId() == alarmId) {
                owner.fragment.alarms.get(i).setIs_start(startState);
                // Stopping keeps the previous start time; only a start stamps a new one.
                if (startState == 1) {
                    owner.fragment.alarms.get(i).setStart_time(owner.fragment.currentTimeString());
                }
                owner.fragment.dbManager.saveAlarm(owner.fragment.alarms.get(i));
                owner.fragment.updateAlarm(owner.fragment.alarms.get(i), 1);
            }
        }
    }
}
