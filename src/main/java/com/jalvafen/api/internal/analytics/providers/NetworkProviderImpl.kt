/*
 * Reads network details from Android system services and the JVM: the active network, a local IP
 * address, the mobile operator code and name, and the default proxy used for HTTP. Each method
 * catches its own exceptions, logs the message and returns null or false, so callers only deal
 * with an absent value.
 */
package com.jalvafen.api.internal.analytics.providers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import com.jalvafen.api.internal.utils.SdkLog

import java.math.BigInteger
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI

internal class NetworkProviderImpl(private val context: Context) : NetworkProvider {
    override fun getActiveNetworkInfo(): NetworkInfo? =
        try {
            // Get the connectivity manager
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Null when the device has no active network.
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting active network info: ${e.message}")
            null
        }

    /**
     * Tries the Wi-Fi connection address first and falls back to scanning every network interface;
     * any failure in the first step moves on to the second.
     */
    override fun getIpAddress(): String? {
        try {
            val wifiMgr =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ipInt = wifiMgr.connectionInfo.ipAddress
            // BigInteger yields the int's bytes high-order first, and they are reversed on
            // little-endian devices. InetAddress.getByAddress accepts only 4 or 16 bytes; for
            // example ipInt 0 gives the single byte [0], which throws and is caught, so the
            // interface scan is used.
            val bytes =
                if (java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.LITTLE_ENDIAN) {
                    BigInteger.valueOf(ipInt.toLong()).toByteArray().reversedArray()
                } else {
                    BigInteger.valueOf(ipInt.toLong()).toByteArray()
                }
            val localAddress = if (bytes.isNotEmpty()) InetAddress.getByAddress(bytes).hostAddress else null
            if (localAddress != null) {
                return localAddress
            }
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting WiFi IP address: ${e.message}")
        }

        try {
            val enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (enumNetworkInterfaces.hasMoreElements()) {
                val networkInterface = enumNetworkInterfaces.nextElement()
                val enumInetAddress = networkInterface.inetAddresses
                while (enumInetAddress.hasMoreElements()) {
                    val inetAddress = enumInetAddress.nextElement()

                    // Return the first non-loopback address found
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting IP address: ${e.message}")
        }
        return null
    }

    override fun getNetworkOperator(): String? {
        return try {
            // Get the TelephonyManager
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // An empty operator string becomes null, as the name does below.
            telephonyManager.networkOperator.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting network operator: ${e.message}")
            null
        }
    }

    override fun getNetworkOperatorName(): String? =
        try {
            // Get the TelephonyManager
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.networkOperatorName.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting network operator name: ${e.message}")
            null
        }

    override fun getProxyAddress(): String? {
        return try {
            // Only the first proxy chosen for a fixed HTTP URI is considered; an empty list or a
            // DIRECT entry means no proxy.
            val proxies =
                ProxySelector.getDefault().select(URI("http://www.example.com"))
            if (proxies.isEmpty() || proxies[0].type() == Proxy.Type.DIRECT) {
                return null
            }

            // The socket address text has the form name/ip:port; dropping everything from the last
            // colon and then everything through the first slash leaves the ip part, and text
            // without a slash is kept whole.
            proxies[0]
                .address()
                ?.toString()
                ?.substringBeforeLast(':')
                ?.substringAfter('/')
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting proxy address: ${e.message}")
            null
        }
    }

    override fun getProxyPort(): Int? {
        return try {
            val proxies =
                ProxySelector.getDefault().select(URI("http://www.example.com"))
            if (proxies.isEmpty() || proxies[0].type() == Proxy.Type.DIRECT) {
                return null
            }

            // The port is the text after the last colon, so ":8080" gives 8080; non-numeric text
            // gives null.
            proxies[0]
                .address()
                ?.toString()
                ?.substringAfterLast(':')
                ?.toIntOrNull()
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error getting proxy port: ${e.message}")
            null
        }
    }

    override fun isProxyEnabled(): Boolean {
        return try {
            val proxies =
                ProxySelector.getDefault().select(URI("http://www.example.com"))
            // Uses the same first-proxy and DIRECT test as the two getters above.
            !proxies.isEmpty() && proxies[0].type() != Proxy.Type.DIRECT
        } catch (e: Exception) {
            SdkLog.logDebug("TAG", "Error checking proxy status: ${e.message}")
            false
        }
    }
}
