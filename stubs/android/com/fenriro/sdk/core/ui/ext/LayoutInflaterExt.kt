// Stand-in for the video-editor SDK (not served by any registry): the context's layout inflater in
// its call form.
package com.fenriro.sdk.core.ui.ext

import android.content.Context
import android.view.LayoutInflater

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)
