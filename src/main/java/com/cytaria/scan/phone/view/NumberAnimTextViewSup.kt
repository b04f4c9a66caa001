package com.cytaria.scan.phone.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A text view that counts from one number to another, keeping the decimals of the target
 * number, with a postfix after it (e.g. "0.0GB" up to "1.7GB").
 */
class NumberAnimTextViewSup : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface OnEndLisenter {
        fun onEndListener()
    }

    private var mDuration = 1000L
    private var mNumberEnd = "0"
    private var mPostfix = ""
    private var mOnEndLisenter: OnEndLisenter? = null
    private var mAnimator: ValueAnimator? = null

    fun setDuration(duration: Long) {
        mDuration = duration
    }

    fun setPostfixString(postfix: String) {
        mPostfix = postfix
        if (mAnimator?.isRunning != true) {
            text = mNumberEnd + mPostfix
        }
    }

    fun setOnEndLisenter(l: OnEndLisenter) {
        mOnEndLisenter = l
    }

    fun setNumberString(number: String, numberStart: String) {
        mNumberEnd = number
        mAnimator?.removeAllListeners()
        mAnimator?.cancel()
        val start: BigDecimal
        val end: BigDecimal
        try {
            start = BigDecimal(numberStart.trim())
            end = BigDecimal(number.trim())
        } catch (e: NumberFormatException) {
            // Not a number: show it as it is and report the end at once.
            text = number + mPostfix
            mOnEndLisenter?.onEndListener()
            return
        }
        val dot = number.indexOf('.')
        val scale = if (dot >= 0) number.length - dot - 1 else 0
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = mDuration
        animator.addUpdateListener { animation ->
            val fraction = BigDecimal((animation.animatedValue as Float).toDouble())
            val value = start.add(end.subtract(start).multiply(fraction)).setScale(scale, RoundingMode.HALF_UP)
            text = value.toPlainString() + mPostfix
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                text = mNumberEnd + mPostfix
                mOnEndLisenter?.onEndListener()
            }
        })
        mAnimator = animator
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop quietly: a view that left the window reports no end.
        mAnimator?.removeAllListeners()
        mAnimator?.cancel()
        mAnimator = null
    }
}
