/*
 * Extends QRGEncoder, passing data, bundle, type and dimension through unchanged and overriding
 * getColorBlack to return the supplied color.
 */
package com.live.optube.features.main.discovery.util

import android.os.Bundle

import androidmads.library.qrgenearator.QRGEncoder

class QRGEncoderOpTube(data: String?, bundle: Bundle?, type: String?,
                       dimension: Int, val color: Int
) : QRGEncoder(data, bundle, type, dimension) {



    override fun getColorBlack(): Int {
        return color
    }
}
