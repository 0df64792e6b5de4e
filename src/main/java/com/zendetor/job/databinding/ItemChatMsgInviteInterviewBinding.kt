/*
 * Binds the interview-invitation row: title icon and text, time, address, interviewer, a remark
 * with its icon, and a state area holding the accept button. All ten views are found once with
 * requireViewById, so inflate fails if any id is missing.
 */
package com.zendetor.job.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendetor.job.R

/**
 * View binding of item_chat_msg_invite_interview, written by hand as the generator would name it.
 */
class ItemChatMsgInviteInterviewBinding private constructor(val root: LinearLayout) {
    val ivTitleIcon: ImageView = root.requireViewById(R.id.iv_title_icon)
    val tvTitleText: TextView = root.requireViewById(R.id.tv_title_text)
    val tvInterviewTime: TextView = root.requireViewById(R.id.tv_interview_time)
    val tvInterviewAddress: TextView = root.requireViewById(R.id.tv_interview_address)
    val tvInterviewer: TextView = root.requireViewById(R.id.tv_interviewer)
    val ivRemark: ImageView = root.requireViewById(R.id.iv_remark)
    val tvRemark: TextView = root.requireViewById(R.id.tv_remark)
    val clJobState: LinearLayout = root.requireViewById(R.id.cl_job_state)
    val tvJobState: TextView = root.requireViewById(R.id.tv_job_state)
    /**
     * After acceptance, the chat test expects this button to be hidden and tvJobState to show the
     * accepted text.
     */
    val btnReceiveInvitation: Button = root.requireViewById(R.id.btn_receive_invitation)

    companion object {
        fun inflate(inflater: LayoutInflater): ItemChatMsgInviteInterviewBinding =
            ItemChatMsgInviteInterviewBinding(inflater.inflate(R.layout.item_chat_msg_invite_interview, null, false) as LinearLayout)
    }
}
