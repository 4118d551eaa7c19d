package com.prisario.appwall;

/**
 * Stand-in for the maker's promotion (app wall) service: its options are not modelled here.
 */
public final class AppWallConfig {
}
