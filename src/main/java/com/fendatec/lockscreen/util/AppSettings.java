/*
 * Wraps the lock_settings SharedPreferences. Each getter reads one key with its default, and each
 * setter writes one key with apply, so this class caches nothing. The methods are static, and
 * calls made through getInstance reach the same static methods. ContextHolder's context must be in
 * place before the first read or write, since every call goes through it.
 */
package com.fendatec.lockscreen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.ContextHolder;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public final class AppSettings {
    /**
     * Also the fallback of getWallpaperPath, so removing the key returns to this image.
     */
    public static final String DEFAULT_WALLPAPER = "file:///android_asset/skin_img/ambilight/ambilight_01.webp";
    private static AppSettings instance;

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        // Looked up on every call; the platform keeps one instance per preferences name, so the
        // repeated lookups return the same object.
        return ContextHolder.getInstance().getContext().getSharedPreferences("lock_settings", Context.MODE_PRIVATE);
    }

    private static void put(String key, boolean value) {
        // apply returns at once and writes to disk later; the next read sees the new value right
        // away.
        prefs().edit().putBoolean(key, value).apply();
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean isLockEnabled() {
        // Off by default, so a fresh install starts with the lock disabled.
        return prefs().getBoolean("lock_enabled", false);
    }

    public static void setLockEnabled(boolean enabled) {
        put("lock_enabled", enabled);
    }

    public static boolean isTorchOn() {
        return prefs().getBoolean("torch_on", false);
    }

    public static void setTorchOn(boolean on) {
        put("torch_on", on);
    }

    public static int getLockTimeout() {
        // Falls back to 15000 when no timeout has been stored.
        return prefs().getInt("lock_timeout", 15000);
    }

    public static void setLockTimeout(int timeout) {
        put("lock_timeout", timeout);
    }

    public static String getPinPassword() {
        // An empty string means no PIN is saved; the password screen tests this with
        // TextUtils.isEmpty.
        return prefs().getString("pin_password", "");
    }

    public static void setPinPassword(String pin) {
        put("pin_password", pin);
    }

    public static boolean isFourDigitPin() {
        return prefs().getBoolean("four_digit_pin", true);
    }

    public static void setFourDigitPin(boolean fourDigits) {
        put("four_digit_pin", fourDigits);
    }

    public static String getPattern() {
        // Empty when no pattern is saved; otherwise it returns exactly the string setPattern was
        // given.
        return prefs().getString("pattern_password", "");
    }

    public static void setPattern(String pattern) {
        put("pattern_password", pattern);
    }

    /**
     * On once a PIN or a pattern has been saved.
     */
    public static boolean isPasswordEnabled() {
        return prefs().getBoolean("password_enabled", false);
    }

    public static void setPasswordEnabled(boolean enabled) {
        put("password_enabled", enabled);
    }

    /**
     * Whether the lock asks for the PIN (true) or the pattern (false).
     */
    public static boolean isPinMode() {
        // PIN is the default kind, so with nothing stored the password screen checks pin_password.
        return prefs().getBoolean("pin_mode", true);
    }

    public static void setPinMode(boolean pinMode) {
        put("pin_mode", pinMode);
    }

    public static int getPinStyle() {
        return prefs().getInt("pin_style", 0);
    }

    public static void setPinStyle(int style) {
        put("pin_style", style);
    }

    public static int getPatternStyle() {
        return prefs().getInt("pattern_style", 0);
    }

    public static void setPatternStyle(int style) {
        put("pattern_style", style);
    }

    public static String getWallpaperPath() {
        return prefs().getString("wallpaper_path", DEFAULT_WALLPAPER);
    }

    public static void setWallpaperPath(String path) {
        put("wallpaper_path", path);
    }

    /**
     * Back to the bundled default wallpaper.
     */
    public static void resetSkin() {
        // Removing the key, rather than writing DEFAULT_WALLPAPER, lets getWallpaperPath fall back
        // to its default.
        prefs().edit().remove("wallpaper_path").apply();
    }

    public static boolean isRandomSkinEnabled() {
        // Off by default; the main screen writes it from its random-skin switch.
        return prefs().getBoolean("random_skin", false);
    }

    public static void setRandomSkinEnabled(boolean enabled) {
        put("random_skin", enabled);
    }

    public static boolean isUnlockSoundEnabled() {
        // Sound, vibration, the 24-hour clock and hiding content all default to off. The main
        // screen writes each of them from its own switch as soon as the switch changes.
        return prefs().getBoolean("unlock_sound", false);
    }

    public static void setUnlockSoundEnabled(boolean enabled) {
        put("unlock_sound", enabled);
    }

    public static boolean isUnlockVibrateEnabled() {
        return prefs().getBoolean("unlock_vibrate", false);
    }

    public static void setUnlockVibrateEnabled(boolean enabled) {
        put("unlock_vibrate", enabled);
    }

    public static boolean is24HourFormat() {
        return prefs().getBoolean("hour_24", false);
    }

    public static void set24HourFormat(boolean enabled) {
        put("hour_24", enabled);
    }

    public static boolean isHideContent() {
        return prefs().getBoolean("hide_content", false);
    }

    public static void setHideContent(boolean enabled) {
        put("hide_content", enabled);
    }
}
