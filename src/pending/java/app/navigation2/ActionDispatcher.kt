/*
 * ActionDispatcher packs many small one-argument callbacks into one Function1, and the integer
 * kind picks which one runs. The callbacks toggle NavigationFlags, read night mode or screen
 * density, notify StateRegistry listeners, register session and plugin handlers, apply navigation
 * defaults and read DbStatement rows. Each branch casts its argument to the type that branch
 * expects, so a mismatched argument throws ClassCastException. Kinds 0 to 28 have their own
 * branches, and any other kind is treated as plugin setup.
 */
package app.navigation2

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.data.query.PageLayoutResult
import app.data.query.PageRange
import app.factory.EntityConverters
import app.meldano.GateConfig
import app.meldano.MeldaNoConfig
import callbacks.PluginCallback
import database.DbStatement
import jobs.JobProgress
import navigation.NavBuilder
import navigation.NavigationFlags
import pluginbuilder.ClientPluginBuilder
import plugins.PluginHandler
import plugins.PluginHooks
import plugins.SessionReceiveHandler
import requestkeys.RequestKeys
import session.SessionInterceptor
import session.SessionRepository
import sessionkeys.SessionKeys
import state.GateEvent
import state.StateRegistry
import tls.ConfigBuilder2
import tls.SubscriptionViewModel
import ui.UiEvent
import ui.lazy.LazyItemInfo
import util.ScreenIds

/** Single-argument callbacks, the one to run chosen by [kind]. */
public class ActionDispatcher(public val kind: Int) : Function1<Any?, Any?> {
  /**
   * Both arguments are ignored, and the result is always kind 10.
   */
  public constructor(index: Int, result: PageLayoutResult) : this(10)

  public constructor(config: MeldaNoConfig) : this(14)

  /**
   * Side-effect branches return Unit, while the other branches return a Boolean, Int, Float,
   * String, List or PageRange.
   */
  public override operator fun invoke(it: Any?): Any? =
      when(kind) {
        0 -> {
          it as NavigationFlags
          it.enabled = false
          Unit
        }
        1 -> {
          // Masking keeps only the night bits, so the result is true only when night mode is
          // explicitly on.
          it as Resources
          (it.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        2 -> {
          // Iterating while holding StateRegistry.lock keeps code that uses the same lock from
          // changing the listener set mid-loop, and every listener gets the raw argument.
          synchronized(StateRegistry.lock) {
            StateRegistry.listeners.forEach { listener ->
              listener.invoke(it)
            }
          }

          Unit
        }
        3 -> {
          it as GateEvent
          Unit
        }
        4 -> {
          it as SessionRepository
          // The setup interceptor goes on sessionStore, then a receive handler and an interceptor
          // are both registered on secureStore under the same session key.
          it.sessionStore.register(RequestKeys.setup, SessionInterceptor(3, 2, null))
          val secureStore = it.secureStore
          val sessionKey = SessionKeys.session
          secureStore.register(sessionKey, SessionReceiveHandler(it, null))
          secureStore.register(sessionKey, SessionInterceptor(3, 3, null))
          Unit
        }
        5 -> {
          Unit
        }
        6 -> {
          it as UiEvent
          Unit
        }
        7 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          Unit
        }
        8 -> {
          it as Int
          0
        }
        9 -> {
          it as List<*>
          // The list needs at least two numbers: [2, 5.0] gives PageRange(2, 5), and a shorter
          // list throws IndexOutOfBoundsException.
          PageRange((it[0] as Number).toInt(), (it[1] as Number).toInt())
        }
        10 -> {
          it as LazyItemInfo
          Unit
        }
        11 -> {
          it as Map.Entry<String, Any?>
          // Arrays are expanded with contentToString, so the entry ("k", arrayOf(1, 2)) prints as
          // "k : [1, 2]" instead of an identity string.
          val value = it.component2()
          "${it.component1()} : ${(value as? Array<*>)?.contentToString() ?: value}"
        }
        12 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          Unit
        }
        13 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          Unit
        }
        14 -> {
          it as GateConfig
          TODO()
        }
        15 -> {
          it as DbStatement
          // Advances one row and returns what step reports.
          it.step()
        }
        16 -> {
          it as DbStatement
          // Collects the first column of every row as ints.
          buildList<Int> {
            while(it.step()) {
              // Each Long is narrowed to Int, so values outside Int range wrap, and an empty
              // result gives an empty list.
              add(it.getLong(0).toInt())
            }
          }
        }
        17 -> {
          it as Context
          // The context is ignored, and the scale is always 1.0f.
          1.0f
        }
        18 -> {
          (it as Context).resources.getDisplayMetrics().density
        }
        19 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          // The nested kind 21 re-enables the flags inside the pop-up rule, and kinds 20 and 22
          // follow the same pattern with 24 and 23.
          it.popUpTo(ScreenIds.mainRoute, ActionDispatcher(21))
          Unit
        }
        20 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          it.popUpTo(ScreenIds.mainRoute, ActionDispatcher(24))
          Unit
        }
        21 -> {
          it as NavigationFlags
          it.enabled = true
          Unit
        }
        22 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          it.popUpTo(ScreenIds.entryRoute, ActionDispatcher(23))
          Unit
        }
        23 -> {
          it as NavigationFlags
          it.enabled = true
          Unit
        }
        24 -> {
          it as NavigationFlags
          it.enabled = true
          Unit
        }
        25 -> {
          it as ConfigBuilder2
          it.showHeader = false
          it.showFooter = false
          it.loaded = true
          Unit
        }
        26 -> {
          it as SubscriptionViewModel
          Unit
        }
        27 -> {
          it as NavBuilder
          EntityConverters.applyDefaults(it)
          Unit
        }
        28 -> {
          it as JobProgress
          // Returns only the simple name of the runtime class of the progress object.
          it.javaClass.simpleName
        }
        else -> {
          // This fallback registers a handler on the request hook and a callback on the response
          // hook.
          it as ClientPluginBuilder
          it.on(PluginHooks.requestHook, PluginHandler(3, null))
          it.on(PluginHooks.responseHook, PluginCallback(2, 2, null))
          Unit
        }
      }
}
