package com.live.optube.domain.model.response.configuration
