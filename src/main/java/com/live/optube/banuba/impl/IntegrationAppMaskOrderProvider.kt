package com.live.optube.banuba.impl

import com.fenriro.sdk.core.data.OrderProvider

/**
 * The app sets no order of its own for the AR masks: they keep the order they are listed in.
 */
class IntegrationAppMaskOrderProvider : OrderProvider {
    override fun provide(): List<String> = emptyList()
}
