/*
 * Signs out only if a non-empty token exists, doing the check and sign-out under the mutex, then
 * clears the user scope on the main dispatcher.
 */
package ru.dalravel.intercom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.domain.interactors.SignOutInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor

suspend fun Scope.signOutIfLoggedIn(signOutMutex: Mutex) {
    val hadToken = signOutMutex.withLock {
        val token = get<UserInteractor>().token
        val hadToken = !token.isNullOrEmpty()
        if (hadToken) get<SignOutInteractor>().signOut()
        hadToken
    }
    // Clearing happens after the lock is released.
    if (hadToken) {
        withContext(Dispatchers.Main) {
            clearUserScope()
        }
    }
}
