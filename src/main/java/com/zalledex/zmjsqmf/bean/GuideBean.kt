package com.zalledex.zmjsqmf.bean

/**
 * One page of the first-run guide: the picture it shows.
 */
class GuideBean(val picture: Int)
