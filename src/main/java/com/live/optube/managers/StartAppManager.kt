/*
 * Runs startup loads on a main-thread scope backed by a SupervisorJob, so a failure in one
 * launched load does not cancel the other. Each loader collects a repository flow and hands every
 * emission to LookupsManager. cleanUp stops all running loads.
 */
package com.live.optube.managers

import com.live.optube.coroutine.MainImmediateCoroutineScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.LiveRepository
import com.live.optube.domain.repository.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class StartAppManager @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val liveRepository : LiveRepository
): CoroutineScope by MainImmediateCoroutineScope(SupervisorJob()){

    fun loadAppKeys(){
        launch {
            settingsRepository.getAppKeysConfiguration { }.onStart { }.collect {
                LookupsManager.updateAppKeysResponse(it)
                LookupsManager.fenriroToken?.let { }
            }
        }
    }

    fun getUserEligibleForLive(){
        launch(getCoroutineMain()) {
            liveRepository.getUserEligibleForLive { }.onStart { }.collect {
                LookupsManager.updateIsEligibleForLive(it)
            }
        }
    }
    
    fun cleanUp(){
        // Cancels only the running loads. The scope's own job stays active, so the loaders can be
        // launched again afterwards.
        coroutineContext.cancelChildren()
    }
}
