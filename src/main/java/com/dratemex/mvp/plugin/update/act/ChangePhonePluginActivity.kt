/*
 * Lets the user enter a new phone number, request a code for it, and submit the change. The
 * get-code button requires a number, is gated by flagGetCode, starts the 60-second countdown and
 * calls getVerCode. The change button requires a code and a number, takes a registration id from
 * getRegId, and calls changePhoneNo. changePhoneNo sends the request through
 * CommonInterface.changePhone. On success it opens a confirm dialog that leads to
 * onClearLoginData; otherwise it shows the server message. getVerCode, getRegId and
 * onClearLoginData are open hooks that do nothing or return empty here.
 */
package com.dratemex.mvp.plugin.update.act

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText

import cn.rongcloud.TextView

import com.dratemex.base.BaseExtActivity
import com.dratemex.mvp.R
import com.dratemex.mvp.dialog.tips.NormalDialog
import com.dratemex.mvp.plugin.update.vm.ChangePhoneView
import com.dratemex.mvp.plugin.update.vm.ChangePhoneViewModel
import com.dratemex.net.CommonInterface
import com.dratemex.net.callback.AppResultCallback
import com.dratemex.net.model.BaseModel

open class ChangePhonePluginActivity : BaseExtActivity<ChangePhoneViewModel>(),ChangePhoneView{

    var tv_change_phone :TextView? = null
    var tv_get_code :TextView? = null
    var tv_phone_number :TextView? = null
    var et_code :EditText? = null
    override fun createPresenter(): ChangePhoneViewModel {
        return ChangePhoneViewModel(this)
    }

    override fun getLayoutResId(): Int = R.layout.act_change_phone

    override fun initViewAndData(savedInstanceState: Bundle?) {
        initToolbar("更换手机号")
        tv_change_phone = findViewById(R.id.tv_change_phone)
        tv_get_code = findViewById(R.id.tv_get_code)
        tv_phone_number = findViewById(R.id.tv_phone_number)
        et_code = findViewById(R.id.et_code)
    }

    override fun setListener() {
        tv_change_phone!!.setOnClickListener {
            // The code is checked before the number, so when both are missing only the code tip is
            // shown.
            if (TextUtils.isEmpty(et_code!!.text)){
                showMessage("请输入验证码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tv_phone_number!!.text.toString())){
                showMessage("请输入手机号")
                return@setOnClickListener
            }
            val verCode = et_code!!.text.toString()
            // Comes from an overridable hook that returns an empty string unless a subclass
            // supplies one.
            val regId = getRegId()
            changePhoneNo(verCode,regId,tv_phone_number!!.text.toString())
        }
        tv_get_code!!.setOnClickListener {
            // The number must be present before a code can be requested; its format is not
            // checked.
            if (TextUtils.isEmpty(tv_phone_number!!.text.toString())) {
                showMessage("请输入新手机号")
                return@setOnClickListener
            }
            if (!flagGetCode!!) {
                mCountDownTimer.start()
                getVerCode(tv_phone_number!!.text.toString())
                flagGetCode = true
            }
        }
    }

    /**
     * Passes the code, the registration id and the number to changePhone in that order. The
     * callback parses the reply with Any as its data type, since only the status and message are
     * used.
     */
    fun changePhoneNo(verCode: String, regId: String, phoneNo: String) {
        CommonInterface.changePhone(verCode,regId,phoneNo,object :
            AppResultCallback<Any>(Any::class.java){
            override fun onRespObjSuccess(baseModel: BaseModel<Any>?) {
                // isOne() decides success. Any other reply shows baseModel.msg and leaves the
                // screen open for another try.
                if (baseModel!!.isOne()){
                    val dialog = NormalDialog(this@ChangePhonePluginActivity)
                    dialog.setContentText("更换手机号成功，请重新登录医信")
                    dialog.setOnClickListener { onClearLoginData() }
                    // The dialog is made non-closeable, and its click listener calls
                    // onClearLoginData, so confirming the success message leads to clearing the
                    // login data.
                    dialog.setCloseable(false)
                    dialog.setRightText("确定")
                    dialog.show()
                }else{
                    showMessage(baseModel.msg)
                }
            }

        })
    }

    open fun onClearLoginData(){

    }

    open fun getRegId():String{
        return ""
    }

    /**
     * Shares the same gating as the code button: true from the request until
     * mCountDownTimer.onFinish resets it.
     */
    var flagGetCode: Boolean? = false

    open fun getVerCode(phoneNo: String) {

    }

    /**
     * A 60000 ms countdown with 1000 ms ticks; for example, 30200 ms left is shown as 30s.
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

    override fun onFailure(code: String?, msg: String?) {

    }

    override fun onDestroy() {
        mCountDownTimer.cancel()
        super.onDestroy()
    }

}
