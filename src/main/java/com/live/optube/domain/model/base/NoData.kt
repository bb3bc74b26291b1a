package com.live.optube.domain.model.base

/**
 * A Class which represents an abstraction of no response data.
 */
class NoData
