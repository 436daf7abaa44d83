package app.koin

import ru.dalravel.intercom.App
import uv.SessionHolder

/**
 * Ленивое получение зависимостей приложения из Koin: при [kind] = 0 — [NavBackStack], иначе — [SessionHolder].
 */
class AppKoinLookup(
    private val app: App,
    private val kind: Int,
) : mo.a_2<Any?> {
    /**
     * Kind 0 returns NavBackStack. Every other value, negatives included, returns SessionHolder.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> lq.d_2.p(app).a(
            null,
            NavBackStack::class,
            null,
        )
        else -> lq.d_2.p(app).a(
            null,
            SessionHolder::class,
            null,
        )
    }
}
