/*
 * Launches WebViewActivity with the integer extra "type" set to 1. It matches the type-0 listener
 * except for that value, and it also needs an attached fragment for requireContext().
 */
package app.ui.clicklisteners

import android.content.Intent
import android.view.View
import com.zalledex.zmjsqmf.ui.WebViewActivity
import com.zalledex.zmjsqmf.ui.fragment.MineFragment

/**
 * 打开 WebViewActivity (type = 1) 的点击监听器
 */
class MineWebSecondClickListener(val fragment: MineFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requireContext().apply {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("type", 1))
        }
    }

}
