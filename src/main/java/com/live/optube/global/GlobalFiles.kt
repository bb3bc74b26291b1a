/*
 * Folder paths are built from ROOT once, on first access, and reassigning ROOT later leaves them
 * unchanged.
 */
package com.live.optube.global

import com.live.optube.OptubeApplication

var ROOT = OptubeApplication.appRootFolder
const val DUET_VIDEO_NAME = "to_duet.mp4"
var DUET_VIDEO_FOLDER = ROOT + "/optube_duet"
var VIDEO_SOUND_FOLDER = ROOT + "/videoSound"
var VIDEO_SOUND_NAME = "converted.mp3"
var THUMB_NAME = "thumb"
var THUMB_FOLDER = ROOT + "/thumbFolder"
