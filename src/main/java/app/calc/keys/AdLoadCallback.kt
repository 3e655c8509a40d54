package app.calc.keys

import com.hhjz.adlib.HHADSDK
import com.zalledex.zmjsqmf.bean.EB_ClickEvent
import org.greenrobot.eventbus.EventBus

/**
 * The SDK's callback for one interstitial. A tap on the ad is posted as an EB_ClickEvent, so the
 * next tab switch skips its interstitial; a shown ad restarts the 500 ms window when it closes.
 * Both are passed on to the listener when there is one.
 */
class AdLoadCallback(private val adThrottle: AdThrottle, private val listener: HHADSDK.AdCallback?) :
    HHADSDK.AdCallback {

    override fun onAdClick() {
        EventBus.getDefault().post(EB_ClickEvent(true, true))
        listener?.onAdClick()
    }

    override fun onAdFinish(shown: Boolean) {
        if (shown) {
            adThrottle.lastLoadTime = System.currentTimeMillis()
        }
        listener?.onAdFinish(shown)
    }
}
