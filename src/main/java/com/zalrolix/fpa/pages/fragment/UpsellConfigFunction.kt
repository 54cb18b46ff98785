/*
 * Shared no-op and small utility lambdas, plus CustomConfig extensions that toggle entries in
 * upsellings by their upsellKey. Each setter looks an entry up with find, so only the first entry
 * with a given key is changed, and a missing key or null upsellings is skipped without error. The
 * mag frame, canvas and foamboard setters select one of those three entries and deselect the other
 * two and the frames entry.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.sqlite.SQLiteConnection
import com.bumptech.glide.RequestBuilder
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.repository.UpgradeCanvasRepository
import com.zalrolix.gallerylib.exp.isSquare
import com.zalrolix.gallerylib.facebook.bean.FacebookBean
import com.zalrolix.gallerylib.jallator.bean.Photo
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.UCDFullData

// No-op callbacks.
val emptyAnyCallback: (Any) -> Unit = {}

val emptyCartItemCallback: (ShoppingCartItem) -> Unit = {}

val emptyCartUpsellingCallback: (ShoppingCartUpselling) -> Unit = {}

val emptyStringCallback: (String) -> Unit = {}

val ignoreBooleanResult: (Boolean) -> Unit = {}

val emptyEditTemplateCallback: (EditTemplateResponse) -> Unit = {}

val emptyUcdDataCallback: (UCDFullData) -> Unit = {}

/**
 * Calls Glide's dontTransform on the request and returns the resulting builder.
 */
val dontTransformRequest: (RequestBuilder<*>) -> RequestBuilder<*> = { it.dontTransform() }

/**
 * Returns a new list without the null elements, so an empty or all-null input gives an empty list.
 */
val filterNotNullItems: (List<Any?>) -> List<Any> = { it.filterNotNull() }

/**
 * Removes every row of smart_album_best_photos; the finally block closes the statement even if
 * step throws.
 */
val deleteAllBestPhotos: (SQLiteConnection) -> Unit = { connection ->
    val statement = connection.prepare("DELETE FROM smart_album_best_photos")
    try {
        statement.step()
    } finally {
        statement.close()
    }
}

/**
 * The parameter is nullable, but a null argument throws NullPointerException at the !! operator.
 */
val isFacebookBeanSquare: (FacebookBean?) -> Boolean = { bean -> bean!!.isSquare }

val isPhotoSquare: (Photo?) -> Boolean = { photo -> photo!!.isSquare }

fun CustomConfig.setUpgradeFrame() {
    upsellings?.apply {
        find { it.upsellKey == "upgrade_mag_frame" }?.selected = true
        find { it.upsellKey == "upgrade_canvas" }?.selected = false
        find { it.upsellKey == "upgrade_foamboard" }?.selected = false
        // The frames entry loses its mat, mat colour and mat border settings along with its
        // selection.
        find { it.upsellKey == "upgrade_frames" }?.apply {
            selected = false
            mat = false
            matColor = null
            matBorder = null
        }
    }
}

fun CustomConfig.setUpgradeFoam() {
    upsellings?.apply {
        find { it.upsellKey == "upgrade_foamboard" }?.selected = true
        find { it.upsellKey == "upgrade_mag_frame" }?.selected = false
        find { it.upsellKey == "upgrade_canvas" }?.selected = false
        find { it.upsellKey == "upgrade_frames" }?.apply {
            selected = false
            mat = false
            matColor = null
            matBorder = null
        }
    }
}

fun CustomConfig.setUpgradeCanvas() {
    upsellings?.apply {
        find { it.upsellKey == "upgrade_canvas" }?.selected = true
        find { it.upsellKey == "upgrade_mag_frame" }?.selected = false
        find { it.upsellKey == "upgrade_foamboard" }?.selected = false
        find { it.upsellKey == "upgrade_frames" }?.apply {
            selected = false
            mat = false
            matColor = null
            matBorder = null
        }
    }
}

fun CustomConfig.setUpgradeLarge() {}

fun CustomConfig.setUpgradeRegular() {}

/**
 * Deselects all four upgrade entries and clears the frames mat settings, leaving no upgrade
 * selected among them.
 */
fun CustomConfig.setResetUpsell() {
    upsellings?.apply {
        find { it.upsellKey == "upgrade_mag_frame" }?.selected = false
        find { it.upsellKey == "upgrade_canvas" }?.selected = false
        find { it.upsellKey == "upgrade_foamboard" }?.selected = false
        find { it.upsellKey == "upgrade_frames" }?.apply {
            selected = false
            mat = false
            matColor = null
            matBorder = null
        }
    }
}

/**
 * Only the floating frame entry is deselected; every other entry keeps its state.
 */
fun CustomConfig.resetSlimFrameUpgrade() {
    upsellings?.apply {
        find { it.upsellKey == "upgrade_floating_frame" }?.apply {
            selected = false
        }
    }
}

/**
 * Marks the canvas entry selected and leaves all other entries unchanged.
 */
fun CustomConfig.resetCanvasUpgrade() {
    upsellings?.apply {
        find { it.upsellKey == "upgrade_canvas" }?.apply {
            selected = true
        }
    }
}

fun CustomConfig.upgradeFrameOptions() {
    // Each frame option name is matched to an upsell entry by key, and names with no entry are
    // dropped before deselecting. A null repository upsell skips this step entirely.
    UpgradeCanvasRepository.upsell?.frameOptions?.map { item -> item.upsellName }
        ?.map { key -> upsellings?.find { it.upsellKey == key } }
        ?.filterNotNull()?.forEach { item -> item.selected = false }

    // select the floating frame
    upsellings?.apply {
        find { it.upsellKey == "upgrade_floating_frame" }?.apply {
            selected = true
        }
    }
}
