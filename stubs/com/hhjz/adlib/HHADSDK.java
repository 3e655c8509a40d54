package com.hhjz.adlib;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK (com.hhjz.adlib, not rebuilt): it shows no ad and reports that to the
 * callback at once. The slot ids asked for are kept in requestedSlots. The all-ads switch is off
 * unless a test calls setAllSwitch or the JVM runs with -Dhhadsdk.allSwitch=true.
 */
public final class HHADSDK {

    /**
     * What an ad request tells the app.
     */
    public interface AdCallback {
        /** The user tapped the ad. */
        void onAdClick();

        /** The ad closed after it was shown, or none could be shown. */
        void onAdFinish(boolean shown);
    }

    public static final List<String> requestedSlots = new ArrayList<>();

    private static boolean allSwitch = Boolean.getBoolean("hhadsdk.allSwitch");

    private HHADSDK() {
    }

    public static void setAllSwitch(boolean on) {
        allSwitch = on;
    }

    public static boolean getAllSwitch(Context context) {
        return allSwitch;
    }

    /**
     * Asks for the interstitial of slotId ("cp" + number).
     */
    public static void loadInner(Activity activity, String slotId, String description, AdCallback callback) {
        requestedSlots.add(slotId);
        callback.onAdFinish(false);
    }

    /**
     * Asks for the splash ad shown before the main screen.
     */
    public static void loadSplash(Activity activity, AdCallback callback) {
        requestedSlots.add("splash");
        callback.onAdFinish(false);
    }
}
