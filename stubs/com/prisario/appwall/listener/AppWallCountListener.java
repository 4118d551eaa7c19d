package com.prisario.appwall.listener;

/**
 * Told when the app wall count changes; part of the stand-in for the maker's promotion service.
 */
public interface AppWallCountListener {
    void onCountChanged();
}
