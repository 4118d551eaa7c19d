package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;
import com.lb.library.DebugConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base for one ad slot. It loads the group's units one at a time through AdLoadQueue and reports a
 * forward-only state to its listeners.
 */
public abstract class BaseAd {
	private static int id = 0;
	// states only move forward, in this order
	public static int STATE_NONE = -1;
	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_LOADED = 2;
	public static int STATE_FAILED = 3;
	public static int STATE_USED = 4;
	public static int STATE_OPENED = 5;
	public static int STATE_CLOSED = 6;
	public static int STATE_RELEASED = 7;
	private Context context;
	private final List listeners;
	protected final AdListener listener = new AdEventListener(this);
	protected ArrayList pendingUnits;
	private AdmobIdGroup group;
	private int state;
	private int _id;

	protected BaseAd(Context c, AdmobIdGroup group) {
		context = c;
		this.group = group;
		// This is a copy of the group's units. loadAd removes entries from it, and the group's own
		// list is left as it was.
		pendingUnits = new ArrayList(group.getItems());
		listeners = new ArrayList();
		_id = id++;
	}

	private void notifyUsed() {
		Iterator var1;
		String tag;
		StringBuilder arg5;
		if (DebugConfig.enabled) {
			tag = "BaseAd";
			arg5 = new StringBuilder();
			arg5.append(toString());
			arg5.append(" notifyUsed");
			Log.v(tag, arg5.toString());
		}
		// Only the first use counts. Calls after the ad is opened, closed or released do nothing.
		if (state < STATE_USED) {
			state = STATE_USED;
			var1 = listeners.iterator();

			while (var1.hasNext()) {
				AdStateListener tmp = (AdStateListener) var1.next();
				if (tmp != null) {
					tmp.onAdUsed();
				}
			}
		}
	}

	/**
	 * Returns null when the name has no group, the group has no units, or its type is not 1 to 4.
	 */
	public static BaseAd create(Context context, String name) {
		AdmobIdGroup group = RequestBuilder.getIdGroup(name);
		BaseAd ad = null;
		if (group != null && com.lb.library.CollectionUtils.size(group.getItems()) != 0) {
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
			default:
				ad = null;
			}
		}
		return ad;
	}

	protected abstract void loadAd();

	public final void addListener(AdStateListener listener) {
		// Each listener is added only once. A null listener is stored but gets no replay, and the
		// notify loops skip it.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			if (listener != null) {
				// replay the current state to the new listener
				boolean isShow;
				// LOADED replays onAdLoaded(true) and FAILED replays onAdLoaded(false). USED,
				// OPENED and CLOSED replay only their own event, and other states replay nothing.
				if (state == STATE_LOADED) {
					isShow = true;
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
					isShow = false;
				}

				listener.onAdLoaded(isShow);
			}
		}
	}

	protected void notifyLoaded(boolean isShow) {
		String tag;
		StringBuilder arg4;

		// Only the first result counts. A late success after a failure, or a repeated callback, is
		// ignored.
		if (state < STATE_LOADED) {
			state = isShow ? STATE_LOADED : STATE_FAILED;
			if (DebugConfig.enabled) {
				tag = "BaseAd";
				arg4 = new StringBuilder();
				arg4.append(toString());
				arg4.append(" notifyLoaded succeed:");
				arg4.append(isShow);
				Log.v(tag, arg4.toString());
			}
			Iterator tmp2 = listeners.iterator();

			while (tmp2.hasNext()) {
				AdStateListener tmp = (AdStateListener) tmp2.next();
				if (tmp != null) {
					tmp.onAdLoaded(isShow);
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
		String tag;
		StringBuilder arg1;
		if (DebugConfig.enabled) {
			tag = "BaseAd";
			arg1 = new StringBuilder();
			arg1.append(toString());
			arg1.append(" load:");
			arg1.append(pendingUnits.size());
			Log.v(tag, arg1.toString());
		}

		// state starts at 0, which is STATE_IDLE, so an ad can start loading only once. Repeated
		// calls are ignored.
		if (state == STATE_IDLE) {
			state = STATE_LOADING;
			AdLoadQueue.enqueue(this);
		}
	}

	public final void release() {
		String tag;
		StringBuilder arg1;
		if (DebugConfig.enabled) {
			tag = "BaseAd";
			arg1 = new StringBuilder();
			arg1.append(this.toString());
			arg1.append(" release");
			Log.v(tag, arg1.toString());
		}
		// Listeners are cleared before the views are released, so no later callback reaches them.
		// cancel stops the queue from loading a released ad.
		if (state < STATE_RELEASED) {
			state = STATE_RELEASED;
			listeners.clear();
			AdLoadQueue.cancel(this);
			releaseViews();
		}
	}

	public final void show() {
		String showView;
		StringBuilder arg3;
		if (DebugConfig.enabled) {
			showView = "BaseAd";
			arg3 = new StringBuilder();
			arg3.append(toString());
			arg3.append(" show");
			Log.v(showView, arg3.toString());
		}

		// showView runs only in LOADED. notifyUsed then moves the ad to USED, so it is shown at
		// most once.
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
		String tag;
		StringBuilder arg4;
		if (DebugConfig.enabled) {
			tag = "BaseAd";
			arg4 = new StringBuilder();
			arg4.append(toString());
			arg4.append(" notifyClosed");
			Log.v(tag, arg4.toString());
		}

		// Closing always ends with release(), and load() needs IDLE, so a closed ad never loads or
		// shows again.
		if (state < STATE_CLOSED) {
			state = STATE_CLOSED;
			Iterator tmp2 = listeners.iterator();

			while (tmp2.hasNext()) {
				AdStateListener tmp = (AdStateListener) tmp2.next();
				if (tmp != null) {
					tmp.onAdClosed();
				}
			}

			release();
		}
	}

	protected final void notifyOpened() {
		String tag;
		StringBuilder arg4;

		if (DebugConfig.enabled) {
			tag = "BaseAd";
			arg4 = new StringBuilder();
			arg4.append(toString());
			arg4.append(" notifyOpened");
			Log.v(tag, arg4.toString());
		}

		if (state < STATE_OPENED) {
			// Reported once per ad, with its type, before the state changes and the listeners are
			// called.
			AdRequestFactory.onAdOpened(getType());
			state = STATE_OPENED;
			Iterator tmp2 = listeners.iterator();

			while (tmp2.hasNext()) {
				AdStateListener tmp = (AdStateListener) tmp2.next();
				if (tmp != null) {
					tmp.onAdOpened();
				}
			}
		}

	}

	@Override
	public String toString() {
		StringBuilder tmp = new StringBuilder();
		tmp.append("groupName=");
		tmp.append(group.getName());
		tmp.append(", id=");
		tmp.append(_id);
		tmp.append(", state=");
		tmp.append(state);
		tmp.append(", size=");
		tmp.append(pendingUnits.size());
		tmp.append(", type=");
		tmp.append(getType());

		return tmp.toString();
	}
}
