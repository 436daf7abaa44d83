package app.passlog2

// Adapted reference to Boolean.and, taking a continuation as its third argument
class BooleanAndFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.a_2(arity, owner, name, signature, flags), Function3<Boolean, Boolean, ao.d_2<Any?>, Boolean> {
    /**
     * The continuation is ignored; the result is plain logical and of both values.
     */
    override fun invoke(left: Boolean, right: Boolean, continuation: ao.d_2<Any?>): Boolean {
        return left && right
    }

    companion object {
        /**
         * One shared instance serves every use.
         */
        val andInstance = BooleanAndFunction(3, Boolean::class.java, "and", "and(Z)Z", 4)
    }
}
