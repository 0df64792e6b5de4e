/*
 * Builds a seven-message sample conversation in Robolectric, prints each row's visible texts and
 * draws the laid-out list into a PNG. Native graphics mode makes that drawing produce real pixels.
 */
package com.zendetor.job

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: signs a personal account in, opens a conversation with 李四, hands it messages of
 * several kinds, prints each row's texts and writes target/chat.png. Run it with the README's
 * start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatDetailsStart {

    @Test
    fun start() {
        // IM timestamps are in seconds, hence the division. The gaps of 10, 590, 10, 2390, 10 and
        // 580 seconds mean only rows 0, 2, 4 and 6 show a time.
        val now = System.currentTimeMillis() / 1000
        // A project drawable's absolute path serves as the image url, so the image row decodes a
        // local file.
        val image = File("src/main/res/drawable/ic_message_black.png").absolutePath
        val activity = startChat(
            false,
            message(false, now - 3600, "你好，看到你的简历了"),
            message(true, now - 3590, "您好，请问岗位还在招吗？").apply { isPeerRead = true },
            message(false, now - 3000, json = """{"type":"JOB","jobInfo":{"title":"Android 工程师",
                "salary_display":"15-25K","company_name":"泽德科技","region":"深圳","work_years":"3-5年",
                "edu":"本科"}}"""),
            message(false, now - 2990, json = """{"type":"INVITE_INTERVIEW","interviewLog":{"date":
                "12-20 14:00","address":"深圳南山科技园","contact_name":"王经理","mobile":"13800000000",
                "remark":"请带简历"}}"""),
            message(false, now - 600, json = """{"type":"SWAP_WX","msgNum":7}"""),
            message(true, now - 590, json = """{"type":"LOCATION","name":"泽德科技",
                "address":"深圳南山科技园 1 栋"}"""),
            message(true, now - 10, json = """{"type":"IMAGE","url":"$image"}"""),
        )
        // This is the list that row() measures to 1080 pixels wide and to the height of all rows,
        // so its size below covers the whole conversation.
        val list = activity.chatAdapter.recyclerView
        for (position in 0 until activity.chatAdapter.itemCount) {
            println("row $position: " + shownTexts(activity.row(position)).filter { it.isNotBlank() })
        }
        // Row 6 is the image message; drawing before Glide sets its drawable would leave the
        // picture empty.
        awaitDrawable(activity.row(6).findViewById(R.id.iv_image))
        val bitmap = Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        list.draw(Canvas(bitmap))
        File("target/chat.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/chat.png")
    }
}
