/*
 * A click handler that only shows a fixed toast saying the app is already the latest version; no
 * version check takes place.
 */
package app.ui.clicklisteners

import android.view.View
import com.zalledex.zmjsqmf.ui.fragment.MineFragment
import util.CalcMath

/**
 * 版本信息的点击监听器
 */
class MineVersionClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        CalcMath.showToast(fragment.context, "当前已是最新版本")
    }

}
