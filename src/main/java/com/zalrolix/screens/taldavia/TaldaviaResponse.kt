package com.zalrolix.screens.taldavia

/**
 * The invite-and-earn data the server answers with, as TaldaviaDataHelper holds it for the share
 * screens: the raw invite JSON text.
 */
class TaldaviaResponse(val inviteData: String? = null)
