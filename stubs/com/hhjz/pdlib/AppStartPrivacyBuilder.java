package com.hhjz.pdlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the privacy-consent dialog library (com.hhjz.pdlib, not served): on the first start
 * a plain dialog asks 同意 / 不同意 and keeps the answer; once agreed, show() calls agree() at once.
 */
public class AppStartPrivacyBuilder {

    public interface AgreeListener {
        void agree();

        void disagree();
    }

    private final Activity activity;
    private final AgreeListener listener;

    public AppStartPrivacyBuilder(Activity activity, AgreeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        SharedPreferences preferences = activity.getSharedPreferences("hhjz_privacy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("agreed", false)) {
            listener.agree();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    preferences.edit().putBoolean("agreed", true).apply();
                    listener.agree();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    preferences.edit().putBoolean("agreed", false).apply();
                    listener.disagree();
                })
                .show();
    }
}
