/*
 * Reports availability by first checking the service on the IO dispatcher. Only when that check is
 * true does it fetch the token there, returning the token result in place of ProviderUnavailable.
 */
package push

import android.content.Context
import app.core.AppCoroutineDispatchers
import core.PushProviderType
import kotlinx.coroutines.withContext
import pushtoken.ProviderUnavailable

class RuStorePushProvider(val sdk: AppCoroutineDispatchers) : PushProvider {
  override val type: PushProviderType = PushProviderType.RU_STORE

  override suspend fun isAvailable(context: Context): Any? {
    if (!(withContext(sdk.ioDispatcher, PushSdkCoroutine(1)) as Boolean)) {
      return ProviderUnavailable
    }
    return withContext(sdk.ioDispatcher, PushSdkCoroutine(0))
  }
}
