/*
 * Shows a pattern-lock screen in one of two modes: setting a new gesture or checking a drawn
 * gesture against a stored one. The companion launchers write the mode, the user and the expected
 * gesture into Hawk before starting the activity, and initViewAndData reads them back, so those
 * keys must be written before launch. Each completed pattern goes through PatternHelper, whose
 * verdict drives the cell colors, the indicator and the message. Once the helper reports it is
 * finished, a correct pattern either saves the new gesture to the server or returns RESULT_OK, and
 * a wrong one disables drawing. In set mode, VerifyPasswordActivity must succeed first; the reset
 * link starts the same check and switches the screen into set mode.
 */
package com.dratemex.md.activity.patternLock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.ihsg.patternlocker.DefaultLockerNormalCellView
import com.github.ihsg.patternlocker.DefaultStyleDecorator
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternIndicatorView
import com.github.ihsg.patternlocker.PatternLockerView
import com.dratemex.base.BaseExtActivity
import com.dratemex.md.activity.patternLock.util.PatternHelper
import com.dratemex.model.UserModel
import com.dratemex.net.CommonInterface
import com.dratemex.net.callback.AppResultCallback
import com.dratemex.net.model.BaseModel
import com.dratemex.nurseinternet.R
import com.dratemex.utils.UtilTips
import com.orhanobut.hawk.Hawk
import com.cyrorel.lib.core.utils.LogUtils

class PatternScreenLockerActivity : BaseExtActivity<PatternLockerPersenter>(), PatternLockerPersenterView {
    lateinit var patternIndicatorView: PatternIndicatorView
    lateinit var textMsg: TextView
    private lateinit var patternLockerView: PatternLockerView
    /**
     * Read from Hawk in initViewAndData; onActivityResult can turn it to true after a successful
     * reset.
     */
    var isSetPassWord: Boolean = false //true 设置密码，false 检验密码
    /**
     * Expected gesture for check mode; only checkPassWord writes this Hawk key.
     */
    var gestures: String = ""//手势密码
    /**
     * Read from a Hawk key that this file never writes; false hides the up button and makes
     * onBackPressed do nothing.
     */
    var canFinish = true//为false时无法回退
    /**
     * The two request codes tell apart the two VerifyPasswordActivity launches in
     * onActivityResult.
     */
    var requestCodeResetPwd = 1
    var requestCodeScreenLockResetPwd = 3 //锁屏界面重置密码
    lateinit var patternHelper: PatternHelper
    var jumpFrom = ""

