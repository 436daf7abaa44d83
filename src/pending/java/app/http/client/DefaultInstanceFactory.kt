/*
 * Supplies a factory whose invoke builds a fresh SubscriptionViewModel each call.
 */
package app.http.client

class DefaultInstanceFactory : () -> SubscriptionViewModel {
    override fun invoke(): SubscriptionViewModel = SubscriptionViewModel()

    companion object {
        val instance = DefaultInstanceFactory()
    }
}
