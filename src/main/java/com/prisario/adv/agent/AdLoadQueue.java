/*
 * Serializes ad loads on the main looper so they run at least delayMs apart. enqueue adds an ad
 * once and posts a single message with what 0. LoadQueueHandler then takes one ad per message and
 * calls its loadAd.
 */
package com.prisario.adv.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

public final class AdLoadQueue {
	static int delayMs = 500;
	static long lastLoadTime = 0L;
	private static final Handler handler = new LoadQueueHandler(Looper.getMainLooper());
	static final List<BaseAd> queue = new LinkedList<>();

	public static void setDelay(int delay) {
		delayMs = delay;
	}

	public static void enqueue(BaseAd ad) {
		if (!queue.contains(ad)) {
			queue.add(ad);
		}
		if (handler.hasMessages(0) || queue.isEmpty()) {
			return;
		}
		// wait only for the rest of the delay since the last load, clamped to [0, delayMs]
		long delay = delayMs - (SystemClock.elapsedRealtime() - lastLoadTime);
		// Example: with delayMs 500 and the last load 200 ms ago, the delay is 300; after 800 ms
		// it is clamped to 0 and the load starts at once.
		if (delay < 0L) {
			delay = 0L;
		} else if (delay > delayMs) {
			delay = delayMs;
		}
		handler.sendEmptyMessageDelayed(0, delay);
	}

	public static void cancel(BaseAd ad) {
		queue.remove(ad);
	}
}
