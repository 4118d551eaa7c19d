/*
 * Shared life cycle for an ad agent built from a named id group. create picks the subclass by
 * group type, and load queues the ad once in AdLoadQueue. The subclass loadAd methods use up unit
 * ids. Each notify method moves an integer state forward and passes the event to listeners.
 * Because each notify method acts only while state is below its target, every event is delivered
 * at most once and no state is undone.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.IdGroupRegistry;
import com.lb.library.CollectionUtils;
import com.lb.library.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAd {
	/**
	 * Counter that gives each instance the id shown in toString.
	 */
	private static int nextId = 0;
	// states only move forward, in this order
	public static final int STATE_NONE = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_USED = 4;
	public static final int STATE_OPENED = 5;
	public static final int STATE_CLOSED = 6;
	public static final int STATE_RELEASED = 7;
	private Context context;
	private final List<AdStateListener> listeners;
	protected final AdListener adListener = new AdEventListener(this);
	/**
	 * Unit ids not yet tried, copied from the group at construction. loadAd implementations remove
	 * ids from the front, so the list shrinks by one per attempt.
	 */
	protected ArrayList<String> pendingUnits;
	private AdmobIdGroup group;
	private int state;
	private int id;

	protected BaseAd(Context context, AdmobIdGroup group) {
		this.context = context;
		this.group = group;
		pendingUnits = new ArrayList<>(group.getUnitIds());
		listeners = new ArrayList<>();
		id = nextId++;
	}

	private void notifyUsed() {
		if (DebugConfig.enabled) {
			Log.v("BaseAd", this + " notifyUsed");
		}
		if (state < STATE_USED) {
			state = STATE_USED;
			for (AdStateListener listener : listeners) {
				if (listener != null) {
					listener.onAdUsed();
				}
			}
		}
	}

	/**
	 * Returns null when the name is unknown, the group has no unit ids, or its type is not 1 to 4.
	 */
	public static BaseAd create(Context context, String name) {
		AdmobIdGroup group = IdGroupRegistry.getIdGroup(name);
		BaseAd ad = null;
		if (group != null && CollectionUtils.size(group.getUnitIds()) != 0) {
			switch (group.getType()) {
			case 1:
				ad = new BannerAd(context, group);
				break;
			case 2:
				ad = new InterstitialAdAgent(context, group);
				break;
			case 3:
				ad = new VideoAdAgent(context, group);
				break;
			case 4:
				ad = new NativeAdAgent(context, group);
				break;
			}
		}
		return ad;
	}

	protected abstract void loadAd();

	public final void addListener(AdStateListener listener) {
		// A listener already present is neither added again nor replayed. A null listener is
		// stored once but skipped by every notify loop.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			if (listener != null) {
				// replay the current state to the new listener
				boolean succeed;
				// LOADED and FAILED replay as onAdLoaded(true) and onAdLoaded(false). USED, OPENED
				// and CLOSED replay only their own callback. IDLE, LOADING and RELEASED replay
				// nothing.
				if (state == STATE_LOADED) {
					succeed = true;
				} else {
					if (state != STATE_FAILED) {
						if (state == STATE_USED) {
							listener.onAdUsed();
							return;
						}
						if (state == STATE_OPENED) {
							listener.onAdOpened();
							return;
						}
						if (state == STATE_CLOSED) {
							listener.onAdClosed();
						}

						return;
					}
					succeed = false;
				}

				listener.onAdLoaded(succeed);
			}
		}
	}

	protected void notifyLoaded(boolean succeed) {
		// A second result is dropped, such as onAdLoaded arriving after a failure was reported,
		// because state is then LOADED or beyond.
		if (state < STATE_LOADED) {
			state = succeed ? STATE_LOADED : STATE_FAILED;
			if (DebugConfig.enabled) {
				Log.v("BaseAd", this + " notifyLoaded succeed:" + succeed);
			}
			for (AdStateListener listener : listeners) {
				if (listener != null) {
					listener.onAdLoaded(succeed);
				}
			}
		}

	}

	public final void removeListener(AdStateListener listener) {
		listeners.remove(listener);
	}

	protected abstract void releaseViews();

	protected abstract boolean showView();

	public abstract int getType();

	public final void load() {
		if (DebugConfig.enabled) {
			Log.v("BaseAd", this + " load:" + pendingUnits.size());
		}

		// Only an idle ad is queued, so repeated load calls, or a load after release, do nothing.
		if (state == STATE_IDLE) {
			state = STATE_LOADING;
			AdLoadQueue.enqueue(this);
		}
	}

	public final void release() {
		if (DebugConfig.enabled) {
			Log.v("BaseAd", this + " release");
		}
		// Once state is RELEASED, no notify method and no show has any effect, since each one
		// needs a lower state.
		if (state < STATE_RELEASED) {
			state = STATE_RELEASED;
			listeners.clear();
			AdLoadQueue.cancel(this);
			releaseViews();
		}
	}

	public final void show() {
		if (DebugConfig.enabled) {
			Log.v("BaseAd", this + " show");
		}

		// showView runs only after a successful load. USED is recorded only if the subclass
		// actually displayed something.
		if (state == STATE_LOADED && showView()) {
			notifyUsed();
		}

	}

	public final int getState() {
		return state;
	}

	public final Context getContext() {
		return context;
	}

	protected final void notifyClosed() {
		if (DebugConfig.enabled) {
			Log.v("BaseAd", this + " notifyClosed");
		}

		if (state < STATE_CLOSED) {
			state = STATE_CLOSED;
			for (AdStateListener listener : listeners) {
				if (listener != null) {
					listener.onAdClosed();
				}
			}

			// Closing ends the ad's life: listeners hear onAdClosed first, then release clears
			// them and frees the views.
			release();
		}
	}

	protected final void notifyOpened() {
		if (DebugConfig.enabled) {
			Log.v("BaseAd", this + " notifyOpened");
		}

		if (state < STATE_OPENED) {
			// The opening is reported to AdRequestFactory with this ad's type before any listener
			// runs.
			AdRequestFactory.onAdOpened(getType());
			state = STATE_OPENED;
			for (AdStateListener listener : listeners) {
				if (listener != null) {
					listener.onAdOpened();
				}
			}
		}

	}

	@Override
	public String toString() {
		return "groupName=" + group.getName() + ", id=" + id + ", state=" + state + ", size="
				+ pendingUnits.size() + ", type=" + getType();
	}
}
