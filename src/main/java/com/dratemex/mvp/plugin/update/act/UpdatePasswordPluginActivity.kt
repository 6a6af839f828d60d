/*
 * Changes the user's password after local checks. The user enters the old password, the new
 * password and a repeat of the new one. On a tap, check validates them in order. If they pass, the
 * current user's phone number, the new password and the old password go to the presenter's
 * requestUpdatePassword. onChangePwdSuccess then shows a non-closeable dialog whose click calls
 * onClearLoginData. getCurrentUserPhoneNo and onClearLoginData are open hooks that return an empty
 * string or do nothing here.
 */
package com.dratemex.mvp.plugin.update.act

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText

import cn.rongcloud.TextView

import com.dratemex.base.BaseExtActivity
import com.dratemex.mvp.R
import com.dratemex.mvp.dialog.tips.NormalDialog
import com.dratemex.mvp.plugin.update.vm.UpdatePwdView
import com.dratemex.mvp.plugin.update.vm.UpdatePwdViewModel
import com.dratemex.utils.UtilTips

open class UpdatePasswordPluginActivity : BaseExtActivity<UpdatePwdViewModel>(),UpdatePwdView{


    var old_password :EditText? = null
    var new_password :EditText? = null
    var re_new_pwd :EditText? = null
    var tv_change_phone :TextView? = null
    override fun getLayoutResId(): Int = R.layout.act_update_pwd

    /**
     * Its result is sent as the account identifier for the update; it returns an empty string
     * unless overridden.
     */
    open fun getCurrentUserPhoneNo(): String {
        return ""
    }
    /**
     * Called through the view contract after a successful update; confirming the dialog calls
     * onClearLoginData.
     */
    override fun onChangePwdSuccess() {
        val dialog = NormalDialog(this)
        dialog.setContentText("修改密码成功，请重新登录医信")
        dialog.setOnClickListener { onClearLoginData() }
        dialog.setCloseable(false)
        dialog.setRightText("确定")
        dialog.show()
    }
    override fun onFailure(code: String?, msg: String?) {

    }
    open fun onClearLoginData(){

    }
    override fun createPresenter(): UpdatePwdViewModel {
        return UpdatePwdViewModel(this)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        initToolbar("更换密码")
        old_password = findViewById(R.id.old_password)
        tv_change_phone = findViewById(R.id.tv_change_phone)
        new_password = findViewById(R.id.new_password)
        re_new_pwd = findViewById(R.id.re_new_pwd)
    }

    override fun setListener() {
        tv_change_phone!!.setOnClickListener {
            if (check()){
                // The argument order is phone number, then new password, then old password.
                mPresenter.requestUpdatePassword(getCurrentUserPhoneNo(),new_password!!.text.toString(),old_password!!.text.toString())
            }
        }
    }

    /**
     * Stops at the first failure and shows one tip. The checks run in this order: old password
     * present, new password present, repeat matches, then length.
     */
    private fun check():Boolean{
        if (TextUtils.isEmpty(old_password!!.text)){
            UtilTips.showTips("请旧新密码")
            return false
        }
        if (TextUtils.isEmpty(new_password!!.text)){
            UtilTips.showTips("请输入新密码")
            return false
        }
        // The comparison is on content, so both fields must match exactly. For example, "abc"
        // typed twice passes here, then fails the length rule.
        if (!TextUtils.equals(new_password!!.text,re_new_pwd!!.text)){
            UtilTips.showTips("两次输入的密码不一致")
            return false
        }
        // The range is inclusive: 6 and 18 characters pass, while 5 and 19 fail.
        val flag = (new_password!!.text.length in 6..18)
        if (!flag){
            UtilTips.showTips("密码格式不正确，请输入6到18位密码")
            return false
        }
        return true
    }

}
