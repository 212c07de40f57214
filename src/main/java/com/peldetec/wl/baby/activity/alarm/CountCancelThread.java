/*
 * Stops every countdown alarm a CountService holds, off the main thread. For each group in
 * timerGroups it silences and cancels each timer, then clears both the alarmTimers and timerGroups
 * fields.
 */
package com.peldetec.wl.baby.activity.alarm;

class CountCancelThread extends Thread {
    final CountService countService;

    CountCancelThread(final CountService service) {
        countService = service;
    }

    @Override
    public void run() {
        super.run();
        for (int i = 0; i < countService.timerGroups.size(); i++) {
            // alarmTimers serves as the cursor for the current group, which is why it is reset to
            // null after the loop.
            countService.alarmTimers = countService.timerGroups.get(i);
            for (int j = 0; j < countService.alarmTimers.size(); j++) {
                final CountService.CountdownAlarmTimer alarmTimer = countService.alarmTimers.get(j);
                alarmTimer.stopSound();
                alarmTimer.cancel();
            }
        }
        countService.alarmTimers = null;
        countService.timerGroups = null;
    }
}
