/*
 * Gates account sign-out behind a 60-second countdown: doInit starts a lifecycleScope coroutine
 * that relabels the confirm button each second and sets isSuccess when it reaches zero. doEvent
 * wires the buttons, where cancel or toolbar navigation closes the screen and confirm calls the
 * view model's signOut only once isSuccess is true. Either signOut outcome shows a toast and
 * finishes the activity.
 */
package com.ly.zyzthkx.ui.activity

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.base.EmptyResult
import com.ly.zyzthkx.base.ResultCallback
import com.ly.zyzthkx.databinding.ActZxzhBinding
import com.mzsyiz.toollib.CoreViewBindingActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZSZHActivity : CoreViewBindingActivity<ActZxzhBinding, BaseViewModel>() {
    private var countdownJob: Job? = null
    var isSuccess=false
    /**
     * Remaining milliseconds, lowered by 1000 each tick; starting from 60000, the label counts 60
     * down to 1 before it changes to 确定.
     */
    private var timerNumber: Long = 60*1000

    override fun getViewBinding() = ActZxzhBinding.inflate(layoutInflater)

    private fun startCountdown() {
        countdownJob = lifecycleScope.launch {
            while (timerNumber > 0) {
                binding.idTvS.text = "请仔细阅读说明（${(timerNumber / 1000).toInt()}）"
                timerNumber -= 1000L
                delay(1000L)
            }
            binding.idTvS.text = "确定"
            isSuccess=true
        }
    }

    override fun doEvent() {
        binding.idTvC.setOnClickListener {
            finish()
        }
        binding.idTvS.setOnClickListener {
            // Taps before the countdown ends are ignored, so signOut cannot run early.
            if (isSuccess) {
                vm.signOut(object : ResultCallback<EmptyResult> {
                    override fun onSuccess(result: EmptyResult) {
                        Toast.makeText(this@ZSZHActivity, "账户注销已提交", Toast.LENGTH_SHORT).show()
                        finish()
                    }

                    override fun onFailure(message: String?) {
                        Toast.makeText(
                            this@ZSZHActivity,
                            "账户注销失败，请联系客服进行注销",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                })
            }
        }
    }

    override fun doInit() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        startCountdown()
    }

    override fun observeViewModel() {
    }

    override fun onDestroy() {
        super.onDestroy()
        countdownJob?.cancel()
    }
}
