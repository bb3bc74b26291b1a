/*
 * Field-less event type; receivers can react only to its class, never data.
 */
package com.live.optube.eventbus

class AddStoryEvent
