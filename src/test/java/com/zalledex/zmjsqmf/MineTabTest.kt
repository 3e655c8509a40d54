/*
 * Tests the mine tab and the screens it opens. Each row must have its label and start its
 * activity, and the two WebViewActivity rows must load their pages. The feedback form must refuse
 * empty text and hand other text to a mail app. The privacy switch must keep its state in a new
 * activity instance.
 */
package com.zalledex.zmjsqmf

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.zalledex.zmjsqmf.ui.MainActivity
import com.zalledex.zmjsqmf.ui.WebViewActivity
import com.zalledex.zmjsqmf.ui.mine.SuggestionActivity
import com.zalledex.zmjsqmf.ui.sdkInfo.SecretSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    @Test
    fun eachRowOpensWhatItNames() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.tabMine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // mapOf keeps insertion order, so zipping its entries with ids pairs each row id with its
        // label and target class in this order.
        val rows = mapOf(
            "意见反馈" to SuggestionActivity::class.java,
            "用户协议" to WebViewActivity::class.java,
            "隐私设置" to SecretSettingActivity::class.java,
            "隐私政策" to WebViewActivity::class.java,
        )
        val ids = listOf(R.id.itemSuggestion, R.id.itemWebFirst, R.id.itemSecretSetting, R.id.itemWebSecond)
        val pages = mutableListOf<String>()
        for ((id, row) in ids.zip(rows.entries)) {
            val view = main.findViewById<TextView>(id)
            assertEquals(row.key, view.text)
            view.performClick()
            // nextStartedActivity removes the intent this click recorded, so each pass sees only
            // its own.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(row.value.name, intent.component!!.className)
            if (row.value == WebViewActivity::class.java) {
                // The captured intent carries the "type" extra, so building WebViewActivity from
                // it shows which page the row asked for.
                val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
                // The shadow WebView records the last URL given to loadUrl.
                pages += page.findViewById<TextView>(R.id.tvTitle).text.toString() + " " +
                    shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            }
        }
        assertEquals(listOf(
            "用户协议 file:///android_asset/user_agreement.html",
            "隐私政策 file:///android_asset/privacy_policy.html",
        ), pages)
        // The version row only shows a toast.
        main.findViewById<TextView>(R.id.itemVersion).performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackNeedsTextThenGoesToMail() {
        val form = Robolectric.buildActivity(SuggestionActivity::class.java).setup().get()
        form.findViewById<TextView>(R.id.btnSubmit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        // Empty text starts nothing and leaves the form open.
        assertNull(shadowOf(form).nextStartedActivity)
        assertFalse(form.isFinishing)

        // Trimmed text that is not empty goes as EXTRA_TEXT of a SENDTO intent to mailto:, and the
        // form closes.
        form.findViewById<EditText>(R.id.etSuggestion).setText("加一个开方键")
        form.findViewById<TextView>(R.id.btnSubmit).performClick()
        val mail = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("加一个开方键", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(form.isFinishing)
    }

    @Test
    fun privacySettingIsKept() {
        val first = Robolectric.buildActivity(SecretSettingActivity::class.java).setup()
        val switch = first.get().findViewById<Switch>(R.id.swRecommend)
        // With nothing stored yet, the switch shows the default, true.
        assertTrue(switch.isChecked)
        switch.performClick()
        // A fresh instance reads the stored false, which shows the change reached preferences and
        // was not only held by the view.
        first.pause().stop().destroy()
        val again = Robolectric.buildActivity(SecretSettingActivity::class.java).setup().get()
        assertFalse(again.findViewById<Switch>(R.id.swRecommend).isChecked)
    }
}
