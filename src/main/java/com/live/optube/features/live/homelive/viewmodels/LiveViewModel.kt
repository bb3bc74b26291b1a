/*
 * Exposes live-streaming and gift operations to the UI as LiveData. Each public method launches a
 * coroutine in viewModelScope, calls LiveRepository or GiftsRepository and collects the flow it
 * returns. Most requests follow one shape: the flow's onStart raises a loading flag, and each
 * emitted item clears the flag and is stored in an internal MutableLiveData that is read through a
 * LiveData getter. A failure lambda passed to the repository clears the flag and posts the
 * ApiError. Most calls share loadingLiveData and errorLiveData from the base class, while start
 * and open use openStartLiveLoading and leave reports errors separately. removePublisher depends
 * on retrieveLiveDetails having delivered details first.
 */
package com.live.optube.features.live.homelive.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.GiftsRepository
import com.live.optube.domain.repository.LiveRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import com.live.optube.features.live.homelive.models.request.AcceptRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.EndLiveRequest
import com.live.optube.features.live.homelive.models.request.JoinLiveAsPublisherRequest
import com.live.optube.features.live.homelive.models.request.LeaveLiveRequest
import com.live.optube.features.live.homelive.models.request.OpenLiveRequest
import com.live.optube.features.live.homelive.models.request.RejectRequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.RemovePublisherAsGistRequest
import com.live.optube.features.live.homelive.models.request.RemovePublisherAsHostRequest
import com.live.optube.features.live.homelive.models.request.RequestToJoinRequest
import com.live.optube.features.live.homelive.models.request.StartLiveRequest
import com.live.optube.features.live.homelive.models.response.EndLiveResponse
import com.live.optube.features.live.homelive.models.response.JoinLiveAsPublisherResponse
import com.live.optube.features.live.homelive.models.response.JoinLiveRequestList
import com.live.optube.features.live.homelive.models.response.LiveDetailsResponse
import com.live.optube.features.live.homelive.models.response.LiveListResponse
import com.live.optube.features.live.homelive.models.response.OpenLiveResponse
import com.live.optube.features.live.homelive.models.response.StartLiveResponse
import com.live.optube.features.live.homelive.models.response.UserOnLiveResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.SendGiftEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Both repositories arrive through constructor injection; the only other collaborator is
 * AppEventsManager, called directly in sendGiftToUser.
 */
