/*
 * Offers two session actions, each launched on viewModelScope with coroutineMain. Each one
 * collects a repository flow to completion and discards its values. The token-deletion job is kept
 * so that logout waits for it.
 */
package com.live.optube.features.settings.viewmodel

import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val userRepository: UserRepository
) : LiveCoroutinesViewModel() {

    /** The server refuses the session once it has logged out, so logOutUser waits for this call. */
    private var deleteUserTokenJob: Job? = null

    fun deleteUserToken(){
        // The launched Job is stored so logOutUser can join it. A second call overwrites it, so
        // only the latest deletion is waited on.
        deleteUserTokenJob = viewModelScope.launch(coroutineMain) {
            userRepository.deleteUserToken {  }
                .onStart {  }.collect(){}
        }
    }
    fun logOutUser(){
        viewModelScope.launch(coroutineMain) {
            // If deleteUserToken was never called, this is null and logout starts at once.
            // Otherwise it suspends until deletion completes or is cancelled.
            deleteUserTokenJob?.join()
            userRepository.logOutUser {  }
                .onStart {  }.collect(){}
        }
    }

}
