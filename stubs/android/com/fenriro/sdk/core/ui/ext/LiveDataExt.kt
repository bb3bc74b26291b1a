// Stand-in for the video-editor SDK (not served by any registry): a LiveData that passes on only
// the non-null values of another.
package com.fenriro.sdk.core.ui.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.nonNull(): LiveData<T> = MediatorLiveData<T>().also { result ->
    result.addSource(this) { value -> if (value != null) result.value = value }
}
