/*
 * Stand-in for the Tencent IM SDK's message classes (com.tencent.imsdk.v2). The served SDK keeps a
 * message's state in native code that can't load on the JVM, and its IM cloud can't be had here.
 * A message's fields are plain properties that whoever delivers it sets.
 */
package com.tencent.imsdk.v2

/**
 * Status, sender and timestamp are settable here, while the SDK's message only reports them.
 */
class V2TIMMessage {
    var isSelf: Boolean = false
    var status: Int = 0
    var elemType: Int = 0
    var textElem: V2TIMTextElem? = null
    var customElem: V2TIMCustomElem? = null

    /** Seconds since the epoch. */
    var timestamp: Long = 0
    var isPeerRead: Boolean = false

    companion object {
        const val V2TIM_MSG_STATUS_SENDING = 1
        const val V2TIM_MSG_STATUS_SEND_FAIL = 3
        const val V2TIM_MSG_STATUS_LOCAL_REVOKED = 6
        const val V2TIM_ELEM_TYPE_TEXT = 1
        const val V2TIM_ELEM_TYPE_CUSTOM = 2
    }
}

class V2TIMTextElem(var text: String? = null)

/** data: the custom message's JSON as bytes. */
class V2TIMCustomElem(var data: ByteArray? = null)
