/*
 * Field-less event type; only its class tells receivers what happened.
 */
package com.live.optube.eventbus

class CancleDownloadEvent
