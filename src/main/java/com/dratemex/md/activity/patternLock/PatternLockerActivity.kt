/*
 * Shows a pattern-lock screen that either records a new gesture password or checks a drawn pattern
 * against a stored one. The companion launchers write the mode, the user and the expected gesture
 * into Hawk storage, and initViewAndData reads them back, so those values must be put before the
 * activity starts. Each completed drawing goes through PatternHelper, which validates it and
 * supplies the on-screen message. The activity then returns a result, saves the new gesture
 * through CommonInterface, or disables drawing once the helper reports it is finished with a wrong
 * pattern.
 */
package com.dratemex.md.activity.patternLock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.ihsg.patternlocker.DefaultLockerNormalCellView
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

class PatternLockerActivity : BaseExtActivity<PatternLockerPersenter>(), PatternLockerPersenterView {

    override fun getLayoutResId(): Int {
        return R.layout.act_patternlocker
    }

    override fun setListener() {

    }

    override fun createPresenter(): PatternLockerPersenter {
        return PatternLockerPersenter(this)
    }

    lateinit var patternIndicatorView: PatternIndicatorView
    private lateinit var patternLockerView: PatternLockerView
    lateinit var textMsg: TextView
    /**
     * Mode flag read from Hawk: true means setting a new gesture, false means checking one.
     */
    var isSetPassWord: Boolean = false
    /**
     * Expected gesture string for checking mode; empty when Hawk holds none.
     */
    var gestures = ""
    /**
     * When false, the toolbar up arrow is hidden and back presses are ignored; defaults to true
     * when Hawk holds no value.
     */
    var canFinish = true
    lateinit var patternHelper: PatternHelper
    /**
     * Request code for the VerifyPasswordActivity launch, matched again in onActivityResult.
     */
    var requestCodeResetPwd = 1

    override fun initViewAndData(savedInstanceState: Bundle?) {
        isSetPassWord = Hawk.get("isSetPassWord", false)
        val userModel: UserModel = Hawk.get("patternLockerUser")
        gestures = Hawk.get<String>("patternLockerGestures", "")
        canFinish = Hawk.get<Boolean>("canFinish", true)
        val title = if (isSetPassWord) {
            "设置手势密码"
        } else {
            "验证手势密码"
        }
        initToolbar(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(canFinish)

        patternLockerView = findViewById<PatternLockerView>(R.id.patternLockerView)!!

        if (isSetPassWord)
            // Only in setting mode does the view clear itself after each drawing, so the user can
            // draw again.
            patternLockerView.setEnableAutoClean(true)

        patternIndicatorView = findViewById<PatternIndicatorView>(R.id.patternIndicatorView)!!
        textMsg = findViewById<TextView>(R.id.textMsg)!!

        val tvReset: TextView = findViewById<View>(R.id.tv_reset) as TextView
        tvReset.visibility = if (isSetPassWord) View.INVISIBLE else View.VISIBLE
        // The default normal cell view is cast so the ripple hit cell view reuses its hit and
        // error colors.
        val styleDecorator = (patternLockerView.getNormalCellView() as DefaultLockerNormalCellView).getStyleDecorator()

        patternLockerView.setHitCellView(
            RippleLockerHitCellView()
            .setHitColor(styleDecorator.getHitColor())
            .setErrorColor(styleDecorator.getErrorColor()))

        patternLockerView.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {

            }

            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {

            }

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // The listener relies on patternHelper, which is assigned further down in this
                // method, before any drawing can complete.
                val isWrong = !isPatternOk(hitIndexList, gestures)
                view.updateStatus(isWrong)
                patternIndicatorView.updateState(hitIndexList, isWrong)
                // updateMsg must come after isPatternOk, because it reads the message and ok state
                // that the validation just left in patternHelper.
                updateMsg()
                // Three outcomes: finished and wrong disables further drawing; finished and right
                // saves the gesture in setting mode or returns RESULT_OK in checking mode; not
                // finished only refreshes the message.
                if (patternHelper.isFinish() && isWrong) {
                    patternLockerView.isEnabled = false
                    textMsg.text = "密码错误，请重置密码"
                } else
                    if (patternHelper.isFinish() && !isWrong) {
                        if (isSetPassWord)
                            saveGesturePassword((userModel as UserModel).isoUser.userCode,
                                    patternHelper.convert2String(hitIndexList))
                        else {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
            }

            override fun onClear(view: PatternLockerView) {

            }
        })
        tvReset.setOnClickListener {
            // Result code 2 tells the caller a reset was requested; the link is visible only in
            // checking mode.
            this.setResult(2)
            this.finish()
        }

        textMsg.text = "绘制解锁图案"
        patternHelper = PatternHelper()

        // In setting mode the user is first sent to VerifyPasswordActivity, and its result is
        // handled in onActivityResult.
        if (isSetPassWord) VerifyPasswordActivity.open(this, userModel as UserModel, requestCodeResetPwd)
    }


    override fun onBackPressed() {
        // Back is swallowed when canFinish is false, matching the hidden up arrow.
        if (!canFinish) return
        else super.onBackPressed()
    }

    fun saveGesturePassword(userAccount: String, gestures: String) {
        CommonInterface.saveGesturePassword(userAccount, gestures, object : AppResultCallback<String>(String::class.java) {
            override fun onRespObjSuccess(baseModel: BaseModel<String>) {
                super.onRespObjSuccess(baseModel)
                // On failure the server message is shown and the activity stays open without a
                // result.
                if (baseModel.isSuccess()) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else UtilTips.showTips(baseModel.message)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any verification result other than RESULT_OK closes this screen, after copying the
        // gesture extra, or an empty string when the extra is absent.
        if (requestCode == requestCodeResetPwd && resultCode != Activity.RESULT_OK) {
            gestures = data?.getStringExtra("patternLockerGestures") ?: ""
            finish()
        }
    }

    /**
     * In setting mode passWord is ignored and only the drawn list is validated; in checking mode
     * the list is compared with the stored string.
     */
    private fun isPatternOk(hitIndexList: List<Int>, passWord: String): Boolean {
        if (isSetPassWord) {
            patternHelper.validateForSetting(hitIndexList)
            return patternHelper.isOk()
        } else {
            patternHelper.validateForChecking(hitIndexList, passWord)
            return patternHelper.isOk()
        }
    }

    private fun updateMsg() {
        textMsg.text = patternHelper.getMessage()
            // The color follows the same isOk state: blue text for an accepted pattern, red
            // otherwise.
            textMsg.setTextColor(
                if (patternHelper.isOk())
                    ContextCompat.getColor(this, R.color.bluetext3)
                else
                    ContextCompat.getColor(this, R.color.redtext2)
            )
    }

    companion object {

        @JvmStatic
        fun setPassWord(activity: Activity, userModel: UserModel, requestCode: Int) {
            // Writes setting mode and the user into Hawk before launching; no expected gesture is
            // stored here.
            val intent = Intent()
            Hawk.put("isSetPassWord", true)
            Hawk.put("patternLockerUser", userModel)
            intent.setClass(activity, PatternLockerActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun checkPassWord(activity: Activity, userModel: UserModel, requestCode: Int, gestures: String) {
            // Writes checking mode, the user and the expected gesture into Hawk, which
            // initViewAndData reads on start.
            val intent = Intent()
            Hawk.put("isSetPassWord", false)
            Hawk.put("patternLockerUser", userModel)
            Hawk.put("patternLockerGestures", gestures)
            intent.setClass(activity, PatternLockerActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
