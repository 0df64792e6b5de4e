/*
 * Holds the four views of the résumé-card chat row, each found by id once when inflate builds the
 * binding; requireViewById throws at that point if the layout lacks an id.
 */
package com.zendetor.job.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zendetor.job.R

/**
 * View binding of item_chat_msg_cv, written by hand as the generator would name it.
 */
class ItemChatMsgCvBinding private constructor(val root: LinearLayout) {
    val clCv: LinearLayout = root.requireViewById(R.id.cl_cv)
    val tvCvName: TextView = root.requireViewById(R.id.tv_cv_name)
    val tvCvJobName: TextView = root.requireViewById(R.id.tv_cv_job_name)
    val tvCvJobIntroduction: TextView = root.requireViewById(R.id.tv_cv_job_introduction)

    companion object {
        // No parent is passed, so the root comes back unattached and without parent layout params.
        fun inflate(inflater: LayoutInflater): ItemChatMsgCvBinding =
            ItemChatMsgCvBinding(inflater.inflate(R.layout.item_chat_msg_cv, null, false) as LinearLayout)
    }
}
