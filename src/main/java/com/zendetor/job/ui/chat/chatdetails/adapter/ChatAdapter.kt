/*
 * Renders a chat conversation of V2TIMMessage items as a multi-type RecyclerView list. The
 * delegate set up in init gives each message a view type, based on which side sent it and on the
 * IMChatConvBean that IMUtils parses from it, and each type is registered to a layout. convert
 * then dispatches on that type to one of the set* binders. Plain sender and receiver rows share a
 * frame into which a newly inflated content view (text, location, image, interview or job
 * invitation, applied resume) is swapped on each bind, followed by avatar, send status and time
 * label. Row actions leave either through the ChatItemChildListener, which several handlers
 * dereference with !! and so must be set before rows are tapped, or as events posted on
 * LiveEventBus.
 */
package com.zendetor.job.ui.chat.chatdetails.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendetor.job.R
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.IMChatConvBean
import com.zendetor.job.bean.event.AcceptExchangeWechatEvent
import com.zendetor.job.bean.event.IMTextMsgSendFailureEvent
import com.zendetor.job.bean.event.RefuseExchangeWechatEvent
import com.zendetor.job.databinding.ItemChatMsgCvBinding
import com.zendetor.job.databinding.ItemChatMsgImageBinding
import com.zendetor.job.databinding.ItemChatMsgInviteApplyJobBinding
import com.zendetor.job.databinding.ItemChatMsgInviteInterviewBinding
import com.zendetor.job.databinding.ItemChatMsgLocationBinding
import com.zendetor.job.databinding.ItemChatMsgTextBinding
import com.zendetor.job.ui.chat.IMUtils
import com.zendetor.job.utils.DialogUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.ImgUtils
import com.zendetor.job.utils.LogUtils
import com.zendetor.job.utils.MyThemeUtils
import com.zendetor.job.utils.MyUtils
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 聊天
 */
