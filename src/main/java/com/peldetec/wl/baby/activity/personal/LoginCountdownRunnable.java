/*
 * Scheduled tick for the SMS countdown in LoginActivity. Each run posts the current seconds value
 * to the activity's handler, decrements it, and shuts the executor down once the count passes
 * zero.
 */
package com.peldetec.wl.baby.activity.personal;

import android.os.Message;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 短信倒计时runnable
 */
class LoginCountdownRunnable implements Runnable {
	final LoginActivity activity;
	final ScheduledExecutorService executor;

	LoginCountdownRunnable(LoginActivity activity, ScheduledExecutorService executor) {
		this.activity = activity;
		this.executor = executor;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// This is a post-decrement: with countdownSeconds at 3, the message carries 3 and the
		// field becomes 2. The run that sends 0 leaves the field at -1, which ends the countdown.
		msg.arg1 = activity.countdownSeconds--;
		activity.countdownHandler.sendMessage(msg);
		if (activity.countdownSeconds == -1) {
			executor.shutdown();
			activity.counting = false;
		}
	}
}
