/*
 * Shows the user's current phone number and checks a code sent to it before a phone change.
 * initViewAndData binds the views, and setListener wires two buttons. The get-code button starts a
 * 60-second countdown and calls getCode, and flagGetCode blocks repeats until the countdown ends.
 * The next button requires a non-empty code, then passes the shown number and the code to the
 * presenter's requestVerifyOldPhone. Views are dereferenced with !!, so initViewAndData must run
 * before bindPhone or any click.
 */
package com.dratemex.mvp.plugin.update.act

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText

import cn.rongcloud.TextView

import com.dratemex.base.BaseExtActivity
import com.dratemex.mvp.R
import com.dratemex.mvp.plugin.update.vm.ChangeCheckPhoneView
import com.dratemex.mvp.plugin.update.vm.ChangeCheckPhoneViewModel
import com.dratemex.utils.UtilTips

open class ChangeCheckPhonePluginActivity : BaseExtActivity<ChangeCheckPhoneViewModel>(), ChangeCheckPhoneView {

    var tv_phone_number :TextView? = null
    var tv_get_code :TextView? = null
    var et_code :EditText? = null
    var tv_change_phone :TextView? = null
    override fun createPresenter(): ChangeCheckPhoneViewModel {
        return ChangeCheckPhoneViewModel(this)
    }

    override fun getLayoutResId(): Int = R.layout.act_change_phone


    override fun initViewAndData(savedInstanceState: Bundle?) {
        initToolbar("更换手机号")
        tv_change_phone = findViewById(R.id.tv_change_phone)
        tv_phone_number = findViewById(R.id.tv_phone_number)
        tv_get_code = findViewById(R.id.tv_get_code)
        et_code = findViewById(R.id.et_code)
        tv_change_phone!!.text = "下一步"
    }

    /**
     * Sets the number that the next button later sends for verification. It must be called after
     * initViewAndData has bound tv_phone_number.
     */
    fun bindPhone(phoneNo: String){
        tv_phone_number!!.text = phoneNo
    }

    /**
     * Set to true when a code request starts and reset only by mCountDownTimer.onFinish, so taps
     * during the countdown send no second request.
     */
    var flagGetCode: Boolean? = false
    override fun setListener() {
        tv_get_code!!.setOnClickListener {
            if (!flagGetCode!!) {
                //请求手机验证码获取
                mCountDownTimer.start()
                getCode()
                flagGetCode = true
            }
        }
        tv_change_phone!!.setOnClickListener {
            // Only emptiness is checked here, so any non-empty code is forwarded to the presenter.
            if (TextUtils.isEmpty(et_code!!.text)){
                UtilTips.showTips("请输入验证码")
                return@setOnClickListener
            }
            //请求验证旧手机号验证码
            mPresenter.requestVerifyOldPhone(
                tv_phone_number!!.text.toString(), et_code!!.text.toString()
            )
        }
    }

    /**
     * Does nothing here; a subclass that overrides it performs the actual send.
     */
    open fun getCode() {
        //请求验证码发送


    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds left by integer
     * division, so 59500 ms left shows 59s.
     */
    val mCountDownTimer: CountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_code!!.setText("获取验证码" + millisUntilFinished / 1000 + "s")
            }

            override fun onFinish() {
                flagGetCode = false
                tv_get_code!!.setText("获取验证码")
            }
        }

    override fun onDestroy() {
        mCountDownTimer.cancel()
        super.onDestroy()
    }

    override fun onFailure(code: String?, msg: String?) {

    }

}
