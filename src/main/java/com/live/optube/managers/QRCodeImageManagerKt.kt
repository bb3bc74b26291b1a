package com.live.optube.managers
