/*
 * Defines the shapes that Gson fills from a custom IM message's JSON: one flat IMChatConvBean
 * whose type picks the row, with nested beans for a job, a résumé, an interview invitation and a
 * video call.
 */
package com.zendetor.job.bean

/**
 * A custom IM message's content, parsed from its JSON (keys as the field names). type picks how
 * it is shown.
 */
class IMChatConvBean {
    var type: String? = null
    /**
     * Identifies a WeChat-exchange request; the accept and reject events posted from its row carry
     * this value back.
     */
    var msgNum: Long = 0
    var fromMsgNum: Long = 0
    var isRevoked: Boolean = false
    var isExchangeWechatReply: Boolean = false
    /**
     * Set to true and written back into the stored message when an interview invitation is
     * accepted or a résumé is sent from an invitation row.
     */
    var isReceiveInvitation: Boolean = false
    var outWechatNum: String? = null
    var inWechatNum: String? = null

    //    位置
    var name: String? = null
    var address: String? = null

    //    图片
    var url: String? = null
    /**
     * These non-null defaults remain when the JSON omits the keys, because Gson builds the object
     * through its no-argument constructor.
     */
    var jobInfo: JobInfoBean = JobInfoBean()
    var resume: ResumeBean = ResumeBean()
    var interviewLog: InterviewLogBean = InterviewLogBean()
    var videoCallBean: VideoCallBean? = null
}

class JobInfoBean {
    var title: String? = null
    var salary_display: String? = null
    var company_name: String? = null
    var region: String? = null
    var work_years: String? = null
    var edu: String? = null
}

class ResumeBean {
    var name: String? = null
    var catalog: String? = null
    var age: Int? = null
    var work_exp_value: String? = null
    var edu_value: String? = null
    var job_instant_value: String? = null
    var infoCateforyArrObj: List<String>? = null
    var resumeEduInfo: ResumeEduInfoBean? = null
}

class ResumeEduInfoBean {
    var school: String? = null
    var major: String? = null
}

class InterviewLogBean {
    var date: String? = null
    var address: String? = null
    var mobile: String? = null
    var phone: String? = null
    var contact_name: String? = null
    var remark: String? = null
}

class VideoCallBean {
    var message: String? = null
}
