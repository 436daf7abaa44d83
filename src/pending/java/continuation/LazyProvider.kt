package continuation

import com.vk.push.common.DefaultLogger
import com.vk.push.core.domain.repository.PackagesRepository

/**
 * Factory for the delete-token worker: kind 0 builds its dependencies,
 * any other kind creates its logger.
 */
class LazyProvider(private val kind: Int) : () -> Any? {

    /**
     * Each call recomputes: nothing is cached, so the dependencies or the logger are built again
     * on every invoke.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Touches the shared SDK logger so that its holder is initialised first
            hu.j_2.a
            ou.d_2(hu.i.c(), hu.i.i.value as PackagesRepository, hu.i.b())
        }
        else -> (hu.d_2.b?.c ?: DefaultLogger("VkpnsClientSdk")).createLogger("DeleteTokenWorker")
    }

    /**
     * Only kinds 0 and 1 are used; any non-zero kind behaves as the logger factory.
     */
    companion object {
        val loggerInstance = LazyProvider(1)
        val workerInstance = LazyProvider(0)
    }
}
