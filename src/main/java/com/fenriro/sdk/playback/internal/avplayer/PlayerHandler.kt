/*
 * Delivers PlayerMessages to an AVPlayerVideo on the looper of the thread that creates the
 * handler, and tracks messages per VideoDecoderWorker in two maps. pendingMessages holds messages
 * sent but not yet dispatched, so clearPendingMessages can pull them from the queue.
 * notProcessedMessages holds messages the player declined through shouldProcessMessage, so they
 * can be replayed later or handed back. The player is held only weakly, so once it is collected,
 * incoming messages are dropped.
 */
package com.fenriro.sdk.playback.internal.avplayer

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fenriro.sdk.ve.processing.VideoDecoderWorker
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque

internal class PlayerHandler(
    private val player: WeakReference<AVPlayerVideo>
) : Handler(requireNotNull(Looper.myLooper())) {

    private val pendingMessages = mutableMapOf<VideoDecoderWorker, Deque<Message>>()
    private val notProcessedMessages = mutableMapOf<VideoDecoderWorker, Deque<PlayerMessage>>()

    /**
     * The default of -1 is earlier than any uptime, so the message is due at once.
     */
    fun sendPlayerMessage(msg: PlayerMessage, atTimeMillis: Long = -1) {
        obtainMessage(0, msg)
            .also {
                pendingMessages.getOrPut(msg.worker) { ArrayDeque() }.push(it)
                sendMessageAtTime(it, atTimeMillis)
            }
    }

    fun clearPendingMessages(worker: VideoDecoderWorker): Iterable<PlayerMessage> {
        return pendingMessages.remove(worker).orEmpty()
            .mapNotNull {
                val message = it.obj as? PlayerMessage
                // With the PlayerMessage as token, removeCallbacksAndMessages removes every queued
                // message whose obj is that instance.
                message?.also { removeCallbacksAndMessages(it) }
            }
    }

    fun clearNotProcessedMessages(worker: VideoDecoderWorker): Iterable<PlayerMessage> {
        val messages = notProcessedMessages[worker].orEmpty()
        notProcessedMessages.remove(worker)

        return messages
    }

    fun flushNotProcessedMessages(worker: VideoDecoderWorker) {
        val player = player.get() ?: return
        notProcessedMessages[worker].orEmpty()
            .toList()
            .also {
                notProcessedMessages[worker]?.clear()
            }
            .forEach { msg ->
                process(player, msg)
            }
    }

    /**
     * Overriding dispatchMessage bypasses handleMessage and callbacks; a message whose obj is not
     * a PlayerMessage is ignored.
     */
    override fun dispatchMessage(msg: Message) {
        val message = msg.obj as? PlayerMessage ?: return
        val player = player.get() ?: return
        pendingMessages[message.worker]?.remove(msg)
        process(player, message)
    }

    fun process(player: AVPlayerVideo, msg: PlayerMessage) {
        if (player.shouldProcessMessage(msg)) {
            player.handlePlayerMessage(msg)
        } else {
            notProcessedMessages
                .getOrPut(msg.worker) { ArrayDeque() }
                .addLast(msg)
        }
    }
}
