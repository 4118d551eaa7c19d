package com.prisario.appwall;

/**
 * Stand-in for the maker's promotion (app wall) service: the option steps set nothing.
 */
public final class AppWallConfigBuilder {
    public AppWallConfigBuilder applyBaseOptions() {
        return this;
    }

    public AppWallConfigBuilder applyExtraOptions() {
        return this;
    }

    public AppWallConfig build() {
        return new AppWallConfig();
    }
}
