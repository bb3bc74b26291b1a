/*
 * Loads the signed-in profile in two dependent steps: the user-details flow is collected on the IO
 * dispatcher, and for each emitted user the follow counts are then collected by that user's id.
 * Both results are stored in ApplicationManager before analytics parameters and the Sentry user
 * are refreshed.
 */
package com.live.optube.managers

import com.live.optube.data.repository.FollowRepositoryImpl
import com.live.optube.data.repository.UserRepositoryImp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onStart

class ProfileParallelLoader (
    private val userRepositoryImp: UserRepositoryImp,
    val followRepositoryImpl: FollowRepositoryImpl
) : CoroutineScope {

    private val job: CompletableJob = Job()
    /**
     * Coroutines launched in this scope run on the main dispatcher and are tied to job, so
     * cancelling job cancels them.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    suspend fun loadProfileData() = withContext(Dispatchers.IO) {
        // Fetch user details from the repository
        userRepositoryImp.getUserDetails {  }
            .onStart {  }
            .collect {
                val userDetails = it
                // Then fetch the user's follow counts
                followRepositoryImpl.getUserFollowFollowingCounts(userDetails.userId) {  }
                    .onStart {  }
                    .collect {
                        // Details must be stored before setSentryUser, which reads
                        // ApplicationManager.userDetails to choose the Sentry user id.
                        ApplicationManager.userDetails = userDetails
                        ApplicationManager.setUserFollowFollowing(it)
                        AppEventsManager.setDefaultParameters()
                        SentryManager.setSentryUser()
                    }

            }
    }
}
