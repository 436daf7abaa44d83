package ru.dalravel.intercom.core.resources

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectionChecker {
    /**
     * Whether the active network reaches the internet.
     */
    fun checkConnection(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
