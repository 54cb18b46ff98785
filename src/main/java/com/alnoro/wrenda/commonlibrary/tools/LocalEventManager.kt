/*
 * Provides an in-process publish/subscribe bus keyed by event name. sendEvent and registerReceiver
 * both go through eventFlows, so whichever runs first creates the single MutableSharedFlow that
 * the other then shares. Emissions and collections run in scope on the main dispatcher. Receivers
 * registered without a lifecycle are tracked in receiversByEvent and receiverJobs until
 * unregisterReceiver cancels their job. The flows have no replay or buffer, so an event sent while
 * nobody is collecting its name is lost.
 */
package com.alnoro.wrenda.commonlibrary.tools

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

object LocalEventManager {
    /**
     * One flow per event name, created lazily on the first send or register for that name.
     */
    val eventFlows = ConcurrentHashMap<String, MutableSharedFlow<Event>>()
    val receiversByEvent = ConcurrentHashMap<String, MutableList<EventReceiver>>()
    val receiverJobs = ConcurrentHashMap<EventReceiver, Job>()
    /**
     * SupervisorJob keeps one failing collector from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 普通发送事件（带额外数据）
     */
    fun sendEvent(extras: Bundle?, event: String) {
        Log.d("LocalEventManager", "send event $event")
        val targetEvent = Event(name = event, extras = extras)
        val sharedFlow: MutableSharedFlow<Event> =
            eventFlows.getOrPut(event) { MutableSharedFlow() }
        scope.launch {
            // emit suspends until every current collector has taken the event.
            sharedFlow.emit(targetEvent)
        }
    }

    /**
     * 注销事件接收器
     */
    fun unregisterReceiver(receiver: EventReceiver) {
        Log.d("LocalEventManager", "unregisterReceiver event ${receiver.event}")
        // Lookup is by receiver instance, since EventReceiver does not override equals, so the
        // same object used at registration must be passed here.
        receiverJobs[receiver]?.cancel()
        receiverJobs.remove(receiver)
        receiversByEvent[receiver.event]?.remove(receiver)
    }

    /**
     * 注册事件接收器
     */
    @JvmOverloads
    fun registerReceiver(
        bindLifecycle: LifecycleOwner? = null,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        receiver: EventReceiver,
        delay: Long = 0
    ) {
        val event = receiver.event
        Log.d("LocalEventManager", "registerReceiver event $event bindLifecycle = $bindLifecycle")

        // 确保事件的 SharedFlow 存在
        eventFlows.putIfAbsent(receiver.event, MutableSharedFlow())

        if (bindLifecycle != null) {

            // flowWithLifecycle collects only while the owner is at least minActiveState and
            // completes when the owner is destroyed; this job is not stored in receiverJobs.
            scope.launch {
                eventFlows[event]
                    ?.flowWithLifecycle(bindLifecycle.lifecycle, minActiveState)
                    ?.debounce(delay)
                    ?.collect { receivedEvent ->
                        Log.d("LocalEventManager", "received event $event")
                        receiver.onReceive(receivedEvent.extras)
                    }
            }
        } else {
            val job = scope.launch {
                eventFlows[event]
                    ?.debounce(delay)
                    ?.collect { receivedEvent ->
                        Log.d("LocalEventManager", "received event $event")
                        receiver.onReceive(receivedEvent.extras)
                    }
            }

            // 保存订阅
            receiversByEvent.getOrPut(receiver.event) { mutableListOf() }.add(receiver)
            receiverJobs[receiver] = job
        }

    }

    /**
     * Same as registerReceiver with no lifecycle and zero delay, so delivery continues until
     * unregisterReceiver is called.
     */
    fun registerReceiverWithoutLifecycle(receiver: EventReceiver) {
        registerReceiver(receiver = receiver)
    }

    /**
     * 发送无数据事件
     */
    fun sendEventWithoutData(event: String) {
        sendEvent(null, event)
    }

    // 事件数据类
    data class Event(
        val name: String,
        val extras: Bundle? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Event) return false
            if (name != other.name) return false
            if (extras != other.extras) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (extras?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * 事件接收器抽象类
     */
    abstract class EventReceiver(val event: String) {
        abstract fun onReceive(extras: Bundle?)
    }
}
