/*
 * Field-less event type; receivers distinguish it purely by its class.
 */
package com.live.optube.eventbus

class OnLoginClickedEvent
