// Stand-in for the video-editor SDK (not served by any registry): the helper the export data provider
// is given for saving preview images. The committed code calls none of its members.
package com.fenriro.sdk.ve.data

interface ImageSaverHelper
