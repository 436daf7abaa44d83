/*
 * Declares the alert contract: a type, start and end times, a boolean state, an optional call, a
 * dictionary of details, listeners and user data. Type converts to and from stable integer codes
 * through toInt and fromInt.
 */
package org.linphone.core

interface Alert {
  enum class Type(mValue: Int) {
    QoSCameraMisfunction(0),
    QoSCameraLowFramerate(1),
    QoSVideoStalled(2),
    QoSHighLossLateRate(3),
    QoSHighRemoteLossRate(4),
    QoSBurstOccured(5),
    QoSRetransmissionFailures(6),
    QoSLowDownloadBandwidthEstimation(7),
    QoSLowQualityReceivedVideo(8),
    QoSLowQualitySentVideo(9),
    QoSLowSignal(10),
    QoSLostSignal(11);

    /**
     * Assigned once in the init block from the constructor argument, so each constant keeps the
     * code given in its declaration; for example, QoSVideoStalled holds 2.
     */
    protected val mValue: Int

    fun toInt(): Int {
      return mValue
    }

    companion object {
      @JvmStatic
      @Throws(RuntimeException::class)
      fun fromInt(value: Int): Type {
        // Codes 0 to 11 map to constants. Any other value, such as 12 or -1, falls through to the
        // RuntimeException.
        when (value) {
          0 -> return QoSCameraMisfunction
          1 -> return QoSCameraLowFramerate
          2 -> return QoSVideoStalled
          3 -> return QoSHighLossLateRate
          4 -> return QoSHighRemoteLossRate
          5 -> return QoSBurstOccured
          6 -> return QoSRetransmissionFailures
          7 -> return QoSLowDownloadBandwidthEstimation
          8 -> return QoSLowQualityReceivedVideo
          9 -> return QoSLowQualitySentVideo
          10 -> return QoSLowSignal
          11 -> return QoSLostSignal
        }
        throw java.lang.RuntimeException("Unhandled enum value $value for Type")
      }
    }

    init {
      this.mValue = mValue
    }
  }

  fun addListener(listener: AlertListener?)
  fun clone(): Alert?
  val call: Call?
  val endTime: Long
  val informations: Dictionary?
  val nativePointer: Long
  val startTime: Long
  val state: Boolean
  val type: Type?
  var userData: Any?
  fun notifyOnTerminated()
  fun removeListener(listener: AlertListener?)
  override fun toString(): String
  fun typeToString(type: Type?): String?
}
