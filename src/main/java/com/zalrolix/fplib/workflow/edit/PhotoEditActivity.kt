package com.zalrolix.fplib.workflow.edit

import androidx.appcompat.app.AppCompatActivity

/**
 * The photo editor screen. The app names it among the screens Braze may open from a
 * notification; its editing views are not in the source.
 */
open class PhotoEditActivity : AppCompatActivity()
