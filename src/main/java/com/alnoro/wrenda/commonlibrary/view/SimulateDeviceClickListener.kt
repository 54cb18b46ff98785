package com.alnoro.wrenda.commonlibrary.view

import android.view.View
import android.widget.TextView

/** The secret lab's "simulate device" row (action 0): picks the device name the app reports. */
class SimulateDeviceClickListener(
    private val popupWindow: SecretLabPopupWindow,
    private val currentDevice: TextView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> popupWindow.chooseSimulatedDevice(currentDevice)
        }
    }
}
