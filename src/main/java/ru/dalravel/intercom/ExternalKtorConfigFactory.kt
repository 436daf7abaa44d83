/*
 * Koin factory that builds a new ExternalKtorConfig, ignoring the scope and parameters.
 */
package ru.dalravel.intercom

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.dalravel.intercom.core.data.remote.ExternalKtorConfig

fun externalKtorConfigFactory(scope: Scope, parametersHolder: ParametersHolder) = ExternalKtorConfig()
