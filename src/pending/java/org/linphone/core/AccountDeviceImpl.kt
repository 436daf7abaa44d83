/*
 * Wraps a native account device for Java callers. Each property getter passes the stored native
 * pointer to a JNI function, and finalize releases the native reference. User data is kept only on
 * the Java side.
 */
package org.linphone.core

open class AccountDeviceImpl(@JvmField protected var nativePtr: Long, @JvmField protected var _isConst: Boolean) : AccountDevice
{
    @Transient
    @JvmField
    protected var userData: Any? = null

    // Calls unref only while the pointer is non-zero, and clears the pointer only when unref
    // returns true, so a later call skips the release.
    @Throws(Throwable::class)
    fun finalize() {
        if (nativePtr != 0L)
            if (unref(nativePtr, _isConst))
                nativePtr = 0
    }

    // Getters are synchronized on the instance, so native reads on one object run one at a time.
    @get:Synchronized
    override val lastUpdateTime: String?
        get() = getLastUpdateTime(nativePtr)

    @get:Synchronized
    override val lastUpdateTimestamp: Long
        get() = getLastUpdateTimestamp(nativePtr)

    @get:Synchronized
    override val name: String?
        get() = getName(nativePtr)

    override fun getNativePointer(): Long {
        return nativePtr
    }

    @get:Synchronized
    override val userAgent: String?
        get() = getUserAgent(nativePtr)

    override fun getUserData(): Any? {
        return userData
    }

    @get:Synchronized
    override val uuid: String?
        get() = getUuid(nativePtr)

    fun isConst(): Boolean {
        return _isConst
    }

    override fun setUserData(data: Any?) {
        userData = data
    }

    override fun toString(): String {
        // The pointer is printed as hex padded to at least eight digits; for example, 255 prints
        // as 0x000000ff.
        return ("Java object [" + super.toString() + "], native pointer [0x%08x".format(nativePtr) + "]")
    }

    private external fun getLastUpdateTime(pointer: Long): String?
    private external fun getLastUpdateTimestamp(pointer: Long): Long
    private external fun getName(pointer: Long): String?
    private external fun getUserAgent(pointer: Long): String?
    private external fun getUuid(pointer: Long): String?
    private external fun unref(pointer: Long, _isConst: Boolean): Boolean
}
