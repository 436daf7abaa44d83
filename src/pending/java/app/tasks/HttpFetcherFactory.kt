/*
 * Builds an HTTP fetcher for http and https data. The connectivity checker is made from
 * ConnectivityCheckerFactory on first use, then shared by every fetcher created afterwards.
 */
package app.tasks

import app.tasks.e_2
import app.tasks.r_2
import android.content.Context
import app.factory.FactorySupplier
import app.core5.y_2

class HttpFetcherFactory(callFactorySupplier: FactorySupplier) : v9.d_2<y_2> {

    val callFactoryLazy = f8.w_2.m(callFactorySupplier)
    val defaultSupplierLazy = f8.w_2.m(FactorySupplier(1))

    /**
     * Holds the factory in b and the unset marker ba.b_2.a in c until the first request replaces c
     * with the real checker.
     */
    val connectivityChecker = hd.e_2(12, false).apply {
        b = ConnectivityCheckerFactory
        c = ba.b_2.a
    }

    override fun a(data: y_2, options: ea.o_2, loader: q9.s_2): v9.e_2? {
        // Any other scheme gets null, so this factory creates no fetcher for it.
        if (data.c != "http" && data.c != "https") {
            return null
        }
        val url = data.a
        // Type 0 of SwitchTask reads loader.a.e.value only when the lazy value is first requested.
        val lazyDiskCache = f8.w_2.m(SwitchTask(0, loader))
        val holder = connectivityChecker
        val context: Context = options.a
        // Create the checker once, on first use, and drop its factory afterwards.
        var checker = holder.c
        val uninitialized = ba.b_2.a
        // Double-checked: c is read again inside the lock, so racing threads invoke the factory at
        // most once, and b is cleared so the factory is not kept.
        if (checker === uninitialized) {
            synchronized(holder) {
                checker = holder.c
                if (checker === uninitialized) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = holder.b as ((Context) -> Any?)?
                    checker = factory!!.invoke(context)
                    holder.c = checker
                    holder.b = null
                }
            }
        }
        return r_2(url, options, callFactoryLazy, lazyDiskCache, defaultSupplierLazy, checker as e_2)
    }

}
