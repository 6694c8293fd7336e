/*
 * Drives BaseViewModel's calls against server and checks their outcomes through ResultCallback. It
 * covers an expired session, a plain failure code, and the stored random string used by temp.
 */
package com.ly.zyzthkx

import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.base.ResultCallback
import com.ly.zyzthkx.bean.TempBean
import com.ly.zyzthkx.ui.activity.LoginActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.UserStore

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private val stub = server
    private val vm = BaseViewModel()

    /** What a call reports: the data, or "failure: message". */
    private fun <T> outcome(call: (ResultCallback<T>) -> Unit): Any? {
        var got: Any? = null
        call(object : ResultCallback<T> {
            override fun onSuccess(result: T) {
                got = result
            }

            override fun onFailure(msg: String?) {
                got = "failure: $msg"
            }
        })
        await { got != null }
        return got
    }

    /**
     * This is null when no activity was started, which failureCodeBringsServerMessage relies on.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun expiredSessionReportsAndSendsUserToLogin() {
        logIn(41)
        // User 41 stays stored locally but is gone from server's users, which the test expects to
        // give the expired-session path: a failure message, a cleared user and the login screen.
        stub.users.remove(41)
        assertEquals("failure: 登录已过期，请重新登录", outcome(vm::signOut))
        assertNull(UserStore.currentUser())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun failureCodeBringsServerMessage() {
        assertEquals("failure: 手机号错误", outcome { cb -> vm.sendCode("12", cb) })
        assertNull(nextStarted())
    }

    @Test
    fun tempSendsSameRandomStringEveryTime() {
        val first = outcome(vm::temp) as TempBean
        val stored = MMKV.defaultMMKV().getString("randomStr", "")
        // The value has 32 characters, and it is made once and then reused rather than regenerated
        // per call.
        assertEquals(32, stored.length)
        assertEquals(first, outcome(vm::temp))
        assertEquals(stored, MMKV.defaultMMKV().getString("randomStr", ""))
    }
}
