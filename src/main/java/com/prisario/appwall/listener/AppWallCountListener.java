package com.prisario.appwall.listener;

public interface AppWallCountListener {
    void onCountChanged();
}
