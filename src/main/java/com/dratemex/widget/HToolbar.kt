/*
 * Extends the AppCompat Toolbar so callers can reach the ImageView it shows as its logo, read from
 * a field named mLogoView declared on its superclass. The view is found by reflection the first
 * time it is needed and cached in mLogoWidget. Both public setters go through getLogoWidget, then
 * put a click listener or a visibility value on that view. If the field is missing, unreadable or
 * still null, the lookup yields null, nothing is cached, and the setters skip their action without
 * error.
 */
package com.dratemex.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

/**
 * 自定义view , 里面包含了Toolbar 的一些细节方法
 * 继承自 Toolbar
 */
class HToolbar : Toolbar {
    /**
     * Cache for the reflected logo view; it stays null until a lookup finds a real ImageView, so
     * later calls retry.
     */
    private var mLogoWidget: ImageView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getLogoWidget(): ImageView? {
        if (mLogoWidget == null) {

            mLogoWidget = reflectLogoWidget()
        }
        return mLogoWidget
    }

    /**
     * 设置Logo的点击monitor ，为Log o添加点击事件
     * 获取Toolbar内部的ImageView 设置点击事件
     *
     * @param res  图片资源id
     * @param onClickListener 点击事件的回调
     */
    fun setOnClickLogoListener(res: Int, onClickListener: View.OnClickListener?) {
        // The logo is set before the lookup so the field can hold a view by then; a lookup that
        // found null earlier is retried here because nothing was cached.
        setLogo(res)
        if (mLogoWidget == null) {
            mLogoWidget = getLogoWidget()
        }
        mLogoWidget?.setOnClickListener(onClickListener)
    }

    /**
     * 设置LogView是否可显示
     *
     * @param v 可显示，GONE或者INVISIBLE
     */
    fun setLogoView(v: Int) {
        if (mLogoWidget == null) {
            mLogoWidget = getLogoWidget()
        }
        // v goes straight to View.visibility, so VISIBLE, INVISIBLE or GONE are the expected
        // values.
        mLogoWidget?.visibility = v
    }

    /**
     * 使用反射获取Toolbar 的 logoView
     *
     * @return Toolbar的 logoView
     */
    private fun reflectLogoWidget(): ImageView? {
        try {
            // The field is looked up on the direct superclass of the runtime class, which is
            // Toolbar for a plain HToolbar; for a subclass of HToolbar it would be HToolbar and
            // end in NoSuchFieldException.
            val mLogoView = this.javaClass.superclass.getDeclaredField("mLogoView")
            mLogoView.isAccessible = true //给该filed属性 设置为可访问，包括public，protected ， private ---> 私有字段
            val `object` = mLogoView.get(this) //获取到该 filed对象
            // The `is` check already rejects null, so a field not yet set leads to the log and a
            // null result.
            if (`object` != null && `object` is ImageView) {
                return `object`
            } else {
                Log.e("----", "-------没有获取到实例")
                return null
            }

        } catch (e: NoSuchFieldException) {

            e.printStackTrace()
        } catch (e: IllegalAccessException) {

            e.printStackTrace()
        }

        // Reached only after one of the caught reflection exceptions.
        return null
    }
}
