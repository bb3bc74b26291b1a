/*
 * Field-less event type carrying no data; its class alone is the signal.
 */
package com.live.optube.eventbus

class OnResumeEvent
