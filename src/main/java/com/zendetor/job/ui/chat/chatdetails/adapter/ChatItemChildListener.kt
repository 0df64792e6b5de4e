package com.zendetor.job.ui.chat.chatdetails.adapter

import android.view.View
import com.zendetor.job.bean.IMChatConvBean

/**
 * 聊天 item 点击监听，index 为消息位置
 */
interface ChatItemChildListener {
    //    岗位详情
    fun onSkipJobDetailsListener(chatConvBean: IMChatConvBean?, index: Int)

    //    简历详情
    fun onSkipResumeDetailsListener(chatConvBean: IMChatConvBean?, index: Int)

    //    企业详情
    fun onSkipCompanyDetailsListener(chatConvBean: IMChatConvBean?, index: Int)

    //    位置详情
    fun onSkipLocationDetailListener(chatConvBean: IMChatConvBean?, index: Int)

    //    接收面试邀请
    fun onReceiveInvitationListener(chatConvBean: IMChatConvBean?, index: Int)

    //    投递简历
    fun onReceiveResumeSendListener(chatConvBean: IMChatConvBean?, index: Int)

    //    文本长按
    fun onTextLongClickListener(view: View, index: Int): Boolean

    //    位置长按
    fun onLocationLongClickListener(view: View, index: Int): Boolean
}
