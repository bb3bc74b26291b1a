// Stand-in for the video-editor SDK (not served by any registry): the drafts "content feature". This
// build has no drafts screen, so a request is answered with the current draft at once and there is
// never a result to handle.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.fenriro.sdk.core.data.Draft
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import java.lang.ref.WeakReference

internal class DraftsContentFeatureProviderImpl(
    private val draftManager: DraftManager
) : ContentFeatureProvider<Draft, FragmentActivity> {

    override fun init(hostRef: WeakReference<FragmentActivity>) = Unit

    override fun requestContent(context: Context, extras: Bundle): ContentFeatureProvider.Result<Draft> =
        ContentFeatureProvider.Result.Content(draftManager.getCurrent().value)

    override fun handleResult(hostRef: WeakReference<FragmentActivity>, intent: Intent, block: (Draft) -> Unit) = Unit
}
