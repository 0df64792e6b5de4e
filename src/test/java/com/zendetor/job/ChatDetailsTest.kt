/*
 * Drives ChatDetailsActivity in Robolectric with built IM messages and checks what each row shows
 * and what its taps do. Each test calls startChat to sign in and load the messages, then reads
 * rows through row(), which lays out the whole list first so every adapter position has a view
 * holder. Dialog, clipboard and toast checks read the latest Robolectric state, so each check must
 * follow the action it tests.
 */
package com.zendetor.job

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMMessage
import com.zendetor.job.bean.event.AcceptExchangeWechatEvent
import com.zendetor.job.bean.event.IMTextMsgSendFailureEvent
import com.zendetor.job.bean.event.RefuseExchangeWechatEvent
import com.zendetor.job.ui.chat.IMUtils
import com.zendetor.job.utils.FormatDateUtils
import com.zendetor.job.utils.MyThemeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** What the chat screen shows and does, each through ChatDetailsActivity. */
@RunWith(RobolectricTestRunner::class)
class ChatDetailsTest {

    /**
     * The fourth opening quote belongs to the content, so the fragment starts with "jobInfo" and
     * can be spliced after a comma inside a JSON object.
     */
    private val job = """"jobInfo":{"title":"Android 工程师","salary_display":"15-25K",
        "company_name":"泽德科技","region":"深圳","work_years":"3-5年","edu":"本科"}"""