class ChatAdapter(
    //    当前聊天用户的头像
    private val mToImUserAvatar: String,
//    当前聊天用户的名称
    private val mToImUserName: String,
) :
    BaseDelegateMultiAdapter<V2TIMMessage?, BaseViewHolder>(null) {

    /**
     * View-type ids returned by the delegate below; each is tied to a layout in init, and 0 (not
     * declared here) is kept for null list entries.
     */
    companion object {
        //        岗位信息
        private const val TYPE_JOB_INFO: Int = 1000
        private const val TYPE_SENDER = 1001 //发送
        private const val TYPE_RECEIVER = 1002 //接收
        private const val TYPE_RESUME_INFO = 1005 //简历
        private const val TYPE_MSG_REVOKE = 1006 //消息撤回
        private const val TYPE_MSG_EXCHANGE_WECHAT_REQUEST_TIPS = 1007 //交换微信号
        private const val TYPE_MSG_EXCHANGE_WECHAT_REJECT_TIPS = 1008 //对方拒绝了交换微信号
        private const val TYPE_MSG_EXCHANGE_WECHAT_ACCEPT = 1009 //接受交换微信号
        private const val TYPE_MSG_EXCHANGE_WECHAT_OTHER_REQUEST_TIPS = 1010 // 请求交换微信号接收人使用
        private const val TYPE_MSG_EXCHANGE_WECHAT_YOUR_REJECT_TIPS = 1011 // 你拒绝了请求交换微信号
        private const val TYPE_CONFIRM_INTERVIEW = 1004 //已接受面试邀请
    }


    /**
     * Receiver of row actions (detail pages, long presses, invitation and resume replies); set
     * through setChatItemChildListener and null until then, so calls made with ?. do nothing
     * before that.
     */
    private var mChatItemChildListener: ChatItemChildListener? = null


    /**
     * 是否是企业账号
     */
    private var isCurrentCompanyUser: Boolean = false

    //    当前用户的头像
    private var mMyAvatar: String = ""

    /**
     * Account type and avatar are read once at construction, so later changes to the stored user
     * info are not seen by this adapter. With no user info the account is treated as personal with
     * an empty avatar.
     */
    init {
        SystemConst.getUserInfoBean().let {
            isCurrentCompanyUser = (it?.isCompanyAccount ?: false)
            mMyAvatar = it?.avatar ?: ""
        }
        //different viewType for different message
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<V2TIMMessage?>() {
            // Classification runs in a fixed order: the exchange-wechat bean types come first,
            // then revocation, then non-custom elements as plain bubbles, and only then the custom
            // payload types. Example: a custom message with bean type "JOB", received by a company
            // account and carrying a resume name, yields TYPE_RESUME_INFO (1005); the same message
            // sent by self yields TYPE_JOB_INFO (1000).
            override fun getItemType(data: List<V2TIMMessage?>, position: Int): Int {
                data[position]?.let { v2TIMMessage ->

                    //自己的消息
                    val isSelfTIMMessage = v2TIMMessage.isSelf
                    //当前消息
                    val chatConvBean = IMUtils.formatChatConvBean(v2TIMMessage)

                    // The request and reject markers each take two types, one per side, so the tip
                    // text can say who acted without checking isSelf again.
                    if (chatConvBean?.type == "SWAP_WX") {//交换微信号
                        return if (isSelfTIMMessage) {
                            TYPE_MSG_EXCHANGE_WECHAT_REQUEST_TIPS
                        } else {
                            TYPE_MSG_EXCHANGE_WECHAT_OTHER_REQUEST_TIPS
                        }
                    } else if (chatConvBean?.type == "SWAP_WX_REJECT") {//拒绝交换微信号
                        return if (isSelfTIMMessage) {
                            TYPE_MSG_EXCHANGE_WECHAT_YOUR_REJECT_TIPS
                        } else {
                            TYPE_MSG_EXCHANGE_WECHAT_REJECT_TIPS
                        }
                    } else if (chatConvBean?.type == "SWAP_WX_ACCEPT") {//接受交换微信号
                        // An accepted exchange gets one type for both sides;
                        // setExchangeWechatSuccess picks the side later from isSelf.
                        return TYPE_MSG_EXCHANGE_WECHAT_ACCEPT
                    } else if ((chatConvBean?.isRevoked == true) || v2TIMMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                        return TYPE_MSG_REVOKE
                    } else if (v2TIMMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        // Text, and any other standard element, uses the plain bubble.
                        return if (!isSelfTIMMessage) {//文本消息
                            TYPE_RECEIVER
                        } else {
                            TYPE_SENDER
                        }
                    } else if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
//                        自定义消息
                        if (chatConvBean == null) {
                            // A custom element whose payload did not parse is drawn as a sent
                            // bubble when it is self; otherwise it drops through to TYPE_RECEIVER
                            // at the end of this branch.
                            if (isSelfTIMMessage) {
//                                发送
                                return TYPE_SENDER
                            }
                        } else {
                            when (chatConvBean.type) {
                                "JOB" -> {
//                                    岗位信息
                                    if (!v2TIMMessage.isSelf) {//不是自己的消息
                                        // The resume card is used only when a company account
                                        // views a JOB message from the other side that carries a
                                        // non-empty resume name; all other JOB messages use the
                                        // job card.
                                        if (isCurrentCompanyUser) {//如果当前用户是企业用户
                                            if (!v2TIMMessage.isSelf) {//不是自己的消息
                                                if (chatConvBean.resume?.name.isNullOrEmpty().not()) {//其中包含简历信息
                                                    return TYPE_RESUME_INFO
                                                }
                                            }
                                        }
                                    }
                                    return TYPE_JOB_INFO
                                }
                                "CONFIRM_INTERVIEW" -> {
                                    return TYPE_CONFIRM_INTERVIEW
                                }

                                else -> {
                                    // Other custom payloads (location, image, invitations, applied
                                    // resume, video call) are laid out as ordinary sender or
                                    // receiver bubbles; convert chooses their inner view from the
                                    // bean type.
                                    if (isSelfTIMMessage) {
                                        return TYPE_SENDER
                                    }
                                }
                            }
                        }


                        // Reached by received custom messages that failed to parse and by received
                        // ones whose bean type is not one of the cases above.
                        return TYPE_RECEIVER
                    }
                }
                // A null entry maps to 0, an empty tip row. convert returns early for a null item,
                // so nothing is bound for it.
                return 0
            }
        })
        // Each id the delegate can return gets a layout here. The revoke layout is shared by
        // revoked messages, the three exchange-wechat tip types and type 0, so those binders all
        // write into item_tv_revoke.
        getMultiTypeDelegate()
            ?.addItemType(
                TYPE_JOB_INFO,
                R.layout.item_chat_msg_job_info
            )//岗位信息
            ?.addItemType(
                TYPE_RESUME_INFO,
                R.layout.item_chat_msg_resume_info
            )//简历信息
            ?.addItemType(
                TYPE_SENDER,
                R.layout.item_chat_msg_base_send
            )//文本消息(发送)
            ?.addItemType(
                TYPE_RECEIVER,
                R.layout.item_chat_msg_base_receive
            )//文本消息(接受)
            ?.addItemType(
                TYPE_CONFIRM_INTERVIEW,
                R.layout.item_chat_msg_confirm
            )//已接受面试邀请
            ?.addItemType(TYPE_MSG_REVOKE, R.layout.item_chat_msg_revoke)//消息已撒回
            ?.addItemType(TYPE_MSG_EXCHANGE_WECHAT_REQUEST_TIPS, R.layout.item_chat_msg_revoke)//交换微信号
            ?.addItemType(TYPE_MSG_EXCHANGE_WECHAT_REJECT_TIPS, R.layout.item_chat_msg_revoke)//对方拒绝了交换微信号
            ?.addItemType(TYPE_MSG_EXCHANGE_WECHAT_ACCEPT, R.layout.item_chat_msg_exchange_wechat)//接受交换微信号
            ?.addItemType(
                TYPE_MSG_EXCHANGE_WECHAT_OTHER_REQUEST_TIPS,
                R.layout.item_chat_msg_other_exchange_wechat
            )//对方请求和您交互微信号
            ?.addItemType(TYPE_MSG_EXCHANGE_WECHAT_YOUR_REJECT_TIPS, R.layout.item_chat_msg_revoke)//你拒绝了对方交换微信号
            ?.addItemType(0, R.layout.item_chat_msg_revoke)
    }


    /**
     * 设置item 布局监听
     */
    fun setChatItemChildListener(mChatItemChildListener: ChatItemChildListener?) {
        // Replaces any earlier listener; the new one is used by rows bound after this call and by
        // handlers that read the field when clicked.
        this.mChatItemChildListener = mChatItemChildListener
    }

    /**
     * Dispatches on the view type the delegate chose; only TYPE_SENDER and TYPE_RECEIVER reach the
     * else branch, which rebuilds the bubble content on each bind.
     */
    override fun convert(helper: BaseViewHolder, item: V2TIMMessage?) {
        // Null entries were given type 0 and keep the shared layout as it is, with nothing bound.
        if (item == null) {
            return
        }

        //自己的消息
        val isSelfTIMMessage = item.isSelf


//        当前消息：只有自定义消息才进行解析
        val chatConvBean: IMChatConvBean? = if (item.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM)
            // Non-custom messages bind with a null bean, which later sends them to setTextContent
            // with the element's text, or an empty string when there is no text element.
            IMUtils.formatChatConvBean(item) else null


        when (helper.itemViewType) {//如果是岗位信息
            TYPE_JOB_INFO -> {
                chatConvBean?.let {
                    // getItemPosition gives the item's index in data, which is passed on so
                    // listener callbacks can find the message.
                    setJobInfo(helper, it, getItemPosition(item))
                }

            }
            TYPE_RESUME_INFO -> {//简历信息
                chatConvBean?.let {
                    setResumeInfo(
                        helper, it, item.timestamp, getItemPosition(item)
                    )
                }
            }
            TYPE_CONFIRM_INTERVIEW -> {//接受面试邀请
                // Type 1004 is only set in the custom-element branch after a bean parsed with type
                // "CONFIRM_INTERVIEW", so the bean parsed here is taken as present.
                setConfirmInterview(helper, isSelfTIMMessage, chatConvBean!!.fromMsgNum)
            }
            TYPE_MSG_REVOKE -> {//消息撤回
                setRevokeMessage(helper, isSelfTIMMessage)
            }
            TYPE_MSG_EXCHANGE_WECHAT_REQUEST_TIPS,
            TYPE_MSG_EXCHANGE_WECHAT_REJECT_TIPS,
            TYPE_MSG_EXCHANGE_WECHAT_YOUR_REJECT_TIPS -> {//交换微信号提示
                // The view type itself picks which fixed tip text is written.
                setExchangeWechatTips(helper, helper.itemViewType)

            }

            TYPE_MSG_EXCHANGE_WECHAT_ACCEPT -> {
                chatConvBean?.let {
                    // isSelf decides which of the two stored numbers is shown: the in number for
                    // the sender, the out number for the receiver.
                    setExchangeWechatSuccess(helper, chatConvBean, isSend = isSelfTIMMessage)
                }

            }
            TYPE_MSG_EXCHANGE_WECHAT_OTHER_REQUEST_TIPS -> {//请求交换微信号
                chatConvBean?.let {
                    setExchangeOtherWechatTips(helper, chatConvBean)
                }
            }
            else -> {
//                当前消息位置
                val index = getItemPosition(item)


//                添加聊天布局
                val contentLayout: View = chatConvBean?.let {
                    // Each branch returns a newly inflated view with no parent; none is reused
                    // between binds, and convert attaches it to the row frame below.
                    when (it.type) {
                        "LOCATION" -> {//定位
                            setLocationInfo(chatConvBean, helper.itemView, index)
                        }
                        "INVITE_INTERVIEW" -> {//被邀请面试
                            setInviteInterviewInfo(chatConvBean, false, index)
                        }
                        "VIDEO_CALL" -> {//视频通话
                            setVideoCallInfo(chatConvBean, helper.itemView, isSelfTIMMessage, index)

                        }
                        "APPLY_JOB" -> {//投递简历
                            setApplyJobInfo(chatConvBean, index)
                        }
                        "INVITE_APPLY" -> {//邀请职位
                            setInviteApplyJobInfo(chatConvBean, index)
                        }
                        "INVITE_VIDEO_INTERVIEW" -> {//邀请视频面试
                            setInviteInterviewInfo(chatConvBean, true, index)
                        }
                        "IMAGE" -> {
                            setImageInfo(chatConvBean, index, isSelfTIMMessage)
                        }
                        else -> {
                            // A parsed payload of an unlisted type still gets a text bubble,
                            // showing a fixed placeholder text.
                            setTextContent("未知消息", isSelfTIMMessage, helper.itemView, index)
                        }
                    }


                } ?: setTextContent(
                    (item.textElem?.text ?: ""), isSelfTIMMessage, helper.itemView, index
                )

//                用户头像
                val userImageUrl: String = if (isSelfTIMMessage) {

//                    当前聊天用户
                    if (isCurrentCompanyUser) {
                        // A message sent from a company account shows the company logo, or an
                        // empty URL when no company or logo is stored; a personal account shows
                        // its own avatar read at construction.
                        SystemConst.getCompanyBean()?.logo?.url
                            ?: ""
                    } else {
                        mMyAvatar
                    }
                } else {
                    // Received rows always show the avatar passed to the constructor.
                    mToImUserAvatar
                }


                ImgUtils.loadCircle(
                    context, userImageUrl,
                    helper.getView<ImageView>(R.id.iv_item_avatar),
                    R.drawable.avatat_default_circle
                )

                //设置头像点击监听
                if (!isSelfTIMMessage) {
                    // Only received rows get an avatar click handler. A company account opens the
                    // sender's resume and a personal account the company page; both calls pass a
                    // null bean and only the row index.
                    helper.getView<View>(R.id.iv_item_avatar)
                        .setOnClickListener {
                            if (isSelfTIMMessage) {//如果是自己的消息
                                return@setOnClickListener
                            }

                            if (isCurrentCompanyUser) {//是否是企业用户
                                mChatItemChildListener?.onSkipResumeDetailsListener(
                                    null,
                                    index
                                )
                            } else {
                                mChatItemChildListener?.onSkipCompanyDetailsListener(
                                    null,
                                    index
                                )
                            }
                        }
                }


                //聊天内容
                val chatItemLayoutContent = helper.getView<FrameLayout>(R.id.chat_item_layout_content)
                // The frame holds at most the single view added on this holder's previous bind, so
                // removing index 0 clears it before the new content goes in.
                if (chatItemLayoutContent.childCount > 0) {
                    chatItemLayoutContent.removeViewAt(0)
                }

//                添加布局
                if (contentLayout != null) {
                    // The content view is added with the frame's default layout params, since it
                    // was inflated without a parent.
                    chatItemLayoutContent.addView(contentLayout)
                }

//                是否是自己的消息
                if (isSelfTIMMessage) {
//                    设置聊天状态
                    setStatus(helper, item, chatConvBean, contentLayout)
                }

//                设置聊天时间
                setTimeText(helper, item, index)

            }
        }


    }


    /**
     * 设置聊天时间
     */
    private fun setTimeText(helper: BaseViewHolder, message: V2TIMMessage, index: Int) {
        // The first position always shows its time, and so does a list of one. Later rows show it
        // only when they follow the previous row by at least five minutes.
        val showTime = when {
            data.size <= 1 -> FormatDateUtils.translateDate(message.timestamp)
            index == 0 -> FormatDateUtils.translateDate(message.timestamp)
            else -> {
//                返回上一条消息的时间戳
                val beforTime = data.get(index - 1)?.timestamp ?: 0L
                // With the SDK's second-based timestamps, 5 * 60 is a five-minute gap. Example:
                // previous 1000 and current 1299 differ by 299, so no label; current 1300 shows
                // one. A null previous entry counts as 0, so the row after it always shows its
                // time.
                if (message.timestamp - beforTime >= 5 * 60) {
                    FormatDateUtils.translateDate(message.timestamp)
                } else {
                    ""
                }
            }
        }
        // A blank formatted date also hides the label, so the time view is never shown empty.
        if (showTime.isBlank()) {
            helper.setGone(R.id.item_tv_time, true)
        } else {
            helper.setGone(R.id.item_tv_time, false)
            helper.setText(R.id.item_tv_time, showTime)
        }

    }

    /**
     * 设置消息状态
     * @param contentLayout 聊天内容布局，发送失败时点击重发需要用到该布局
     */
    private fun setStatus(
        helper: BaseViewHolder, message: V2TIMMessage, chatConvBean: IMChatConvBean?, contentLayout: View
    ) {
        // All three indicators are hidden first because the holder may still show the state of a
        // message bound earlier; then at most one is made visible.
        helper.setGone(R.id.pb_sending, true)
        helper.setGone(R.id.tv_read, true)
        helper.setGone(R.id.iv_send_fail, true)

        // A message still being sent shows only the progress indicator.
        if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            helper.setGone(R.id.pb_sending, false)
        } else if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            helper.setGone(R.id.iv_send_fail, false)
            if (helper.getView<View>(R.id.iv_send_fail).visibility == View.VISIBLE) {
                // The icon was just made visible, so the click handler is attached to every failed
                // sent row and only acts when tapped.
                helper.getView<View>(R.id.iv_send_fail).setOnClickListener {
                    //判断当前消息的类型
                    if (chatConvBean == null) {//文本消息
                        // Text messages have a null bean and their content view comes from
                        // setTextContent, so tv_msg_text is found inside it. Its text is shown in
                        // a toast and posted in IMTextMsgSendFailureEvent for whoever observes
                        // that event to resend.
                        val textView = contentLayout.findViewById<TextView>(R.id.tv_msg_text)
                        ToastUtils.showShort(textView.text)
                        LiveEventBus.get(IMTextMsgSendFailureEvent::class.java).post(
                            IMTextMsgSendFailureEvent(
                                textView.text.toString()
                            )
                        )
                    } else {//其他类型消息
                        when (chatConvBean.type) {
                            "INVITE_APPLY" -> {

                            }
                            "APPLY_JOB" -> {

                            }
                            "LOCATION" -> {

                            }
                        }
                    }
                }
            }
        } else if (message.isPeerRead) {
            // Read and unread share one view and differ in text and colour: grey for read, the
            // theme's main colour for unread.
            helper.setGone(R.id.tv_read, false)
            helper.setTextColor(
                R.id.tv_read, ContextCompat.getColor(context, R.color.color_999999)
            )
            helper.setText(R.id.tv_read, "已读")
        } else {
            helper.setGone(R.id.tv_read, false)
            helper.setTextColor(R.id.tv_read, MyThemeUtils.mMainColorRes)
            helper.setText(R.id.tv_read, "未读")
        }
    }


    /**
     * 设置岗位信息
     */
    private fun setJobInfo(helper: BaseViewHolder, chatConvBean: IMChatConvBean, index: Int) {
        // Nothing on the card is bound when the payload carries no job info.
        chatConvBean.jobInfo?.let { jobInfo ->
            helper.setText(R.id.tv_cv_title, jobInfo.title)
            helper.setText(R.id.tv_job_price, jobInfo.salary_display)
            helper.setText(R.id.tv_job_company, jobInfo.company_name)
            val tagView = helper.getView<LabelsView>(R.id.lv_tags)
            // Tags skip null or empty fields and keep the order region, work years, education.
            // Example: region "A", no work years and education "B" give ["A", "B"].
            val tags = mutableListOf<String>()
            if (!jobInfo.region.isNullOrEmpty()) {
                tags.add(jobInfo.region!!)
            }
            if (!jobInfo.work_years.isNullOrEmpty()) {
                tags.add(jobInfo.work_years!!)
            }
            if (!jobInfo.edu.isNullOrEmpty()) {
                tags.add(jobInfo.edu!!)
            }
            tagView.setLabels(tags)

            // Tapping the job card opens job details with the bean and this row's index.
            helper.getView<View>(R.id.cl_job_info).setOnClickListener {
                mChatItemChildListener!!.onSkipJobDetailsListener(chatConvBean, index)
            }
        }

    }

    /**
     * 设置简历信息
     */
    @SuppressLint("SetTextI18n")
    private fun setResumeInfo(
        helper: BaseViewHolder, chatConvBean: IMChatConvBean, timestamp: Long, index: Int
    ) {

        val resume = chatConvBean.resume
        val chatConvJobBean = chatConvBean.jobInfo


        // The avatar is the other party's from the constructor, since this card is only chosen for
        // messages received by a company account.
        ImgUtils.loadCircle(
            context,
            mToImUserAvatar,
            helper.getView<ImageView>(R.id.iv_user_icon)
        )//设置图片

        if (resume != null) {
            // Each text view is hidden only when its value is blank; a null value gives false from
            // the elvis and leaves the view shown. Age is hidden only when null, and otherwise
            // shows the number followed by a fixed suffix.
            helper.setGone(R.id.tv_user_name, resume.name?.isBlank() ?: false)
            helper.setText(R.id.tv_user_name, resume.name)
            helper.setGone(R.id.tv_user_age, resume.age == null)
            helper.setText(R.id.tv_user_age, resume.age.toString() + "岁")

            helper.setGone(R.id.tv_user_year, resume.work_exp_value?.isBlank() ?: false)
            helper.setText(R.id.tv_user_year, resume.work_exp_value)

            helper.setGone(R.id.tv_user_edu, resume.edu_value?.isBlank() ?: false)
            helper.setText(R.id.tv_user_edu, resume.edu_value)

            helper.setGone(R.id.tv_user_job_instant, resume.job_instant_value?.isBlank() ?: false)
            helper.setText(R.id.tv_user_job_instant, resume.job_instant_value)

            //职位
            val jobArr = resume.infoCateforyArrObj

            if (jobArr.isNullOrEmpty() || jobArr.size <= 0) {
                helper.setGone(R.id.cl_user_job, true)
            } else {
                // Job categories are joined with " / " and no trailing separator: ["a", "b", "c"]
                // becomes "a / b / c".
                val jobStringBuilder = StringBuilder()
                jobArr.indices.forEach { index ->
                    if (index == jobArr.size - 1) {
                        jobStringBuilder.append(jobArr[index])
                    } else {
                        jobStringBuilder.append(jobArr[index])
                        jobStringBuilder.append(" / ")
                    }
                }

                helper.setGone(R.id.cl_user_job, false)
                helper.setText(R.id.tv_user_job, jobStringBuilder.toString())


            }


            if (resume.resumeEduInfo != null) {
                val resumeEduInfo = resume.resumeEduInfo
                helper.setGone(R.id.cl_user_edu, false)
                // Education reads "school · major", with the part after the separator left empty
                // when major is null.
                helper.setText(
                    R.id.tv_user_school, "${resumeEduInfo?.school} · ${
                        resumeEduInfo?.major ?: ""
                    }"
                )
            } else {
                helper.setGone(R.id.cl_user_edu, true)
            }
        }


        // The header line is the formatted message time followed by a fixed phrase. This line, the
        // job title and the salary are set even when resume is null, with title and salary falling
        // back to empty strings.
        helper.setText(
            R.id.tv_user_time,
            "${
                FormatDateUtils.translateDate(timestamp)
            } " + "向您就以下职位发起沟通"
        )


        helper.setText(
            R.id.tv_job_title,
            chatConvJobBean?.title ?: ""
        )
        helper.setText(
            R.id.tv_job_price,
            chatConvJobBean?.salary_display ?: ""
        )

        // Tapping the resume card opens resume details with the bean and this row's index.
        helper.getView<View>(R.id.cl_resume_info)
            .setOnClickListener {
                mChatItemChildListener?.onSkipResumeDetailsListener(chatConvBean, index)
            }

    }

    /**
     * 设置消息撤回
     */
    private fun setRevokeMessage(helper: BaseViewHolder, isSelfTIMMessage: Boolean) {
        // The two texts differ only in who acted: self gives the "你" form, anyone else "对方".
        helper.setText(
            R.id.item_tv_revoke,
            "${if (isSelfTIMMessage) "你" else "对方"}撤回了一条消息"
        )
    }


    /**
     * 设置交换微信号
     */
    private fun setExchangeWechatTips(helper: BaseViewHolder, itemViewType: Int) {
        // Each of the three tip types maps to its own fixed text in item_tv_revoke; any other type
        // writes nothing.
        when (itemViewType) {
            TYPE_MSG_EXCHANGE_WECHAT_REQUEST_TIPS -> {
                helper.setText(R.id.item_tv_revoke, "请求交换微信已发送")
            }
            TYPE_MSG_EXCHANGE_WECHAT_REJECT_TIPS -> {
                helper.setText(R.id.item_tv_revoke, "对方拒绝了你的交换微信请求")
            }
            TYPE_MSG_EXCHANGE_WECHAT_YOUR_REJECT_TIPS -> {
                helper.setText(R.id.item_tv_revoke, "你已经成功拒绝了对方交换微信请求")
            }
        }
    }

    /**
     * 设置交换微信号成功
     */
    @SuppressLint("SetTextI18n")
    private fun setExchangeWechatSuccess(
        holder: BaseViewHolder,
        chatConvBean: IMChatConvBean,
        isSend: Boolean
    ) {
        LogUtils.v("isSend  : ${isSend}    chatConvBean.outWechatNum ${chatConvBean.outWechatNum}        chatConvBean.inWechatNum   ${chatConvBean.inWechatNum}")
        // The title names the other party by the name passed to the constructor.
        holder.setText(R.id.tv_name, "${mToImUserName}的微信号")
        // The sender of the accept message sees inWechatNum and the receiver outWechatNum. In each
        // case the copy button puts that same value on the clipboard and confirms with a toast.
        if (isSend) {
            holder.setText(R.id.tv_wechat_num, chatConvBean.inWechatNum)
            //复制
            holder.getView<TextView>(R.id.tv_copy_wechat_num).setOnClickListener {
                MyUtils.setClipText(
                    context, chatConvBean.inWechatNum
                )
                ToastUtils.showShort("复制成功")
            }
        } else {
            holder.setText(R.id.tv_wechat_num, chatConvBean.outWechatNum)
            //复制
            holder.getView<TextView>(R.id.tv_copy_wechat_num).setOnClickListener {
                MyUtils.setClipText(
                    context, chatConvBean.outWechatNum
                )
                ToastUtils.showShort("复制成功")
            }
        }

    }


    /**
     * 其他用户邀请交换微信
     */
    @SuppressLint("SetTextI18n")
    private fun setExchangeOtherWechatTips(
        helper: BaseViewHolder,
        chatConvBean: IMChatConvBean
    ) {
        //当前聊天用户
        ImgUtils.loadCircle(
            context,
            mToImUserAvatar,
            helper.getView<ImageView>(R.id.iv_item_avatar),
            R.drawable.avatat_default_circle
        )
        // Once the request has been answered, both buttons are greyed out and the click handlers
        // a recycled row kept are cleared. Otherwise accept and reject post events carrying the
        // request's msgNum.
        if (chatConvBean.isExchangeWechatReply) {
            helper.getView<TextView>(R.id.tv_accept).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_reject).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_accept)
                .setBackgroundResource(R.drawable.bg_round_4_f2f2f2)
            helper.getView<TextView>(R.id.tv_reject)
                .setBackgroundResource(R.drawable.bg_round_4_f2f2f2)
            helper.getView<TextView>(R.id.tv_accept).setTextColor(context.getColor(R.color.color_CCCCCC))
            helper.getView<TextView>(R.id.tv_reject).setTextColor(context.getColor(R.color.color_CCCCCC))
        } else {
            helper.getView<TextView>(R.id.tv_accept)
                .setBackgroundResource(R.drawable.shape_0078ff_bg)
            helper.getView<TextView>(R.id.tv_reject)
                .setBackgroundResource(R.drawable.shape_f1f8ff_bg)
            helper.getView<TextView>(R.id.tv_accept).setOnClickListener {
                showExchangeWechat(chatConvBean.msgNum)
            }
            helper.getView<TextView>(R.id.tv_reject).setOnClickListener {
                refuseExchangeWechat(chatConvBean.msgNum)
            }
            helper.getView<TextView>(R.id.tv_accept).setTextColor(context.getColor(R.color.color_FFFFFF))
            helper.getView<TextView>(R.id.tv_reject).setTextColor(context.getColor(R.color.color_0078FF))
        }
    }


    /**
     * 确认面试
     */
    private fun setConfirmInterview(
        holder: BaseViewHolder,
        isSend: Boolean,
        msgNum: Long
    ) {

        // The text depends only on which side accepted the interview.
        holder.setText(
            R.id.tv_msg_text,
            if (isSend) "您已接受面试邀请" else "对方已接受面试邀请"
        )
    }

    /**
     * 不同意添加微信号
     */
    private fun refuseExchangeWechat(msgNum: Long) {
        // LiveEventBus channels are keyed by the event class, so each observer of
        // RefuseExchangeWechatEvent receives this msgNum.
        LiveEventBus.get(RefuseExchangeWechatEvent::class.java)
            .post(RefuseExchangeWechatEvent(msgNum))
    }

    /**
     * 同意交换微信号
     */
    private fun showExchangeWechat(msgNum: Long) {
        // Posted on the AcceptExchangeWechatEvent channel with the request's msgNum; the adapter
        // itself sends no reply message.
        LiveEventBus.get(AcceptExchangeWechatEvent::class.java)
            .post(AcceptExchangeWechatEvent(msgNum))
    }


    /**
     * 投递简历
     */
    private fun setApplyJobInfo(chatConvBean: IMChatConvBean, index: Int): View {
        val resume = chatConvBean.resume

        // Inflated without a parent and returned for convert to attach. resume is read directly,
        // so an APPLY_JOB payload is expected to carry one.
        val binding = ItemChatMsgCvBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            // The title and the job line both come from resume.name, and the introduction from
            // resume.catalog; tapping the card opens resume details.
            tvCvName.text = "${resume.name}的简历"
            tvCvJobName.text = resume.name
            tvCvJobIntroduction.text = resume.catalog
            clCv.setOnClickListener {
                mChatItemChildListener!!.onSkipResumeDetailsListener(chatConvBean, index)
            }
        }

        return binding.root

    }


    /**
     * 视频通话
     */
    private fun setVideoCallInfo(
        chatConvBean: IMChatConvBean,
        view: View,
        isSelfTIMMessage: Boolean,
        index: Int
    ): View {

        // A video call record is shown as an ordinary text bubble with the record's message, or
        // the unknown-message placeholder when the payload has no call bean.
        val video = chatConvBean.videoCallBean
        return setTextContent(
            video?.message ?: "未知消息", isSelfTIMMessage, view, index
        )
    }


    /**
     * 位置
     */
    private fun setLocationInfo(chatConvBean: IMChatConvBean, view: View, index: Int): View {
        val binding = ItemChatMsgLocationBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            tvTitle.text = chatConvBean.name
            tvAddress.text = chatConvBean.address ?: ""

            // A tap opens the location details for this bean and index.
            llLocation.setOnClickListener {
                mChatItemChildListener?.onSkipLocationDetailListener(chatConvBean, index)
            }
            llLocation.setOnLongClickListener {
                // Returns the listener's answer, or false (press not consumed) when no listener is
                // set.
                mChatItemChildListener?.onLocationLongClickListener(view, index) ?: false
            }
        }
        return binding.root
    }


    /**
     * 设置文本消息
     */
    private fun setTextContent(
        msg: String,
        isSelfTIMMessage: Boolean,
        view: View,
        index: Int
    ): View {
        // Each call inflates a new bubble. view and index do not affect layout; they are only
        // handed to the long-press callback so it can target the row.
        val binding = ItemChatMsgTextBinding.inflate(LayoutInflater.from(context))

        binding.tvMsgText.text = msg
        //布局样式
        if (isSelfTIMMessage) {
            // Sent bubbles align to the end with the send background, which is then handed to
            // MyThemeUtils.setShapeColor, and light text; received ones align to the start with
            // the receive background and dark text.
            binding.llText.gravity = Gravity.END

            binding.tvMsgText.setBackgroundResource(R.drawable.shape_chat_message_send_bg)
            binding.tvMsgText.setTextColor(ContextCompat.getColor(context, R.color.color_FEFFFE))
            MyThemeUtils.setShapeColor(binding.tvMsgText.background)
        } else {
            binding.llText.gravity = Gravity.START
            binding.tvMsgText.setBackgroundResource(R.drawable.shape_chat_message_receive_bg)
            binding.tvMsgText.setTextColor(ContextCompat.getColor(context, R.color.color_333333))

        }
        // The long press is forwarded with the row view, not the bubble, and is reported as not
        // consumed when no listener is set.
        binding.tvMsgText.setOnLongClickListener {
            mChatItemChildListener?.onTextLongClickListener(view, index) ?: false
        }

        return binding.root
    }

    /**
     * 图片
     */
    private fun setImageInfo(chatConvBean: IMChatConvBean, index: Int, isSend: Boolean): View {
        val binding = ItemChatMsgImageBinding.inflate(LayoutInflater.from(context))

        // The image is loaded from the payload URL with Glide, and a tap opens DialogUtils' viewer
        // for the same URL, anchored on this image view.
        Glide.with(context).load(chatConvBean.url).into(binding.ivImage)
        binding.ivImage.setOnClickListener {
            DialogUtils.showImageViewer(
                context, binding.ivImage, chatConvBean.url
            )
        }


        return binding.root
    }

    /**
     * 面试邀请
     */
    private fun setInviteInterviewInfo(
        chatConvBean: IMChatConvBean, isVideo: Boolean, index: Int
    ): View {
        // interviewLog is read directly, so both interview types are expected to carry it; isVideo
        // only changes the icon and the title.
        val interviewLogBean = chatConvBean.interviewLog
        val binding = ItemChatMsgInviteInterviewBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            ivTitleIcon.setImageResource(if (isVideo) R.drawable.ic_video_black else R.drawable.ic_message_black)
            tvTitleText.text = if (isVideo) "视频面试邀请" else "线下面试邀请"

            tvInterviewTime.text = interviewLogBean.date
            tvInterviewAddress.text = interviewLogBean.address

            //联系电话：优先手机号
            val mobile = interviewLogBean.mobile ?: interviewLogBean.phone
            // Mobile wins over phone. The line is the contact name followed by the number in
            // parentheses: no name and mobile "123" give "(123)", and no number gives just the
            // name.
            tvInterviewer.text = "${interviewLogBean.contact_name ?: ""}${
                mobile?.let { "($it)" } ?: ""
            }"


            // The remark text and its icon are shown or hidden together, depending on whether the
            // remark has any text.
            if (interviewLogBean.remark.isNullOrEmpty()) {
                binding.tvRemark.visibility = View.GONE
                binding.ivRemark.visibility = View.GONE
            } else {
                binding.tvRemark.visibility = View.VISIBLE
                binding.ivRemark.visibility = View.VISIBLE
                binding.tvRemark.text = interviewLogBean.remark
            }

            //是否是企业用户的消息
            if (isCurrentCompanyUser) {//如果是企业用户消息
                // A company account never gets the accept button; it only sees the state label,
                // which reads accepted or waiting from isReceiveInvitation.
                binding.apply {
                    clJobState.visibility = View.VISIBLE
                    btnReceiveInvitation.visibility = View.GONE
                    if (chatConvBean.isReceiveInvitation) {
                        tvJobState.text = "已接收邀请"
                        tvJobState.setTextColor(
                            ContextCompat.getColor(context, R.color.color_4BB59D)
                        )
                    } else {
                        tvJobState.text = "等待对方接收"
                        tvJobState.setTextColor(
                            ContextCompat.getColor(context, R.color.color_999999)
                        )
                    }
                }
            } else {
                // A personal account sees the accepted label once isReceiveInvitation is set, and
                // otherwise the button that reports acceptance through onReceiveInvitationListener
                // with the bean and index.
                if (chatConvBean.isReceiveInvitation) {
                    binding.apply {
                        tvJobState.text = "已接收邀请"
                        tvJobState.setTextColor(
                            ContextCompat.getColor(context, R.color.color_4BB59D)
                        )
                        clJobState.visibility = View.VISIBLE
                        btnReceiveInvitation.visibility = View.GONE
                    }
                } else {
                    binding.apply {
                        clJobState.visibility = View.GONE
                        btnReceiveInvitation.visibility = View.VISIBLE

                        btnReceiveInvitation.setOnClickListener {
                            mChatItemChildListener!!.onReceiveInvitationListener(
                                chatConvBean, index
                            )
                        }
                    }

                }
            }


        }


        return binding.root
    }


    /**
     * 被邀请投递
     */
    private fun setInviteApplyJobInfo(chatConvBean: IMChatConvBean, index: Int): View {
        // jobInfo is read directly, so an INVITE_APPLY payload is expected to carry one.
        val jobInfo = chatConvBean.jobInfo

        val binding = ItemChatMsgInviteApplyJobBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            tvJobName.text = jobInfo.title

            tvJobPrice.text = jobInfo.salary_display
            // The tag line is region, work years and education joined with " | " in that order.
            tvJobTags.text = "${jobInfo.region} | ${jobInfo.work_years} | ${jobInfo.edu}"

            //是否是企业用户的消息
            if (isCurrentCompanyUser) {//如果是企业用户消息
                // A company account only sees the state label; the same isReceiveInvitation flag
                // here decides between resume delivered and waiting.
                binding.apply {
                    clJobState.visibility = View.VISIBLE
                    btnSendCv.visibility = View.GONE
                    if (chatConvBean.isReceiveInvitation) {
                        tvJobState.text = "已投递简历"
                        tvJobState.setTextColor(
                            ContextCompat.getColor(context, R.color.color_4BB59D)
                        )
                    } else {
                        tvJobState.text = "等待对方投递"
                        tvJobState.setTextColor(
                            ContextCompat.getColor(context, R.color.color_999999)
                        )
                    }
                }
            } else {//个人用户
                // A personal account sees the delivered label once the flag is set, and otherwise
                // a send-resume button that calls onReceiveResumeSendListener with the bean and
                // index.
                if (chatConvBean.isReceiveInvitation) {



                    binding.apply {
                        tvJobState.text = "已投递简历"
                        tvJobState.setTextColor(
                            ContextCompat.getColor(context, R.color.color_4BB59D)
                        )
                        clJobState.visibility = View.VISIBLE
                        btnSendCv.visibility = View.GONE
                    }
                } else {
                   binding.apply {
                       clJobState.visibility = View.GONE
                       btnSendCv.visibility = View.VISIBLE
                       btnSendCv.setOnClickListener {
                           mChatItemChildListener!!.onReceiveResumeSendListener(chatConvBean, index)
                       }
                   }
                }
            }
            // The job part of the card opens job details for both account kinds.
            clJobInfo.setOnClickListener {
                mChatItemChildListener!!.onSkipJobDetailsListener(chatConvBean, index)
            }

        }
        return binding.root

    }


}
