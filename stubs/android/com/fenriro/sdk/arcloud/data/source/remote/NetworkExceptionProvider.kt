// Stand-in for the video-editor SDK (not served by any registry): tells network failures of the AR
// cloud apart (its implementation is bound in VeFlowKoinModule).
package com.fenriro.sdk.arcloud.data.source.remote

interface NetworkExceptionProvider
