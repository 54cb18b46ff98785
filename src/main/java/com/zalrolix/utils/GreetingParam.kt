package com.zalrolix.utils

import java.io.Serializable

/**
 * What the help chat greets the user about: the order and its problem. Carried in LiveChatParams.
 */
data class GreetingParam(val orderId: String?, val problem: GreetingProblem) : Serializable
