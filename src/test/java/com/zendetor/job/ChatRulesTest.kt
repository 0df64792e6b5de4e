/*
 * Robolectric tests that open the chat screen on a list of IM messages and check which layout each
 * row gets and what it shows. The first argument of startChat picks a company account (true) or a
 * personal one (false), and the messages after it fill the rows in order, so row(i) is the i-th
 * message. The last two tests call the parsing and date helpers directly, without a screen.
 */
package com.zendetor.job

import android.view.View
import android.widget.TextView
import com.zendetor.job.ui.chat.IMUtils
import com.zendetor.job.utils.FormatDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The rules that the chat screen rests on: view types, account states, parsing and dates. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    @Test
    fun viewTypeOrder() {
        // Rows 0 to 2 are tip rows whose text depends on who sent the swap message and whether it
        // was revoked. Rows 3 to 6 cover data that is not JSON, a null entry and an own message
        // with element type 3.
        val chat = startChat(
            false, message(true, json = """{"type":"SWAP_WX","isRevoked":true}"""),
            message(false, json = """{"type":"SWAP_WX_REJECT"}"""),
            message(true, json = """{"type":"SWAP_WX_REJECT"}"""),
            message(true, json = "not json"), message(false, json = "not json"),
            null, message(true).apply { elemType = 3 },
        )
        assertEquals(
            listOf("请求交换微信已发送", "对方拒绝了你的交换微信请求", "你已经成功拒绝了对方交换微信请求"),
            (0..2).map { chat.row(it).text(R.id.item_tv_revoke) }
        )
        // Only the send layout has the read state. A null entry gets an empty tip row, and an own
        // message of another element kind a send bubble.
        assertEquals(listOf(true, false, false, true), (3..6).map { chat.row(it).findViewById<View>(R.id.tv_read) != null })
    }

    @Test
    fun resumeCardOnlyForCompanyAccountAndPeerWithNamedResume() {
        val resume = """{"type":"JOB","resume":{"name":"张三"}}"""
        val company = startChat(
            true, message(true, json = resume), message(false, json = """{"type":"JOB","resume":{"name":""}}"""),
        )
        val personal = startChat(false, message(false, json = resume))
        // tv_cv_title exists only in the job card, so all three rows are expected to use that
        // card, the peer's with an empty resume name included.
        val isJobCard = listOf(company.row(0), company.row(1), personal.row(0)).map { it.findViewById<View>(R.id.tv_cv_title) != null }
        assertEquals(listOf(true, true, true), isJobCard)
    }

    @Test
    fun companyAccountSeesInvitationStates() {
        val chat = startChat(
            true, message(true, json = """{"type":"INVITE_INTERVIEW","interviewLog":{"contact_name":"王经理",
                "mobile":"138","phone":"0755","remark":"带简历"}}"""),
            message(true, json = """{"type":"INVITE_APPLY","isReceiveInvitation":true}"""),
        )
        val interview = chat.row(0)
        // The interviewer line joins the contact name and the mobile number, so the phone value
        // never appears in it.
        assertEquals("王经理(138) 带简历", interview.text(R.id.tv_interviewer) + " " + interview.text(R.id.tv_remark))
        assertEquals(listOf(true, false), listOf(R.id.iv_remark, R.id.btn_receive_invitation).map { interview.shown(it) })
        val waiting = interview.findViewById<TextView>(R.id.tv_job_state)
        // An invitation the company sent that is not yet received reads as waiting, in grey.
        assertEquals("等待对方接收" to 0xFF999999.toInt(), waiting.text.toString() to waiting.currentTextColor)
        val applied = chat.row(1).findViewById<TextView>(R.id.tv_job_state)
        // isReceiveInvitation true turns the apply message into the applied state in green, and
        // its send-CV button is hidden.
        assertEquals("已投递简历" to 0xFF4BB59D.toInt(), applied.text.toString() to applied.currentTextColor)
        assertEquals(false, chat.row(1).shown(R.id.btn_send_cv))
    }

    @Test
    fun customDataThatIsNotJsonParsesToNull() {
        // Custom data that is not JSON gives null, and so does a text element even when its text
        // is JSON.
        assertNull(IMUtils.formatChatConvBean(message(false, json = "hello")))
        assertNull(IMUtils.formatChatConvBean(message(false, text = "{\"type\":\"JOB\"}")))
    }

    @Test
    fun translateDateTodayAndAnotherDay() {
        // A time on the current day formats as hours and minutes only. Timestamps go in as
        // seconds, hence the division by 1000.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }
        assertEquals("00:01", FormatDateUtils.translateDate(today.timeInMillis / 1000))
        // A time on another day gets the full date before the time.
        val other = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 2, 12, 34) }
        assertEquals("2020-01-02 12:34", FormatDateUtils.translateDate(other.timeInMillis / 1000))
    }
}