    /** The url that Glide was asked to load into [view]. */
    private fun glideUrl(view: ImageView): Any? {
        // Glide stores its Request on the view under this tag; the cast fails if no load was
        // started on that view.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        // The request's private model field holds the object given to load(), here the url string.
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    @Test
    fun textBubblesSideColourAndContent() {
        // Rows are an own text, a peer text, an own video call, and a peer message of an
        // unrecognised type.
        val chat = startChat(
            false, message(true, text = "在吗"), message(false, text = "在的"),
            message(true, json = """{"type":"VIDEO_CALL","videoCallBean":{"message":"通话时长 01:00"}}"""),
            message(false, json = """{"type":"NEW_KIND"}"""),
        )
        val own = chat.row(0)
        val bubble = own.findViewById<TextView>(R.id.tv_msg_text)
        assertEquals("在吗", bubble.text.toString())
        // Own bubbles align to the end and peer bubbles to the start, both pinned to the top.
        assertEquals(Gravity.END or Gravity.TOP, own.findViewById<LinearLayout>(R.id.ll_text).gravity)
        assertEquals(0xFFFEFFFE.toInt(), bubble.currentTextColor)
        // Own bubbles carry the main colour on their shape background.
        assertEquals(MyThemeUtils.mMainColorRes, (bubble.background as GradientDrawable).color!!.defaultColor)
        // For a personal account, own rows use the user's avatar and peer rows use the avatar
        // extra.
        assertEquals("own.png", glideUrl(own.findViewById(R.id.iv_item_avatar)))
        val peer = chat.row(1)
        assertEquals(Gravity.START or Gravity.TOP, peer.findViewById<LinearLayout>(R.id.ll_text).gravity)
        assertEquals(0xFF333333.toInt(), peer.findViewById<TextView>(R.id.tv_msg_text).currentTextColor)
        assertEquals("peer.png", glideUrl(peer.findViewById(R.id.iv_item_avatar)))
        assertEquals("通话时长 01:00", chat.row(2).text(R.id.tv_msg_text))
        // An unrecognised type falls back to a fixed text instead of an empty row.
        assertEquals("未知消息", chat.row(3).text(R.id.tv_msg_text))
    }

    @Test
    fun timeShownOnFirstRowAndAfterFiveMinutes() {
        // The gaps are 10, 299 and 300 seconds. A time appears on the first row and again only
        // when the gap to the previous message reaches 300. Comparing with the last shown time
        // instead would show row 2, which is 309 seconds after row 0.
        val chat = startChat(
            false, message(false, 1000, "a"), message(false, 1010, "b"),
            message(false, 1309, "c"), message(false, 1609, "d"),
        )
        assertEquals(FormatDateUtils.translateDate(1000), chat.row(0).text(R.id.item_tv_time))
        assertEquals(listOf(true, false, false, true), (0..3).map { chat.row(it).shown(R.id.item_tv_time) })
    }

    @Test
    fun ownMessageStatus() {
        val chat = startChat(
            false,
            message(true, text = "发送中").apply { status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING },
            message(true, text = "失败了").apply { status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL },
            message(true, text = "已读").apply { isPeerRead = true },
            message(true, text = "未读"),
        )
        // For each row, the visibility of the sending spinner, the failure icon and the read
        // label, in that order; only the first two rows are compared.
        val shown = (0..3).map { i -> listOf(R.id.pb_sending, R.id.iv_send_fail, R.id.tv_read).map { chat.row(i).shown(it) } }
        assertEquals(listOf(listOf(true, false, false), listOf(false, true, false)), shown.take(2))
        var failed: String? = null
        // Collects the text carried by the failure event that tapping the icon posts.
        LiveEventBus.get(IMTextMsgSendFailureEvent::class.java).observeForever { failed = it.text }
        chat.row(1).findViewById<ImageView>(R.id.iv_send_fail).performClick()
        assertEquals("失败了", failed)
        // The same text also appears as a toast.
        assertTrue(ShadowToast.showedCustomToast("失败了", android.R.id.message))
        val read = chat.row(2).findViewById<TextView>(R.id.tv_read)
        // Read and unread labels differ in both text and colour, with unread using the main
        // colour.
        assertEquals("已读" to 0xFF999999.toInt(), read.text.toString() to read.currentTextColor)
        val unread = chat.row(3).findViewById<TextView>(R.id.tv_read)
        assertEquals("未读" to MyThemeUtils.mMainColorRes, unread.text.toString() to unread.currentTextColor)
    }

    @Test
    fun jobCardShowsTagsAndOpensJob() {
        // Emptying the work years checks that an empty tag is dropped from the labels but still
        // leaves an empty slot in the dialog.
        val row = startChat(false, message(false, json = """{"type":"JOB",${job.replace("3-5年", "")}}""")).row(0)
        assertEquals("Android 工程师 15-25K 泽德科技", listOf(R.id.tv_cv_title, R.id.tv_job_price, R.id.tv_job_company).joinToString(" ") { row.text(it) })
        assertEquals(listOf("深圳", "本科"), shownTexts(row.findViewById<LabelsView>(R.id.lv_tags)))
        row.findViewById<LinearLayout>(R.id.cl_job_info).performClick()
        // dialogText joins title and message with ": ", and the empty work years leaves two spaces
        // between the separators.
        assertEquals("Android 工程师: 15-25K\n泽德科技\n深圳 |  | 本科", dialogText())
    }

    @Test
    fun resumeCardForCompanyAccount() {
        // A company account sees the peer's résumé on a JOB message, with the job summary below
        // it.
        val row = startChat(
            true, message(false, json = """{"type":"JOB",$job,"resume":{"name":"张三","age":28,
                "work_exp_value":"5年","edu_value":"本科","job_instant_value":"随时到岗",
                "infoCateforyArrObj":["Android","Kotlin"],"resumeEduInfo":{"school":"深圳大学"}}}"""),
        ).row(0)
        // Skills are joined with " / ", and a missing major leaves the school followed by an empty
        // second part.
        assertEquals(
            listOf("张三", "28岁", "5年", "本科", "随时到岗", "Android / Kotlin", "深圳大学 · "),
            shownTexts(row).take(7)
        )
        assertTrue(row.text(R.id.tv_user_time).endsWith("向您就以下职位发起沟通"))
        assertEquals("Android 工程师 15-25K", row.text(R.id.tv_job_title) + " " + row.text(R.id.tv_job_price))
        row.findViewById<LinearLayout>(R.id.cl_resume_info).performClick()
        assertEquals("张三的简历: 28岁\n5年\n本科", dialogText())
    }

    @Test
    fun revokedMessages() {
        // Covers two revoke routes: an isRevoked flag in the custom data, and the SDK's
        // local-revoked status on a text message.
        val chat = startChat(
            false, message(true, json = """{"type":"IMAGE","isRevoked":true}"""),
            message(false, text = "撤回").apply { status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED },
        )
        assertEquals("你撤回了一条消息", chat.row(0).text(R.id.item_tv_revoke))
        assertEquals("对方撤回了一条消息", chat.row(1).text(R.id.item_tv_revoke))
    }

    @Test
    fun wechatExchange() {
        val chat = startChat(
            false, message(true, json = """{"type":"SWAP_WX"}"""),
            message(false, json = """{"type":"SWAP_WX","msgNum":7}"""),
            message(false, json = """{"type":"SWAP_WX","msgNum":8,"isExchangeWechatReply":true}"""),
            message(true, json = """{"type":"SWAP_WX_ACCEPT","inWechatNum":"wx_in","outWechatNum":"wx_out"}"""),
            message(false, json = """{"type":"SWAP_WX_ACCEPT","inWechatNum":"wx_in","outWechatNum":"wx_out"}"""),
        )
        assertEquals("请求交换微信已发送", chat.row(0).text(R.id.item_tv_revoke))
        var accepted = 0L
        var refused = 0L
        LiveEventBus.get(AcceptExchangeWechatEvent::class.java).observeForever { accepted = it.msgNum }
        LiveEventBus.get(RefuseExchangeWechatEvent::class.java).observeForever { refused = it.msgNum }
        // Both buttons of the open request post their event with that request's msgNum.
        chat.row(1).findViewById<TextView>(R.id.tv_accept).performClick()
        chat.row(1).findViewById<TextView>(R.id.tv_reject).performClick()
        assertEquals(7L to 7L, accepted to refused)
        // The open request's row, recycled for the answered one, keeps no handler of request 7.
        val recycled = chat.chatAdapter.recyclerView.findViewHolderForAdapterPosition(1) as BaseViewHolder
        // Binding the answered request into the open request's holder must clear the old click
        // handlers, or a tap there would still answer request 7.
        chat.chatAdapter.onBindViewHolder(recycled, 2)
        assertEquals(listOf(false, false), listOf(R.id.tv_accept, R.id.tv_reject).map { recycled.getView<TextView>(it).hasOnClickListeners() })
        val answered = chat.row(2).findViewById<TextView>(R.id.tv_accept)
        // An answered request has no handler and shows the answered colour.
        assertFalse(answered.hasOnClickListeners())
        assertEquals(0xFFCCCCCC.toInt(), answered.currentTextColor)
        // The own accept row shows the peer's WeChat label with inWechatNum, while copying on the
        // peer's accept row yields outWechatNum.
        assertEquals(listOf("李四的微信号", "wx_in"), shownTexts(chat.row(3)).take(2))
        chat.row(4).findViewById<TextView>(R.id.tv_copy_wechat_num).performClick()
        assertEquals("wx_out", clipText())
        assertTrue(ShadowToast.showedCustomToast("复制成功", android.R.id.message))
    }

    @Test
    fun interviewInviteAcceptedRefreshesItsRow() {
        val chat = startChat(
            false, message(false, json = """{"type":"INVITE_VIDEO_INTERVIEW","interviewLog":{"date":"12-20 14:00",
                "address":"南山","contact_name":"王经理","phone":"0755-1234"}}"""),
            message(true, json = """{"type":"CONFIRM_INTERVIEW"}"""),
        )
        val row = chat.row(0)
        // drop(1) skips the row's first text. The phone appears in brackets after the contact
        // name, and the absent remark adds no text.
        assertEquals(listOf("视频面试邀请", "12-20 14:00", "南山", "王经理(0755-1234)", "接收邀请"), shownTexts(row).drop(1))
        row.findViewById<TextView>(R.id.btn_receive_invitation).performClick()
        // The row is read again because the tap rebinds it through markAnswered.
        assertEquals("已接收邀请", chat.row(0).text(R.id.tv_job_state))
        assertFalse(chat.row(0).shown(R.id.btn_receive_invitation))
        // The flag is checked in the stored message itself, so a later rebind or re-parse keeps
        // the accepted state.
        assertTrue(IMUtils.formatChatConvBean(chat.chatAdapter.data[0]!!)!!.isReceiveInvitation)
        assertEquals("您已接受面试邀请", chat.row(1).text(R.id.tv_msg_text))
    }

    @Test
    fun jobInvitationAndAppliedResume() {
        val chat = startChat(
            false, message(false, json = """{"type":"INVITE_APPLY",$job}"""),
            message(true, json = """{"type":"APPLY_JOB","resume":{"name":"张三","catalog":"Android"}}"""),
        )
        // Invitation tags join region, work years and education with " | ".
        assertEquals("深圳 | 3-5年 | 本科", chat.row(0).text(R.id.tv_job_tags))
        chat.row(0).findViewById<TextView>(R.id.btn_send_cv).performClick()
        // Sending the résumé sets the same answered flag as accepting an interview.
        assertEquals("已投递简历", chat.row(0).text(R.id.tv_job_state))
        chat.row(0).findViewById<LinearLayout>(R.id.cl_job_info).performClick()
        assertTrue(dialogText().startsWith("Android 工程师: "))
        // The applied-résumé card is titled with the résumé name plus a fixed suffix.
        assertEquals("张三的简历", chat.row(1).text(R.id.tv_cv_name))
        chat.row(1).findViewById<LinearLayout>(R.id.cl_cv).performClick()
        assertTrue(dialogText().startsWith("张三的简历: "))
    }

    @Test
    fun locationOpensAndCopiesAddress() {
        val chat = startChat(false, message(false, json = """{"type":"LOCATION","name":"泽德科技","address":"南山 1 栋"}"""))
        chat.row(0).findViewById<LinearLayout>(R.id.ll_location).performClick()
        assertEquals("泽德科技: 南山 1 栋", dialogText())
        // The long press reports itself as handled and copies the address, not the name.
        assertTrue(chat.row(0).findViewById<LinearLayout>(R.id.ll_location).performLongClick())
        assertEquals("南山 1 栋", clipText())
    }

    @Test
    fun imageLoadsAndOpensViewer() {
        // The url is a project drawable's absolute path, so Glide decodes a local file.
        val url = java.io.File("src/main/res/drawable/ic_video_black.png").absolutePath
        val chat = startChat(false, message(false, json = """{"type":"IMAGE","url":"$url"}"""))
        val image = chat.row(0).findViewById<ImageView>(R.id.iv_image)
        awaitDrawable(image)
        assertTrue(image.drawable != null)
        // Tapping the loaded image opens a dialog.
        image.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun peerAvatarAndTextLongPress() {
        val chat = startChat(true, message(false, text = "你好"), message(true, text = "在"))
        // For a company account, the peer avatar opens the résumé dialog; with no résumé data,
        // only the peer-name title is shown.
        chat.row(0).findViewById<ImageView>(R.id.iv_item_avatar).performClick()
        assertEquals("李四的简历: ", dialogText())
        // A company account's own rows show the company logo instead of the user's avatar.
        assertEquals("logo.png", glideUrl(chat.row(1).findViewById(R.id.iv_item_avatar)))
        assertTrue(chat.row(0).findViewById<TextView>(R.id.tv_msg_text).performLongClick())
        assertEquals("你好", clipText())
        val personal = startChat(false, message(false, text = "你好"))
        // For a personal account, the same tap opens the company dialog, titled with the peer
        // name.
        personal.row(0).findViewById<ImageView>(R.id.iv_item_avatar).performClick()
        assertEquals("李四: ", dialogText())
    }
}
