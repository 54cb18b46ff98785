package com.zalrolix.pay.braintreepayments.card.bin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

/**
 * Tells from a card number's BIN whether the card was issued in the US, so the billing zip row is
 * shown only for US cards. The BIN table is the app asset "bin_config.json", an object from BIN
 * prefix (6 or 8 digits) to ISO country code; without it, or for a BIN it does not list, the card
 * counts as a US card and the zip row stays shown.
 */
class BinViewModel(application: Application) : AndroidViewModel(application) {
    private val binCountries = HashMap<String, String>()
    private val country = MutableLiveData<Boolean>()

    /** true: the card is (or may be) a US card and the zip row is shown. */
    val countryLiveData: LiveData<Boolean>
        get() = country

    fun loadBinConfig() {
        binCountries.clear()
        try {
            val text = getApplication<Application>().assets.open(BIN_CONFIG_ASSET)
                .bufferedReader().use { it.readText() }
            val json = JSONObject(text)
            for (bin in json.keys()) {
                binCountries[bin] = json.optString(bin)
            }
        } catch (e: Exception) {
            // no table: every card counts as a US card
        }
    }

    /** cardNumber holds digits only; the longest listed prefix wins. */
    fun checkBin(cardNumber: String) {
        val issuer = listOf(8, 6)
            .filter { cardNumber.length >= it }
            .firstNotNullOfOrNull { binCountries[cardNumber.substring(0, it)] }
        val isUsCard = issuer == null || issuer.equals("US", true) || issuer.equals("USA", true)
        if (country.value != isUsCard) {
            country.value = isUsCard
        }
    }

    companion object {
        private const val BIN_CONFIG_ASSET = "bin_config.json"
    }
}
