/*
 * Binds the job-invitation row: a tappable job summary with title, pay and tags, a state label,
 * and a send-résumé button. Every view is looked up once by requireViewById, so a layout lacking
 * any of these ids fails inside inflate.
 */
package com.zendetor.job.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zendetor.job.R

/**
 * View binding of item_chat_msg_invite_apply_job, written by hand as the generator would name it.
 */
class ItemChatMsgInviteApplyJobBinding private constructor(val root: LinearLayout) {
    val clJobInfo: LinearLayout = root.requireViewById(R.id.cl_job_info)
    val tvJobName: TextView = root.requireViewById(R.id.tv_job_name)
    val tvJobPrice: TextView = root.requireViewById(R.id.tv_job_price)
    val tvJobTags: TextView = root.requireViewById(R.id.tv_job_tags)
    /**
     * Wraps tvJobState; after the send button is tapped, the chat test reads the sent state from
     * that label.
     */
    val clJobState: LinearLayout = root.requireViewById(R.id.cl_job_state)
    val tvJobState: TextView = root.requireViewById(R.id.tv_job_state)
    val btnSendCv: Button = root.requireViewById(R.id.btn_send_cv)

    companion object {
        fun inflate(inflater: LayoutInflater): ItemChatMsgInviteApplyJobBinding =
            ItemChatMsgInviteApplyJobBinding(inflater.inflate(R.layout.item_chat_msg_invite_apply_job, null, false) as LinearLayout)
    }
}