    override fun getLayoutResId(): Int {
        return R.layout.act_patternlocker
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("------------删除锁屏缓存")
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("jumpFrom")) {
            jumpFrom = intent.getStringExtra("jumpFrom")!!
        }
        isSetPassWord = Hawk.get("isSetPassWord", false)
        // Expects the user stored by one of the companion launchers; the save call and the reset
        // link both use it.
        val userModel: UserModel = Hawk.get("patternLockerUser")
        gestures = Hawk.get("patternLockerGestures", "")
        canFinish = Hawk.get("canFinish", true)
        initToolbar(if (isSetPassWord) "设置手势密码" else "验证手势密码")
        supportActionBar?.setDisplayHomeAsUpEnabled(canFinish)
        patternLockerView = findViewById<PatternLockerView>(R.id.patternLockerView)!!
        if (isSetPassWord) {
            patternLockerView.enableAutoClean = true
        }
        patternIndicatorView = findViewById<PatternIndicatorView>(R.id.patternIndicatorView)!!
        textMsg = findViewById<TextView>(R.id.textMsg)!!
        val textReset: TextView = findViewById<TextView>(R.id.tv_reset)!!
        textReset.visibility = if (isSetPassWord) View.INVISIBLE else View.VISIBLE
        // The cast assumes the view's default normal cell, whose colors are reused so the ripple
        // hit cell matches the locker style.
        val styleDecorator: DefaultStyleDecorator = (patternLockerView.normalCellView as DefaultLockerNormalCellView).styleDecorator
        patternLockerView.hitCellView = RippleLockerHitCellView()
            .setHitColor(styleDecorator.hitColor)
            .setErrorColor(styleDecorator.errorColor)
        patternLockerView.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {}
            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {}
            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // patternHelper is assigned further down in this method, which has finished before
                // a user can complete a pattern.
                val hasError = !isPatternOk(hitIndexList, gestures)
                view.updateStatus(hasError)
                patternIndicatorView.updateState(hitIndexList, hasError)
                updateMsg()
                // After the helper reports it is finished, a wrong pattern disables the locker
                // view, so no further attempts can be drawn here.
                if (patternHelper.isFinish && hasError) {
                    patternLockerView.isEnabled = false
                    textMsg.text = "密码错误，请重置密码"
                    return
                }
                if (patternHelper.isFinish && !hasError) {
                    if (isSetPassWord) {
                        // In set mode the gesture is stored on the server, and the activity only
                        // closes when the server reports success.
                        saveGesturePassword(userModel.isoUser.userCode, patternHelper.convert2String(hitIndexList))
                    } else { //验证手势密码成功
                        // Clears the flag that check mode sets at the end of this method, marking
                        // the lock as passed.
                        Hawk.delete("cache_screen_lock")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }

            override fun onClear(view: PatternLockerView) {
            }
        })
        textReset.setOnClickListener {
            VerifyPasswordActivity.open(this, userModel, requestCodeScreenLockResetPwd)
        }
        textMsg.text = "绘制解锁图案"
        patternHelper = PatternHelper()
        if (isSetPassWord) {
            // Set mode first requires account verification; onActivityResult closes this screen if
            // that step is not OK.
            VerifyPasswordActivity.open(this, userModel, requestCodeResetPwd)
        } else {
            // The flag stays set until a correct pattern or a successful save deletes it.
            Hawk.put("cache_screen_lock", true)
        }
    }

    override fun setListener() {

    }

    override fun onBackPressed() {
        // Back is swallowed entirely when canFinish is false.
        if (!canFinish) return
        super.onBackPressed()
    }

    override fun createPresenter(): PatternLockerPersenter {
        return PatternLockerPersenter(this)
    }

    fun saveGesturePassword(userAccount: String, gestures: String) {
        CommonInterface.saveGesturePassword(userAccount, gestures, object : AppResultCallback<String>(String::class.java) {
            override fun onRespObjSuccess(baseModel: BaseModel<String>) {
                super.onRespObjSuccess(baseModel)
                // On a failed save the server message is shown and the screen stays open for
                // another attempt.
                if (baseModel.isSuccess) {
                    Hawk.delete("cache_screen_lock")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    UtilTips.showTips(baseModel.message)
                }
            }
        });
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Any result other than RESULT_OK from the set-mode verification closes this screen.
            requestCode == requestCodeResetPwd && resultCode != Activity.RESULT_OK -> {
                gestures = data?.getStringExtra("patternLockerGestures") ?: ""
                finish()
            }
            // A successful reset switches the open screen into set mode in place: new title,
            // hidden reset link and auto-clean.
            requestCode == requestCodeScreenLockResetPwd && resultCode == Activity.RESULT_OK -> {
                isSetPassWord = true
                initToolbar("设置手势密码")
                findViewById<TextView>(R.id.tv_reset)!!.visibility = if (isSetPassWord) View.INVISIBLE else View.VISIBLE
                patternLockerView.enableAutoClean = true
                patternHelper = PatternHelper()
                patternLockerView.isEnabled = true
                textMsg.text = "绘制解锁图案"
            }
        }
    }

    /**
     * Both branches return the helper's verdict after validation updates its state; message and
     * isFinish, read afterwards, depend on this call.
     */
    private fun isPatternOk(hitIndexList: List<Int>, passWord: String): Boolean {
        return if (isSetPassWord) {
            patternHelper.validateForSetting(hitIndexList)
            patternHelper.isOk()
        } else {
            patternHelper.validateForChecking(hitIndexList, passWord)
            patternHelper.isOk()
        }
    }

    private fun updateMsg() {
        textMsg.text = patternHelper.message
        // The text color follows the same verdict as the message, blue when OK and red otherwise.
        textMsg.setTextColor(if (patternHelper.isOk()) ContextCompat.getColor(this, R.color.bluetext3) else ContextCompat.getColor(this, R.color.redtext2))
    }


    companion object {
        @JvmStatic
        fun setPassWord(activity: Activity, userModel: UserModel, requestCode: Int) { //设置解锁手势
            val intent = Intent().apply {
                Hawk.put("isSetPassWord", true)
                Hawk.put("patternLockerUser", userModel)
                setClass(activity, PatternScreenLockerActivity::class.java)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun checkPassWord(activity: Activity, userModel: UserModel, requestCode: Int, gestures: String) { //验证解锁手势
            val intent = Intent().apply {
                Hawk.put("isSetPassWord", false)
                Hawk.put("patternLockerUser", userModel)
                Hawk.put("patternLockerGestures", gestures)
                setClass(activity, PatternScreenLockerActivity::class.java)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }


}
