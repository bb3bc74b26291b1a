/*
 * Field-less event type; receivers can act only on its class.
 */
package com.live.optube.eventbus

class PauseSoundEvent
