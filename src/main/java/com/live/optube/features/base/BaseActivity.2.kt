package com.live.optube.features.base

/**
 * Log tag for this file; a private top-level const is visible only inside this file.
 */
private const val TAG = "BaseActivity"
