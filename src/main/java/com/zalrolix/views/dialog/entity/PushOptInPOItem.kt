package com.zalrolix.views.dialog.entity

/**
 * The "push_optin_po" block of an order's answer, read with Gson: the picture the push opt-in
 * dialog shows.
 */
class PushOptInPOItem {
    var url: String? = null
}
