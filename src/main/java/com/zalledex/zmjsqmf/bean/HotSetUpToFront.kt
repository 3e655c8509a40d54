package com.zalledex.zmjsqmf.bean

/**
 * Posted on EventBus when the app comes back to the foreground after its cold start.
 */
class HotSetUpToFront
