/*
 * Declares the request code used for QR scanning results.
 */
package com.live.optube.features.main.discovery.views

const val REQUEST_CODE_QR_SCAN = 1001
