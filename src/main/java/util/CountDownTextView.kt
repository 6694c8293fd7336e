/*
 * Takes its layout text as the label to restore. start disables the view and ticks once a second.
 * stop, also reached on finish, cancels the timer and restores the label.
 */
package util

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The send-code button: counts down a minute, untappable meanwhile, then shows its label again. */
class CountDownTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val label: CharSequence = text
    private var timer: CountDownTimer? = null

    fun start() {
        isEnabled = false
        timer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: with 59,400 ms left, (59,400 + 999) / 1000 = 60, so the first tick
                // shows 60s.
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() = stop()
        }.start()
    }

    fun stop() {
        timer?.cancel()
        isEnabled = true
        text = label
    }
}
