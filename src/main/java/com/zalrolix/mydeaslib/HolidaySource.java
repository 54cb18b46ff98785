package com.zalrolix.mydeaslib;

/** Where the holiday card / self-ink stamp flow was opened from (held by the card cache managers). */
public enum HolidaySource {
    pcu,
    pcu_deeplink,
    drawer_holidaycard,
    push_notification
}
