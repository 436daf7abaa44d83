/*
 * Picks a connectivity checker. It wraps the system ConnectivityManager in f_2 when the service
 * exists and r3.c_2.a returns 0 for the network-state permission; otherwise, or if f_2's
 * constructor throws, it returns e_2.a.
 */
package app.tasks

import app.tasks.e_2
import app.tasks.f_2
import android.content.Context
import android.net.ConnectivityManager

object ConnectivityCheckerFactory : (Context) -> e_2 {

    override fun invoke(context: Context): e_2 {
        val applicationContext = context.getApplicationContext()
        val systemService = applicationContext.getSystemService(ConnectivityManager::class.java)
        if (systemService != null && r3.c_2.a(applicationContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                return f_2(systemService)
            } catch (ignored: Exception) {
                // Fall back to the default checker below.
            }
        }
        return e_2.a
    }
}
