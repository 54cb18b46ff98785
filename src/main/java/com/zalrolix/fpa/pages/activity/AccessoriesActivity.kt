package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.zalrolix.fpa.common.addBundle
import com.zalrolix.photoart.R

/**
 * The accessories page that the drawer's accessories entry and the shopping cart's "accessory"
 * source open. Only its frame is here: the page's accessory list (composepage/AccessoryList over
 * an AccessoryViewModel) has no view model, item model or data source in any file, so the page
 * opens with its title and a way back, and nothing else.
 */
class AccessoriesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.TXT_ACCESSORIES)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AccessoriesActivity::class.java).addBundle(null))
        }
    }
}
