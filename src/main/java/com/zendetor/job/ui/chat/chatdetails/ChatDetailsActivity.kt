/*
 * Shows one conversation in a RecyclerView driven by ChatAdapter, with the peer's avatar and name
 * taken from intent extras. The activity is also the adapter's ChatItemChildListener. Detail taps
 * open an AlertDialog built from the tapped message's parsed custom data. Accept and send-résumé
 * taps write a flag back into that message and rebind its row. Long presses copy a text to the
 * clipboard. onCreate must run before messages are handed to chatAdapter.
 */
package com.zendetor.job.ui.chat.chatdetails

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.zendetor.job.R
import com.zendetor.job.bean.IMChatConvBean
import com.zendetor.job.ui.chat.chatdetails.adapter.ChatAdapter
import com.zendetor.job.ui.chat.chatdetails.adapter.ChatItemChildListener
import com.zendetor.job.utils.MyUtils

/**
 * 聊天详情：一个会话的消息列表。IM 收到的消息交给 [chatAdapter] (setList / addData)。
 */
class ChatDetailsActivity : Activity(), ChatItemChildListener {

    companion object {
        const val EXTRA_TO_USER_AVATAR = "toImUserAvatar"
        const val EXTRA_TO_USER_NAME = "toImUserName"
    }

    lateinit var chatAdapter: ChatAdapter

    //    当前聊天用户的名称
    private var mToImUserName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToImUserName = intent.getStringExtra(EXTRA_TO_USER_NAME) ?: ""
        // Missing extras become empty strings, so the adapter never receives a null name or
        // avatar.
        chatAdapter = ChatAdapter(intent.getStringExtra(EXTRA_TO_USER_AVATAR) ?: "", mToImUserName)
        chatAdapter.setChatItemChildListener(this)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ChatDetailsActivity)
            adapter = chatAdapter
        })
    }

    private fun showDetails(title: String?, message: String?) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message).show()
    }

    override fun onSkipJobDetailsListener(chatConvBean: IMChatConvBean?, index: Int) {
        // When there is no parsed bean, the elvis returns early with a dialog titled by the peer
        // name. Null string fields print as "null", and an empty work_years gives "region |  |
        // edu" with a double space.
        val job = chatConvBean?.jobInfo ?: return showDetails(mToImUserName, null)
        showDetails(
            job.title,
            "${job.salary_display}\n${job.company_name}\n${job.region} | ${job.work_years} | ${job.edu}"
        )
    }

    override fun onSkipResumeDetailsListener(chatConvBean: IMChatConvBean?, index: Int) {
        val resume = chatConvBean?.resume
        // Without a résumé, the title uses the peer name and the dialog has no message; a null age
        // shows as an empty string before the unit.
        showDetails(
            "${resume?.name ?: mToImUserName}的简历",
            resume?.let { "${it.age ?: ""}岁\n${it.work_exp_value ?: ""}\n${it.edu_value ?: ""}" }
        )
    }

    override fun onSkipCompanyDetailsListener(chatConvBean: IMChatConvBean?, index: Int) {
        showDetails(chatConvBean?.jobInfo?.company_name ?: mToImUserName, null)
    }

    override fun onSkipLocationDetailListener(chatConvBean: IMChatConvBean?, index: Int) {
        showDetails(chatConvBean?.name, chatConvBean?.address)
    }

    override fun onReceiveInvitationListener(chatConvBean: IMChatConvBean?, index: Int) {
        markAnswered(chatConvBean, index)
    }

    override fun onReceiveResumeSendListener(chatConvBean: IMChatConvBean?, index: Int) {
        markAnswered(chatConvBean, index)
    }

    /**
     * 标记邀请已处理：写回该消息的自定义数据并刷新该行
     */
    private fun markAnswered(chatConvBean: IMChatConvBean?, index: Int) {
        // A null slot in the adapter's list ends the call here, before the bean is touched.
        val message = chatAdapter.data[index] ?: return
        if (chatConvBean == null) return
        chatConvBean.isReceiveInvitation = true
        // Kotlin's toByteArray encodes UTF-8, matching IMUtils' decoding, so the next parse of
        // this message sees isReceiveInvitation as true.
        message.customElem = V2TIMCustomElem(Gson().toJson(chatConvBean).toByteArray())
        chatAdapter.setData(index, message)
    }

    override fun onTextLongClickListener(view: View, index: Int): Boolean =
        copyText(view, R.id.tv_msg_text)

    override fun onLocationLongClickListener(view: View, index: Int): Boolean =
        copyText(view, R.id.tv_address)

    /**
     * Always returns true, so the long press counts as handled; if the view lacks the TextView,
     * null is passed to the clipboard.
     */
    private fun copyText(view: View, textViewId: Int): Boolean {
        MyUtils.setClipText(this, view.findViewById<TextView>(textViewId)?.text?.toString())
        ToastUtils.showShort("复制成功")
        return true
    }
}
