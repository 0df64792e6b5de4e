package com.zendetor.job.bean.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 同意交换微信号
 */
class AcceptExchangeWechatEvent(val msgNum: Long) : LiveEvent
