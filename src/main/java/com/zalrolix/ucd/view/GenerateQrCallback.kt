package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.UCDSubTemplate

/**
 * Default QR generator of UCDEditQRCodeView.showEditQRCode: takes the text, colour, transparency
 * and force flags, asset and sub-template, and generates nothing until a caller passes its own.
 */
class GenerateQrCallback : (String, String, Int, Int, AssetsObject?, UCDSubTemplate?) -> Unit {
    override fun invoke(
        text: String,
        color: String,
        transparent: Int,
        force: Int,
        assets: AssetsObject?,
        subTemplate: UCDSubTemplate?
    ) = Unit
}
