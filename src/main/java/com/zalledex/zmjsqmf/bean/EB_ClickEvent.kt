package com.zalledex.zmjsqmf.bean

/**
 * Posted on EventBus when an ad is tapped (clickFromAdd): the next tab switch shows no interstitial.
 */
class EB_ClickEvent(val clickEvent: Boolean, val clickFromAdd: Boolean)
