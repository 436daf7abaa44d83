package app.call.service

import app.intercom.sync.KeyRepository
import app.intercom.sync.Logger2
import org.koin.android.ext.android.get
import ru.dalravel.intercom.feature.call.impl.CallService

/**
 * Lazy initializer resolving KeyRepository or Logger2 from the service's Koin scope.
 */
public class ServiceLocatorLazy(
  private val service: CallService,
  private val type: Int,
) : () -> Any? {
  override fun invoke(): Any? {
    // Type 0 resolves KeyRepository and any other value resolves Logger2. Koin throws if that
    // definition is missing.
    return if (type == 0) {
        service.get<KeyRepository>()
      } else {
        service.get<Logger2>()
      }
  }
}
