/*
 * A single callback that delivers a location as separate latitude and longitude doubles.
 */
package com.live.optube.interfaces

interface LocationListener {

    fun onLocationReceived(latitude: Double, longitude: Double)
}
