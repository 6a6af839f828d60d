/*
 * Draws a hit cell of the pattern lock as three concentric filled circles, using the error color
 * or the hit color according to the flag passed by the locker view. The colors are set through
 * chained setters before use and stay 0 until set.
 */
package com.dratemex.md.activity.patternLock

import android.graphics.Canvas
import android.graphics.Paint
import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.IHitCellView

/**
 * desc : 密码的选中样式
 */
class RippleLockerHitCellView : IHitCellView {
    /**
     * A single paint is reused for every circle; only its color changes between draws.
     */
    private val paint = Paint()
    fun getHitColor() = hitColor
    fun setHitColor(hitColor: Int): RippleLockerHitCellView {
        this.hitColor = hitColor
        return this
    }

    fun getErrorColor() = errorColor
    fun setErrorColor(errorColor: Int): RippleLockerHitCellView {
        this.errorColor = errorColor
        return this
    }

    private var hitColor: Int = 0
    private var errorColor: Int = 0

    init {
        paint.isDither = true
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, cellBean: CellBean, isError: Boolean) {
        val save = canvas.save()
        //第一层背影
        paint.color = (getColor(isError)) and 0x14FFFFFF
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius, paint)
        //第二层背影
        paint.color = (getColor(isError)) and 0x43FFFFFF
        // The middle circle, at two thirds of the radius, uses a second masked color.
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius * 2 / 3f, paint)
        paint.color = getColor(isError)
        // The inner dot, at a third of the radius, uses the unmasked color.
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius / 3f, paint)
        // Restores the canvas to the count saved at the start of draw.
        canvas.restoreToCount(save)
    }

    private fun getColor(hasError: Boolean): Int {
        return if (hasError) getErrorColor() else getHitColor()
    }

}
