/*
 * Holds the configuration reply, which has only one Boolean field, forceUpdate.
 */
package com.live.optube.domain.model.response.configuration

data class ConfigurationSettingsResponse(
     val forceUpdate: Boolean,
 )
