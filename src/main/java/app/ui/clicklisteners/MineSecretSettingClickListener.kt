/*
 * A click handler that starts SecretSettingActivity, using the fragment's host activity as the
 * Intent context and the fragment itself to launch it.
 */
package app.ui.clicklisteners

import android.content.Intent
import android.view.View
import com.zalledex.zmjsqmf.ui.fragment.MineFragment
import com.zalledex.zmjsqmf.ui.sdkInfo.SecretSettingActivity

/**
 * 隐私设置的点击监听器
 */
class MineSecretSettingClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 打开隐私设置界面
        fragment.startActivity(Intent(fragment.activity, SecretSettingActivity::class.java))
    }

}
