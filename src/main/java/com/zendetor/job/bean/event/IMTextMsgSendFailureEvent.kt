package com.zendetor.job.bean.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 文本消息发送失败
 */
class IMTextMsgSendFailureEvent(val text: String) : LiveEvent
