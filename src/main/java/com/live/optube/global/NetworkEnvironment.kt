/*
 * Names each server environment with the lowercase string stored in value.
 */
package com.live.optube.global

enum class NetworkEnvironment(val value: String) {
    DEV("dev"), STAGING("staging"), PROD("prod")
}
