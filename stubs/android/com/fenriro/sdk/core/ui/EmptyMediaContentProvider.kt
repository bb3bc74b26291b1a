// Stand-in for the video-editor SDK (not served by any registry): the media source used when no
// gallery is set up: every request gives an empty list at once.
package com.fenriro.sdk.core.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class EmptyMediaContentProvider : ContentFeatureProvider<List<Uri>, Fragment> {

    override fun init(hostFragment: WeakReference<Fragment>) = Unit

    override fun requestContent(context: Context, args: Bundle): ContentFeatureProvider.Result<List<Uri>> =
        ContentFeatureProvider.Result.Content(emptyList())

    override fun handleResult(hostFragment: WeakReference<Fragment>, data: Intent, result: (List<Uri>) -> Unit) =
        result(emptyList())
}