class LiveViewModel @Inject constructor(
    private val liveRepository: LiveRepository,
    private val  giftsRepository: GiftsRepository
) : LiveCoroutinesViewModel() {

    /**
     * Starts false and is never assigned anywhere in this class, so its value depends entirely on
     * callers and observers outside it.
     */
    val isBroadCasterFromAudience = MutableLiveData(false)
    /**
     * Internal, so other code in the module can write it too; getLives replaces its whole value on
     * each emission.
     */
    internal var _liveList: MutableLiveData<LiveListResponse> = MutableLiveData()
    val liveList: LiveData<LiveListResponse>
        get() = _liveList

    /**
     * url, page and size go to the repository unchanged, and each emission overwrites _liveList,
     * so pages are not merged here; page 2 replaces page 1 rather than appending to it.
     */
    fun getLives(url : String , page : Int, size : Int){
        viewModelScope.launch(coroutineMain) {
            liveRepository.getLives(url, page, size) {
                // Runs on failure and uses postValue, which can be called from any thread and
                // delivers the value later on the main thread. The collect block instead assigns
                // value directly, which LiveData allows only on the main thread, so it relies on
                // coroutineMain to run there.
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    // Clearing the flag on every emission means a flow that emits several items
                    // leaves loading false after the first one.
                    loadingLiveData.value = false
                    _liveList.value = it
                }
        }
    }


    /**
     * Kept apart from the base loading flag so start and open show their own progress; because
     * startLive and openLive both drive it, whichever finishes first clears it for both.
     */
    val openStartLiveLoading = MutableLiveData<Boolean>()
    internal var _startLive: MutableLiveData<StartLiveResponse> = MutableLiveData()
    val startLive: LiveData<StartLiveResponse>
        get() = _startLive

    fun startLive(startLiveRequest: StartLiveRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.startLive(startLiveRequest) {
                openStartLiveLoading.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { openStartLiveLoading.value = true }
                .collect {
                    openStartLiveLoading.value = false
                    _startLive.value = it
                }
        }
    }

    internal var _endLive: MutableLiveData<EndLiveResponse> = MutableLiveData()
    val endLive: LiveData<EndLiveResponse>
        get() = _endLive

    /**
     * Shares loadingLiveData with most other calls, so an endLive finishing while another request
     * runs hides that request's progress too.
     */
    fun endLive(endLiveRequest: EndLiveRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.endLive(endLiveRequest) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _endLive.value = it
                }
        }
    }

    internal var _openLive: MutableLiveData<OpenLiveResponse> = MutableLiveData()
    val openLive: LiveData<OpenLiveResponse>
        get() = _openLive

    /**
     * Uses the same openStartLiveLoading flag as startLive but stores its result separately in
     * _openLive.
     */
    fun openLive(openLiveRequest: OpenLiveRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.openLive(openLiveRequest) {
                openStartLiveLoading.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { openStartLiveLoading.value = true }
                .collect {
                    openStartLiveLoading.value = false
                    _openLive.value = it
                }
        }
    }

    /**
     * A snapshot of the last OpenLiveResponse, null until openLive has emitted; reading it does
     * not observe later changes.
     */
    val openLiveData get() = openLive.value

    internal var _leaveLive: MutableLiveData<NoData> = MutableLiveData()
    val leaveLive: LiveData<NoData>
        get() = _leaveLive

    /**
     * leaveLive reports failures here instead of errorLiveData, so observers of the shared error
     * stream alone never see a failed leave.
     */
    val leaveLiveErrorLiveData = MutableLiveData<ApiError>()

    fun leaveLive(leaveLiveRequest: LeaveLiveRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.leaveLive(leaveLiveRequest) {
                loadingLiveData.postValue(false)
                leaveLiveErrorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _leaveLive.value = it
                }
        }
    }

    internal var _joinLiveRequests: MutableLiveData<JoinLiveRequestList> = MutableLiveData()
    val joinLiveRequests: LiveData<JoinLiveRequestList>
        get() = _joinLiveRequests

    /**
     * Only page and size are sent, and each emission overwrites _joinLiveRequests like getLives
     * does.
     */
    fun getLiveJoinRequests(page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.getLiveJoinRequests(page, size) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _joinLiveRequests.value = it
                }
        }
    }

    internal var _requestJoinAsPublisher: MutableLiveData<NoData> = MutableLiveData()
    val requestJoinAsPublisher: LiveData<NoData>
        get() = _requestJoinAsPublisher
    /**
     * When true, requestToJoin returns before any network call or loading change; this class never
     * assigns it, so the caller decides when it is set or reset.
     */
    var didRequestToJoinLive = false
    fun requestToJoin(requestToJoinRequest: RequestToJoinRequest) {
        if (didRequestToJoinLive) return
        viewModelScope.launch(coroutineMain) {
            liveRepository.requestToJoin(requestToJoinRequest) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    // The emitted NoData carries no payload, so an update here only signals that
                    // the request succeeded.
                    _requestJoinAsPublisher.value = it
                }
        }
    }

    internal var _acceptRequestToJoin: MutableLiveData<NoData> = MutableLiveData()
    val acceptRequestToJoin: LiveData<NoData>
        get() = _acceptRequestToJoin

    /**
     * Accept and reject each store their own NoData result, so a screen can observe the two
     * outcomes separately while both toggle the shared loading flag.
     */
    fun acceptRequestToJoin(acceptRequestToJoinRequest: AcceptRequestToJoinRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.acceptRequestToJoin(acceptRequestToJoinRequest) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _acceptRequestToJoin.value = it
                }
        }
    }

    internal var _rejectRequestToJoin: MutableLiveData<NoData> = MutableLiveData()
    val rejectRequestToJoin: LiveData<NoData>
        get() = _rejectRequestToJoin

    fun rejectRequestToJoin(rejectRequestToJoinRequest: RejectRequestToJoinRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.rejectRequestToJoin(rejectRequestToJoinRequest) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _rejectRequestToJoin.value = it
                }
        }
    }

    internal var _joinLiveAsPublisher: MutableLiveData<JoinLiveAsPublisherResponse> = MutableLiveData()
    val joinLiveAsPublisher: LiveData<JoinLiveAsPublisherResponse>
        get() = _joinLiveAsPublisher

    /**
     * The response is stored for observers.
     */
    fun joinLiveAsPublisher(joinLiveAsPublisherRequest: JoinLiveAsPublisherRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.joinLiveAsPublisher(joinLiveAsPublisherRequest) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _joinLiveAsPublisher.value = it
                }
        }
    }
    //send gift
    internal var _sendGift: MutableLiveData<NoData> = MutableLiveData()
    val sendGift: LiveData<NoData>
        get() = _sendGift

    fun sendGiftToUser(sendGiftToUserRequest: SendGiftToUserRequest) {
        // The event is logged before the coroutine starts, so it is recorded even when the request
        // later fails or is never sent.
        AppEventsManager.logEvent(SendGiftEvent(sendGiftToUserRequest.giftId))
        viewModelScope.launch(coroutineMain) {
            giftsRepository.sendGiftToUser(sendGiftToUserRequest) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }.onStart { loadingLiveData.value = true }.collect {
                loadingLiveData.value = false
                _sendGift.value = it
            }
        }
    }

    internal var _giftDetails: MutableLiveData<GiftHistoryDetails> = MutableLiveData()
    val giftDetails: LiveData<GiftHistoryDetails>
        get() = _giftDetails

    /**
     * giftId goes to the repository unchanged; the result lands in _giftDetails, overwriting any
     * earlier gift's details.
     */
    fun getGiftDetails(giftId: String) {
        viewModelScope.launch(coroutineMain) {
            giftsRepository.getGiftDetails(giftId) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }.onStart { loadingLiveData.value = true }.collect {
                loadingLiveData.value = false
                _giftDetails.value = it
            }
        }
    }

    internal var _userEligibleForLive: MutableLiveData<Boolean> = MutableLiveData()
    val userEligibleForLive : LiveData<Boolean>
        get() = _userEligibleForLive

    /**
     * Takes no arguments, so the repository resolves which user is checked; the Boolean result is
     * stored as emitted.
     */
    fun getUserEligibleForLive() {
        viewModelScope.launch(coroutineMain) {
            liveRepository.getUserEligibleForLive {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }.onStart { loadingLiveData.value = true }.collect {
                loadingLiveData.value = false
                _userEligibleForLive.value = it
            }
        }
    }

    internal var _userIsOnLive: MutableLiveData<UserOnLiveResponse> = MutableLiveData()
    val userIsOnLive : LiveData<UserOnLiveResponse>
        get() = _userIsOnLive

    fun isUserOnLive(userId: String) {
        // An id of "0" returns at once, leaving userIsOnLive and the loading flag untouched.
        if (userId == "0") {
            return
        }
        viewModelScope.launch(coroutineMain) {
            liveRepository.isUserOnLive(userId) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }.onStart { loadingLiveData.value = true }.collect {
                loadingLiveData.value = false
                _userIsOnLive.value = it
            }
        }
    }


    internal var _liveDetailsResponseLiveData : MutableLiveData<LiveDetailsResponse> = MutableLiveData()
    val liveDetailsResponseLiveData : LiveData<LiveDetailsResponse>
        get() = _liveDetailsResponseLiveData

    /**
     * Its result is the only state removePublisher reads, so it must have emitted before a removal
     * is requested.
     */
    fun retrieveLiveDetails(liveId : String){
        viewModelScope.launch(coroutineMain) {
            liveRepository.retrieveLiveDetails(liveId) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(it)
            }
                .onStart { loadingLiveData.value = true }
                .collect {
                    loadingLiveData.value = false
                    _liveDetailsResponseLiveData.value = it
                }
        }
    }

    /**
     * Returns silently when no details are loaded yet. Otherwise, isLiveOwner picks the path: the
     * owner sends the live id plus a publisher's userId, and the other path sends only the live
     * id.
     */
    fun removePublisher(isLiveOwner : Boolean , liveId: String) {
        if (liveDetailsResponseLiveData.value == null) return

        if (isLiveOwner) {
            // Reads the second entry of publishersDetails, so the details must list at least two
            // publishers and that entry's userId must be non-null, or the indexing or the !! below
            // throws. For entries A and B, B's userId is sent with liveId.
            val userId = liveDetailsResponseLiveData.value!!.publishersDetails[1].userId
            removePublisherAsHost(RemovePublisherAsHostRequest(liveId , userId!!))
        } else {
            removePublisherAsGist(RemovePublisherAsGistRequest(liveId))
        }
    }

    /**
     * Touches no loading flag and drops every emission, so only failures are visible, through
     * errorLiveData.
     */
    private fun removePublisherAsHost(removePublisherAsHostRequest : RemovePublisherAsHostRequest) {
        viewModelScope.launch(coroutineMain) {
            liveRepository.removePublisherAsHost(removePublisherAsHostRequest) {
                errorLiveData.postValue(it)
            }
                .onStart { }
                .collect { }
        }
    }

    /**
     * Written only by removePublisherAsGist; the host path never updates it.
     */
    internal var _removePublishLive: MutableLiveData<NoData> = MutableLiveData()
    val removePublishLive: LiveData<NoData>
        get() = _removePublishLive

    /**
     * Unlike the host path, successful emissions are stored in _removePublishLive so observers can
     * react, but no loading flag is raised.
     */
    private fun removePublisherAsGist(removePublisherAsGistRequest : RemovePublisherAsGistRequest){
        viewModelScope.launch(coroutineMain) {
            liveRepository.removePublisherAsGist(removePublisherAsGistRequest) {
                errorLiveData.postValue(it)
            }
                .onStart { }
                .collect { _removePublishLive.value = it }
        }
    }

    // Errors and results of the time update are ignored.
    fun updateLiveTime(liveId : String){
        // There is no onStart step, so this request never shows progress and does not disturb the
        // shared loading flag while other calls run.
        viewModelScope.launch(coroutineMain) {
            liveRepository.updateLiveTime(liveId) { }
                .collect { }
        }
    }
}
