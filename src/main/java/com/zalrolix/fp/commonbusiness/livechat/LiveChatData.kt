package com.zalrolix.fp.commonbusiness.livechat

/** Account and cart data handed to live chat. */
class LiveChatData {
    var lastOrderNo: String? = null
    var cartGuid: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
}
