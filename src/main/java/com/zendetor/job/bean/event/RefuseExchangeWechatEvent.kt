package com.zendetor.job.bean.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 拒绝交换微信号
 */
class RefuseExchangeWechatEvent(val msgNum: Long) : LiveEvent
