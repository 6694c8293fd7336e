/*
 * Makes a tapped stretch of text open NormalWebActivity, passing url and title under the nwa_url
 * and nwa_name extras that screen reads.
 */
package util

import android.content.Context
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.ly.zyzthkx.ui.activity.NormalWebActivity

/** A link in a text that opens its page on the web screen. */
class LinkSpan(private val context: Context, private val url: String, private val title: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        context.startActivity(
            Intent(context, NormalWebActivity::class.java).putExtra("nwa_url", url).putExtra("nwa_name", title)
        )
    }
}
