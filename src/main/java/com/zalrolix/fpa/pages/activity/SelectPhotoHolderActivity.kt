package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalrolix.fpa.common.addBundle

/**
 * The photo-holder (layout) chooser that collage products open before the designer; the bundle
 * carries "itemId" and "section_key". Only its entry point is here: the page itself
 * (SelectPhotoContent over this activity's ComposeViewModel) has no view model in any file yet.
 */
class SelectPhotoHolderActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, bundle: Bundle?) {
            activity.startActivity(Intent(activity, SelectPhotoHolderActivity::class.java).addBundle(bundle))
        }
    }
}
