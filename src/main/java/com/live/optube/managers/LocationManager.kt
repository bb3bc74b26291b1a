/*
 * Obtains a single location fix from the fused location provider and keeps it in latitude and
 * longitude. registerForLocationUpdates stores a listener and starts updates. The shared callback
 * stores the first result, passes it to the listener, then drops the listener and removes the
 * updates. The last-location lookups only refresh the stored coordinates. The companion reports
 * whether GPS or network location is switched on.
 */
package com.live.optube.managers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.live.optube.interfaces.LocationListener
import javax.inject.Inject

class LocationManager @Inject constructor(context: Context) {
    /**
     * Held only until the first result or an unavailability report arrives; it is null after that,
     * so later callbacks notify no one.
     */
    private var locationListener: LocationListener? = null
    /**
     * Null until the callback or a last-location lookup stores a value; latitude and longitude are
     * always set together.
     */
    var latitude: Double? = null
        private set
    var longitude: Double? = null
        private set

    private var fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = UPDATE_INTERVAL
        fastestInterval = FASTEST_INTERVAL
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            latitude = locationResult.lastLocation.latitude
            longitude = locationResult.lastLocation.longitude
            // Both coordinates were just assigned, so the non-null assertions hold. Clearing the
            // listener and removing updates afterwards means only this first result reaches the
            // caller.
            locationListener?.let { listener ->
                listener.onLocationReceived(latitude!!, longitude!!)
            }
            locationListener = null
            unregisterForLocationUpdates()
        }

        @SuppressLint("MissingPermission")
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
            // When the provider reports that no location is available, the listener is dropped
            // without being called, so the caller receives nothing.
            if (!locationAvailability.isLocationAvailable) {
                locationListener = null
                unregisterForLocationUpdates()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun registerForLocationUpdates(locationListener: LocationListener) {
        // Registering again replaces the earlier listener; the same callback object is reused for
        // every request.
        this.locationListener = locationListener
        // Results arrive on the main looper, so the fields and the listener are touched on the
        // main thread.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    fun unregisterForLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation() {
        fusedLocationProviderClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    latitude = location.latitude
                    longitude = location.longitude
                }
            }.addOnFailureListener {
                Log.d(TAG, it.printStackTrace().toString())
            }
    }

    @SuppressLint("MissingPermission")
    private fun getLastLocation(activity: Activity) {
        fusedLocationProviderClient.lastLocation
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful && task.result != null) {
                    val location = task.result
                    latitude = location?.latitude
                    longitude = location?.longitude
                } else {
                    Log.d(TAG, "${task.exception}")
                }
            }
    }

    companion object {
        private const val UPDATE_INTERVAL = 20000L
        private const val FASTEST_INTERVAL = 15000L
        private const val TAG = "LocationManager"

        /**
         * True when either the GPS or the network provider is enabled; an exception from either
         * check counts that provider as disabled.
         */
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

            var gpsEnabled = false
            var networkEnabled = false

            try {
                gpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            } catch (ignored: Exception) {
            }
            try {
                networkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
            } catch (ignored: Exception) {
            }

            return gpsEnabled || networkEnabled
        }
    }
}
