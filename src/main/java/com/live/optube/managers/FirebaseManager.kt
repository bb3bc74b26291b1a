/*
 * Keeps one root Realtime Database reference and wraps live-stream comments plus Firestore
 * document listeners for join requests, live actions, live stats, publisher data and account
 * status. Comment listening and sending share the LiveComments/<liveId> path, so a sent comment
 * comes back to every listener on that live, including the sender's. Most init methods store their
 * listener handle in a private field that removeFirebaseListeners later detaches and clears.
 * Callers get raw snapshots through lambdas; errors are logged or dropped before the lambda is
 * reached.
 */
package com.live.optube.managers

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.live.optube.OptubeApplication
import com.live.optube.features.live.agora.activities.LiveComment

object FirebaseManager {
    /**
     * Root reference shared by initComments and sendComment, so both resolve the same child path
     * for a given liveId.
     */
    val database: DatabaseReference = FirebaseDatabase.getInstance().reference
    private const val TAG = "FirebaseManager"
    private const val COMMENTS_PATH = "LiveComments"
    /**
     * Kept together with commentReference, because a Realtime Database listener can only be
     * detached from the reference it was added to.
     */
    private var commentValueEventListener: ValueEventListener? = null
    private var commentReference: DatabaseReference? = null
    private var requestToJoinListenerRegistration: ListenerRegistration? = null
    private var endLiveListenerRegistration: ListenerRegistration? = null
    private var audienceCountListenerRegistration: ListenerRegistration? = null
    private var livePublisherListenerRegistration: ListenerRegistration? = null

    /**
     * Each init method overwrites its own field, so only the most recent listener of each kind is
     * detached here. Clearing the fields afterwards makes a second call do nothing.
     */
    fun removeFirebaseListeners() {
        commentValueEventListener?.let {
            commentReference?.removeEventListener(it)
        }
        commentValueEventListener = null
        commentReference = null
        requestToJoinListenerRegistration?.let {
            it.remove()
        }
        requestToJoinListenerRegistration = null
        endLiveListenerRegistration?.let {
            it.remove()
        }
        endLiveListenerRegistration = null
        audienceCountListenerRegistration?.let {
            it.remove()
        }
        audienceCountListenerRegistration = null
        livePublisherListenerRegistration?.let {
            it.remove()
        }
        livePublisherListenerRegistration = null
    }


    /**
     * onComplete runs only when the token fetch succeeds; on failure a warning is logged and the
     * callback is never called.
     */
    fun registerUserToken(onComplete: (String) -> Unit) {
        // Get new FCM registration token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener<String?> { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }

                Log.e(
                    TAG,
                    "Firebase token generated successfully " + task.result
                )

                onComplete(task.result)
            })

    }


    /**
     * On every change the lambda receives the whole LiveComments/<liveId> snapshot, not only the
     * new entries, so callers must rebuild their list from it. Cancellation is ignored, so a
     * denied read gives no callback at all.
     */
    fun initComments(liveId: String, onDataChange: (DataSnapshot) -> Unit) {
        val ref = database.child(COMMENTS_PATH).child(liveId)
        commentReference = ref
        commentValueEventListener =
            ref.addValueEventListener(object :
                ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    onDataChange(snapshot)
                }

                override fun onCancelled(p0: DatabaseError) {}
            })
    }

    fun sendComment(liveId: String, comment: LiveComment) {
        // push() creates a new unique, time-ordered key, so comments never overwrite each other
        // and sort in sending order.
        database.child(COMMENTS_PATH).child(liveId).push().setValue(comment)
    }

    /**
     * Watches the join_request document named by the current user's id. The snapshot passed on may
     * be null or describe a document that does not exist.
     */
    fun initFireStoreListener(onDataChange: (DocumentSnapshot?) -> Unit) {
        val docRef = Firebase.firestore.collection("join_request")
            .document("${ApplicationManager.userDetails?.userId}")
        requestToJoinListenerRegistration =
            docRef.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.w(TAG, "Listen failed.", error)
                    return@addSnapshotListener
                }
                onDataChange(snapshot)
            }
    }

    /**
     * Watches live_actions/<liveId>; failed listens are logged and not forwarded.
     */
    fun initFireStoreEndLiveListener(liveId: String, onDataChange: (DocumentSnapshot?) -> Unit) {
        val docRef = Firebase.firestore.collection("live_actions").document(liveId)
        endLiveListenerRegistration =
            docRef.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.w(TAG, "Listen failed.", error)
                    return@addSnapshotListener
                }
                onDataChange(snapshot)
            }
    }

    /**
     * Watches live_stats/<liveId> with the same error handling as the live-actions listener.
     */
    fun initFireStoreAudienceCountListener(liveId: String, onDataChange: (DocumentSnapshot?) -> Unit) {
        val docRef = Firebase.firestore.collection("live_stats").document(liveId)
        audienceCountListenerRegistration =
            docRef.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.w(TAG, "Listen failed.", error)
                    return@addSnapshotListener
                }
                onDataChange(snapshot)
            }
    }

    /**
     * Unlike the other listeners, errors here are dropped without logging.
     */
    fun initFireStoreListenerForGist(onDataChange: (DocumentSnapshot?) -> Unit) {
        val db = Firebase.firestore.collection("live_publisher")
        livePublisherListenerRegistration = db.document("${ApplicationManager.userDetails?.userId}")
            .addSnapshotListener { snapshot, e ->
                if (e != null) return@addSnapshotListener
                onDataChange(snapshot)
            }
    }

    fun initFireStoreListenerForUserAccountStatus() {
        val docRef = Firebase.firestore.collection("user_evict_requests")
            .document("${ApplicationManager.userDetails?.userId}")
        docRef.addSnapshotListener { snapshot, error ->
            if (error != null) return@addSnapshotListener
            // Only an explicit false triggers the broadcast; a missing isActive field reads as
            // null and, like true, sends nothing.
            if (snapshot != null && snapshot.exists() && snapshot.data?.get("isActive") == false) {
                // Delivered through LocalBroadcastManager, so only receivers registered in this
                // process for ACCOUNT_SUSPENDED_ACTION get it.
                val intent = Intent("ACCOUNT_SUSPENDED_ACTION")
                LocalBroadcastManager.getInstance(OptubeApplication.context).sendBroadcast(intent)
            }
        }
    }

}
