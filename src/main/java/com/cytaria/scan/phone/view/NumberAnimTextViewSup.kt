/*
 * Animates a TextView between two decimal strings: setNumberString runs a 0-to-1 ValueAnimator
 * whose fraction interpolates between two BigDecimals, and the end listener shows the exact target
 * and calls the callback. The duration is read when the animation starts, the postfix on every
 * frame.
 */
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
 * Counts from one number to another, keeping the decimals of the target number, with a postfix
 * after it (e.g. "0.0GB" up to "1.7GB").
 */
class NumberAnimTextViewSup(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface OnEndLisenter {
        fun onEndListener()
    }

    /**
     * Animation length in milliseconds; only setNumberString calls made after a change use it.
     */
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
        // During an animation the next frame appends the new postfix, so the final number is not
        // shown early.
        if (mAnimator?.isRunning != true) {
            text = mNumberEnd + mPostfix
        }
    }

    fun setOnEndLisenter(l: OnEndLisenter) {
        mOnEndLisenter = l
    }

    fun setNumberString(number: String, numberStart: String) {
        mNumberEnd = number
        // Both strings must parse as BigDecimal, or a NumberFormatException is thrown before
        // anything starts.
        val start = BigDecimal(numberStart)
        val end = BigDecimal(number)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = mDuration
        animator.addUpdateListener {
            val value = start.add(end.subtract(start).multiply(BigDecimal((it.animatedValue as Float).toDouble())))
            // The target's scale sets the decimals: from "0" to "1.7" at fraction 0.5 gives 0.85,
            // which HALF_UP at one place shows as "0.9".
            text = value.setScale(end.scale(), RoundingMode.HALF_UP).toPlainString() + mPostfix
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The exact string given is shown at the end, so rounding during the count never
                // leaves a different final text.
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
    }
}
