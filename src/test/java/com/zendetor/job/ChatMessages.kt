/*
 * Test helpers shared by ChatDetailsTest and ChatDetailsStart. They build IM messages, sign an
 * account in, start the chat screen, lay out and read its rows, and read the latest dialog,
 * clipboard clip and Glide image. row() must come before reading a row's views, since it runs
 * pending main-looper work and lays every row out.
 */
package com.zendetor.job

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMTextElem
import com.zendetor.job.base.SystemConst
import com.zendetor.job.bean.CompanyBean
import com.zendetor.job.bean.UserInfoBean
import com.zendetor.job.ui.chat.chatdetails.ChatDetailsActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A text message, or a custom one when [json] is given; [seconds] since the epoch. */
fun message(self: Boolean, seconds: Long = 0, text: String? = null, json: String? = null) =
    V2TIMMessage().apply {
        isSelf = self
        timestamp = seconds
        // A null json makes a text message; otherwise the JSON bytes become the custom element
        // that IMUtils parses, and text is ignored.
        if (json == null) {
            elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
            textElem = V2TIMTextElem(text)
        } else {
            elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
            customElem = V2TIMCustomElem(json.toByteArray())
        }
    }

/** Signs an account in, starts ChatDetailsActivity with the peer 李四 and hands it [messages]. */
fun startChat(company: Boolean, vararg messages: V2TIMMessage?): ChatDetailsActivity {
    // Sign-in state is set before the activity starts; only company accounts get a logo, which own
    // rows show instead of the avatar.
    SystemConst.setUserInfo(
        UserInfoBean(company, "own.png"),
        if (company) CompanyBean(CompanyBean.ImageBean("logo.png")) else null
    )
    val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailsActivity::class.java)
        .putExtra(ChatDetailsActivity.EXTRA_TO_USER_AVATAR, "peer.png")
        .putExtra(ChatDetailsActivity.EXTRA_TO_USER_NAME, "李四")
    // setup() takes the activity through create, start and resume, so chatAdapter exists before
    // setList.
    val activity = Robolectric.buildActivity(ChatDetailsActivity::class.java, intent).setup().get()
    activity.chatAdapter.setList(messages.toList())
    return activity
}

/** The row at [position], after every row of the list is laid out. */
fun ChatDetailsActivity.row(position: Int): View {
    val list = chatAdapter.recyclerView
    // Runs posted work, such as adapter updates and Glide callbacks, before measuring.
    shadowOf(Looper.getMainLooper()).idle()
    // A 1080-pixel width with a height limit of 20000 lets the RecyclerView lay out every row, not
    // just a screenful; a row starting past 20000 pixels would make the !! below throw.
    list.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST)
    )
    list.layout(0, 0, 1080, list.measuredHeight)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of the shown TextViews under [view], in order. */
fun shownTexts(view: View): List<String> = when {
    // A hidden or gone view drops its whole subtree; buttons count because they are TextViews.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun View.shown(id: Int): Boolean = findViewById<View>(id).visibility == View.VISIBLE

/** Title and message of the latest AlertDialog. */
fun dialogText(): String = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).run { "$title: $message" }

/**
 * Throws if nothing has been copied yet.
 */
fun clipText(): String = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)
    as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

/** Idles the main looper until Glide has set a drawable on [view]. */
fun awaitDrawable(view: ImageView) {
    // Gives Glide up to 20 seconds, idling the main looper so its result can arrive. On timeout it
    // returns without failing, leaving the caller's assertion to report it.
    val deadline = System.currentTimeMillis() + 20000
    while (view.drawable == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
