/*
 * Main-looper handler that runs one queued load per message and, while ads remain, posts the next
 * message delayMs later.
 */
package com.prisario.adv.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.lb.library.DebugConfig;

final class LoadQueueHandler extends Handler {
	LoadQueueHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!AdLoadQueue.queue.isEmpty()) {
			// Recording the time before the load lets AdLoadQueue.enqueue shorten its wait to what
			// remains of delayMs.
			AdLoadQueue.lastLoadTime = SystemClock.elapsedRealtime();
			BaseAd ad = AdLoadQueue.queue.remove(0);
			if (DebugConfig.enabled) {
				Log.v("AdmobLoadQueue", "loadAdByOrder:" + ad);
			}
			ad.loadAd();
		}
		if (!hasMessages(0) && !AdLoadQueue.queue.isEmpty()) {
			sendEmptyMessageDelayed(0, AdLoadQueue.delayMs);
		}
	}
}
