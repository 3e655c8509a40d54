/*
 * Launches WebViewActivity with the integer extra "type" set to 0. Inside apply, this is the
 * fragment's required context, which both builds the Intent and starts the activity.
 */
package app.ui.clicklisteners

import android.content.Intent
import android.view.View
import com.zalledex.zmjsqmf.ui.WebViewActivity
import com.zalledex.zmjsqmf.ui.fragment.MineFragment

/**
 * 打开 WebViewActivity (type = 0) 的点击监听器
 */
class MineWebFirstClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requireContext().apply {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("type", 0))
        }
    }

}
