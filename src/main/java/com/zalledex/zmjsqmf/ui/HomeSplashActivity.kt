package com.zalledex.zmjsqmf.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hhjz.adlib.HHADSDK

/**
 * The launcher: the guide until its "guide" flag is stored, then the main screen, after the splash
 * ad when the ads are switched on. It finishes itself, so Back does not return to it.
 */
class HomeSplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!getSharedPreferences("JUZHEN_Account_DATA", MODE_PRIVATE).getBoolean("guide", false)) {
            open(GuideActivity::class.java)
        } else if (HHADSDK.getAllSwitch(this)) {
            HHADSDK.loadSplash(this, object : HHADSDK.AdCallback {
                override fun onAdClick() {
                }

                override fun onAdFinish(shown: Boolean) {
                    open(MainActivity::class.java)
                }
            })
        } else {
            open(MainActivity::class.java)
        }
    }

    private fun open(next: Class<out Activity>) {
        startActivity(Intent(this, next))
        finish()
    }
}
