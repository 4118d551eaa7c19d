package com.fendatec.lockscreen.module.event;

/**
 * Carries one event onto the main looper and re-enters MainThreadBus.post there.
 */
final class MainThreadPoster implements Runnable {
    final MainThreadBus bus;
    final Object event;

    MainThreadPoster(MainThreadBus mainThreadBus, Object obj) {
        this.bus = mainThreadBus;
        this.event = obj;
    }

    @Override
    public final void run() {
        MainThreadBus.getInstance().post(this.event);
    }
}
