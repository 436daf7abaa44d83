/*
 * Under the pool's lock, it checks for a stored token and runs a StartupTask on the feature
 * repository's default dispatcher. After unlocking, it runs a second StartupTask on the main
 * dispatcher only when the token was present and non-empty.
 */
package app.koin

import app.core.AppCoroutineDispatchers
import app.intercom.sync.FeatureRepository
import app.intercom.sync.Logger2
import coroutines.withContext
import locks.CoroutinePool
import scopes.Scope
import startup.StartupTask

suspend fun runSessionInit(
    pool: CoroutinePool,
    scope: Scope,
) {
    // Declared outside the try so the result outlives the lock.
    var isEmptyOrBlank = false

    pool.lock()
    try {
        val logger = scope.get<Logger2>(null, Logger2::class, null)
        val token = logger.tokenStore.getToken()
        isEmptyOrBlank = token == null || token.isEmpty()

        val featureRepository = scope.get<FeatureRepository>(null, FeatureRepository::class, null)
        withContext(
            featureRepository.dispatchers.defaultDispatcher,
            StartupTask(featureRepository, null, 12)
        )
    } finally {
        // The lock is released even when the lookup or task throws, and the exception then skips
        // the main-dispatcher step.
        pool.unlock(null)
    }

    if (!isEmptyOrBlank) {
        val dispatchers = scope.get<AppCoroutineDispatchers>(null, AppCoroutineDispatchers::class, null)
        withContext(dispatchers.mainDispatcher, StartupTask(scope, null, 1))
    }
}
