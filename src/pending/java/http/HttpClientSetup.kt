package http

import app.di.WrappingBlock
import app.core2.MultiRoleHolder
import app.coroutines.ResponseCheck
import app.http.client.f_2
import app.http.client.s0_2
import app.http.client.u0_2
import app.http.client.x_2
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import kl.h_2
import app.dao.BuilderBlock

/**
 * Passed as the Ktor client configuration block; each invoke installs every plugin below onto the
 * given builder.
 */
internal class HttpClientSetup(
    private val config: MultiRoleHolder,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(httpClientBuilder: HttpClientConfig<*>) {
        httpClientBuilder.install(s0_2.b, BuilderBlock(18))
        httpClientBuilder.install(h_2.d, BuilderBlock(19))
        // The bearer provider is built from the same config holder that the response validator
        // below receives.
        httpClientBuilder.install(Auth) { providers.add(BearerRefresh(config)) }
        httpClientBuilder.install(f_2.b, WrappingBlock(16, BuilderBlock(20)))
        // Response validation: one validator and one exception handler
        httpClientBuilder.install(x_2.b) {
            // Responses pass this validator, and failures go to the single handler added to b.
            a.add(ResponseCheck(config, null, 28))
            b.add(u0_2(ResponseExceptionHandler(3, 1, null)))
        }
    }
}
