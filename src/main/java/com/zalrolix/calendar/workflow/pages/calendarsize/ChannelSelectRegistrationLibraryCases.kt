package com.zalrolix.calendar.workflow.pages.calendarsize

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the helper of
// ChannelSelectRegistration.kt that replays kotlinx.coroutines' own internal code (the
// onCancellationConstructor of a BufferedChannel select clause: BufferedChannel, CHANNEL_CLOSED and
// callUndeliveredElement are internal to kotlinx.coroutines). The served library already holds that
// code, and no project file calls this function.

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.selects.SelectInstance

import kotlin.coroutines.CoroutineContext

/**
 * Cancellation handler of a select clause on a channel: hands an element that was
 * not delivered to the channel's undelivered element callback.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
fun <E> undeliveredElementCancellationHandler(
    element: Any?,
    channel: BufferedChannel<E>,
    select: SelectInstance<*>
): (Throwable, Any?, CoroutineContext) -> Unit = { _, _, _ ->
    if (element !== CHANNEL_CLOSED) {
        // All three handler arguments are ignored, so the cause and context passed on cancellation
        // change nothing. CHANNEL_CLOSED is a marker and not an element, so it is never handed on.
        // The double-bang means this handler must only be built for a channel that has an
        // undelivered element callback, otherwise it throws. The element is cast to E unchecked
        // and delivered with the select's context.
        channel.onUndeliveredElement!!.callUndeliveredElement(element as E, select.context)
    }
}
