package com.zalledex.zmjsqmf.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.zalledex.zmjsqmf.R
import util.CalcMath

/**
 * The feedback form: empty text shows a message, otherwise the text goes to a mail app and the
 * screen closes.
 */
class SuggestionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        val etSuggestion = findViewById<EditText>(R.id.etSuggestion)
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val text = etSuggestion.text.toString().trim()
            if (text.isEmpty()) {
                CalcMath.showToast(this, "请输入反馈内容")
            } else {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text))
                finish()
            }
        }
    }
}
