/*
 * Loads the stored "recommend" flag into the switch and writes every change straight back, so a
 * new instance of the screen shows the last choice.
 */
package com.zalledex.zmjsqmf.ui.sdkInfo

import android.app.Activity
import android.os.Bundle
import android.widget.Switch
import com.zalledex.zmjsqmf.R

/**
 * The privacy settings: one switch for personalised recommendations, kept in the app's
 * preferences.
 */
class SecretSettingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_setting)
        val preferences = getSharedPreferences("JUZHEN_Account_DATA", MODE_PRIVATE)
        findViewById<Switch>(R.id.swRecommend).apply {
            // Defaults to true, so the switch starts on before any choice is stored.
            isChecked = preferences.getBoolean("recommend", true)
            // apply() writes to disk in the background, while reads see the new value at once.
            setOnCheckedChangeListener { _, checked -> preferences.edit().putBoolean("recommend", checked).apply() }
        }
    }
}
