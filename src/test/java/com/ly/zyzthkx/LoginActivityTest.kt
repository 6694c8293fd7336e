/*
 * Robolectric tests that drive LoginActivity through its views against the in-process server,
 * covering phone and code checks, the resend countdown, agreement ticks, where login leads, the
 * agreement link and the keyboard spacer. JUnit builds a fresh instance, and so a fresh activity,
 * for each test. The server and its codes and users persist across tests, so each test uses its
 * own phone number.
 */
package com.ly.zyzthkx

import android.os.Looper
import android.text.Spanned
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ly.zyzthkx.ui.activity.LaActivity
import com.ly.zyzthkx.ui.activity.LoginActivity
import com.ly.zyzthkx.ui.activity.MainActivity
import com.ly.zyzthkx.ui.activity.NormalWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import store.UserStore
import util.LinkSpan
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Property initialisers run in order, so reading the lazy server here starts it before the
     * activity below can send its first request.
     */
    private val stub = server
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val binding = activity.binding

    /**
     * Fills both fields before clicking, so the activity's own order of checks decides which toast
     * appears.
     */
    private fun tapLogin(phone: String, code: String) {
        binding.idEtPhone.setText(phone)
        binding.idEtCode.setText(code)
        binding.phoneLogin.performClick()
    }

    /**
     * The reset keeps a toast from an earlier step from being returned. The await covers toasts
     * that follow a network reply. If the action shows no toast, await fails after 10 s.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        await { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun badPhoneIsRefusedAndSendsNothing() {
        // Seven digits, so the activity rejects it before any sendCode request. The login attempt
        // below has eleven digits but starts with 2, and is rejected the same way.
        binding.idEtPhone.setText("1380000")
        assertEquals("手机号填写异常", toastAfter { binding.idSentCode.performClick() })
        assertEquals("手机号填写异常", toastAfter { tapLogin("23800000000", "1") })
        assertNull(stub.codes["1380000"])
    }

    @Test
    fun codeSentStartsCountdownAndLoginRulesApply() {
        val phone = "13800000001"
        binding.idEtPhone.setText(phone)
        binding.idSentCode.performClick()
        // The button turning disabled marks the countdown's start. The server records the code
        // before it replies, so the code can be read next.
        await { !binding.idSentCode.isEnabled }
        val code = stub.codes[phone]!!
        assertEquals("60s", binding.idSentCode.text.toString())

        // An empty code is rejected before the agreement is checked; only after both boxes are
        // ticked does a request go out.
        assertEquals("验证码为空", toastAfter { tapLogin(phone, "") })
        assertEquals("请同意协议", toastAfter { tapLogin(phone, code) })
        binding.idIvCheck.performClick()
        binding.idIvCheck2.performClick()
        // Server codes are six digits from 000000 to 999999, so this always differs from the real
        // one; for example, a real 000000 gives 111111.
        val wrong = if (code == "000000") "111111" else "000000"
        // A failed login leaves the code in the server's map, since it is removed only on success,
        // so the correct code still works afterwards.
        assertEquals("登录失败,请重试 验证码错误", toastAfter { tapLogin(phone, wrong) })

        assertEquals("登录成功", toastAfter { tapLogin(phone, code) })
        assertEquals(phone, UserStore.currentUser()!!.phone)
        // With app_is_la unset, a successful login leads to LaActivity; the test below covers the
        // set case.
        assertEquals(LaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun codeCanBeAskedAgainOnceCountdownEnds() {
        val phone = "13800000002"
        binding.idEtPhone.setText(phone)
        binding.idSentCode.performClick()
        await { !binding.idSentCode.isEnabled }
        // Dropping the code means the final await can pass only if a second sendCode reaches the
        // server.
        stub.codes.remove(phone)
        // Advancing the main looper 60 s of virtual time runs the whole countdown at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(binding.idSentCode.isEnabled)
        binding.idSentCode.performClick()
        await { stub.codes[phone] != null }
    }

    @Test
    fun laterLoginOpensMainScreen() {
        activity.vm.mmkv.putBoolean("app_is_la", true)
        activity.goPage()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementLinkOpensWebScreen() {
        val text = binding.idLoginCheckTv.text as Spanned
        // Takes the second LinkSpan in the text, the one the assertions below show opens the
        // privacy page.
        text.getSpans(0, text.length, LinkSpan::class.java)[1].onClick(binding.idLoginCheckTv)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NormalWebActivity::class.java.name, intent.component!!.className)
        assertEquals("https://agreement.example/yiliao/huli/privacy_protocol.html", intent.getStringExtra("nwa_url"))
        assertEquals("《隐私政策》", intent.getStringExtra("nwa_name"))
    }

    @Test
    fun bottomSpacerFollowsKeyboard() {
        val content = activity.findViewById<android.view.View>(android.R.id.content)!!
        // Builds insets carrying only an IME bottom inset of the given height, dispatched from the
        // content root.
        fun keyboard(height: Int) = ViewCompat.dispatchApplyWindowInsets(content,
            WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).build())
        keyboard(300)
        assertEquals(300, binding.idBottomLL.layoutParams.height)
        keyboard(0)
        assertEquals(0, binding.idBottomLL.layoutParams.height)
        // Changing insets must not close the screen.
        assertFalse(activity.isFinishing)
    }
}
