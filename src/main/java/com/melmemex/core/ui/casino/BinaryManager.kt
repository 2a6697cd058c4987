/*
 * Drives a betting dialog where the player guesses whether a second number will be above or below
 * a first one, with state changes fed in from native code and from native calls out. Start,
 * ProcessNextValue and Stop set an eState, and SetState then refreshes every widget group from
 * that state. RANDOM_OLD and RANDOM_NEW each run a three-second ValueAnimator that flickers random
 * numbers, and its end moves the state on to MOVE_NEW or ENDGAME. Bets, arrow choices, stopping
 * and closing are handed to native methods.
 */
package com.melmemex.core.ui.casino

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jalnozo.devtech.NvEventQueueActivity
import com.melmemex.core.R
import com.melmemex.core.managers.ButtonAnimator
import com.melmemex.core.ui.AndroidUI
import com.melmemex.core.util.GlobalViewsZ
import com.melmemex.core.util.Util
import com.melmemex.core.views.CustomTypefaceSpan

import java.util.Random

class BinaryManager(activity: NvEventQueueActivity) : AndroidUI(activity) {

    /**
     * Single source of truth for which controls are live; every Update method reads it, so it must
     * be assigned before they run.
     */
    private var mState = eState.NONE
    /**
     * Derived from the input text by UpdateBetText and never set directly by callers; UpdateBottom
     * needs it to be at least 1000 to enable Start.
     */
    private var mCurrentBid = 0
    private var mOldValue = 0
    private var mNewValue = 0
    private var mWinValue = 0
    /**
     * Shared by both flicker animations to show throwaway numbers in 0..199 while a real value is
     * pending.
     */
    private val rand = Random()

    private lateinit var mBetText: TextView
    private lateinit var mWinText: TextView
    private lateinit var mClose: ImageView
    private lateinit var mOldLayout: FrameLayout
    private lateinit var mOldLayoutText: TextView
    private lateinit var mNewLayout: FrameLayout
    private lateinit var mNewLayoutText: TextView
    private lateinit var mBtnUp: FrameLayout
    private lateinit var mBtnUpBg: ImageView
    private lateinit var mBtnDown: FrameLayout
    private lateinit var mBtnDownBg: ImageView
    private lateinit var mInput: EditText
    private lateinit var mStart: FrameLayout
    private lateinit var mStartBg: ImageView
    private lateinit var mStop: FrameLayout
    private lateinit var mStopBg: ImageView

    /**
     * Holds at most one running animator, because only RANDOM_OLD or RANDOM_NEW creates one, and
     * SetState always cancels the previous one first.
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * The expected cycle is NONE, then RANDOM_OLD, then MOVE_NEW, then RANDOM_NEW, then ENDGAME,
     * and from ENDGAME a new Start begins again at RANDOM_OLD.
     */
    enum class eState {
        NONE,
        RANDOM_OLD,
        MOVE_NEW,
        RANDOM_NEW,
        ENDGAME
    }

    // Function for opening layout
    fun Show() {
        super.showView()

        // showView may not make the view visible (for example if creation was skipped), so the
        // reset is only applied to a shown view.
        if (!isShow()) {
            return
        }

        Stop()
    }

    // Function for close binary
    fun Hide() {
        super.hideView()
    }

    // Function for start process
    fun Start(value: Int) {
        // The value is stored before the state change so that, when the flicker finishes and
        // MOVE_NEW redraws, UpdateOldText shows this number.
        mOldValue = value
        SetState(eState.RANDOM_OLD)
    }

    // Function for reset state
    fun Stop() {
        SetState(eState.NONE)
    }

    // Stores the new value and win amount and starts revealing the new value
    fun ProcessNextValue(newValue: Int, winValue: Int) {
        // Stored before SetState because RANDOM_NEW's animation end moves to ENDGAME, which reads
        // both values to show the result and the win.
        mNewValue = newValue
        mWinValue = winValue
        SetState(eState.RANDOM_NEW)
    }

    // Function for update state and start update all elements
    private fun SetState(state: eState) {
        mState = state

        // Listeners are stripped before cancel because ValueAnimator.cancel also fires
        // onAnimationEnd, which would otherwise call SetState again and jump to MOVE_NEW or
        // ENDGAME after a Stop.
        if (mAnimator != null) {
            mAnimator!!.removeAllListeners()
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.cancel()
            mAnimator = null
        }

        // UpdateBetText must run before UpdateBottom, which decides whether Start is clickable
        // from the mCurrentBid computed here.
        UpdateBetText()
        UpdateWinText()
        UpdateLayouts()
        UpdateOldText()
        UpdateNewText()
        UpdateUpDownButtons()
        UpdateBottom()
    }

    // Update layouts with new state
    private fun UpdateLayouts() {
        // While the first number is being chosen, the old box is enlarged 1.611 times and shifted
        // right by _94sdp to take the centre while the new box fades out; later states shrink and
        // dim it to make room for the new box.
        if (mState == eState.NONE || mState == eState.RANDOM_OLD) {
            mOldLayout.animate()
                .alpha(1F)
                .scaleX(1.611F)
                .scaleY(1.611F)
                .translationX(mContext.getResources().getDimensionPixelSize(R.dimen._94sdp).toFloat())
                .setDuration(300)
                .start()

            mNewLayout.animate()
                .alpha(0F)
                .setDuration(300)
                .start()
        } else {
            mOldLayout.animate()
                .alpha(0.4F)
                .scaleX(1F)
                .scaleY(1F)
                .translationX(0F)
                .setDuration(300)
                .start()

            mNewLayout.animate()
                .alpha(1F)
                .setDuration(300)
                .start()
        }
    }

    // Update old value text container
    private fun UpdateOldText() {
        if (mState == eState.NONE) {
            mOldLayoutText.setVisibility(View.GONE)
        } else if (mState == eState.RANDOM_OLD) {

            // Local to this branch so each RANDOM_OLD run starts its throttle from zero.
            var lastTimedValue = 0

            mAnimator = ValueAnimator.ofInt(0, 3000)
            mAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int

                // Animated values run linearly from 0 to 3000 over 3000 ms, so this passes roughly
                // every 100 ms: at 100, 200 and so on, about 30 new random numbers per run.
                if (value - lastTimedValue >= 100) {
                    lastTimedValue = value
                    mOldLayoutText.setVisibility(View.VISIBLE)
                    mOldLayoutText.setText(rand.nextInt(200).toString())
                }
            })

            mAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only reached when the animation finishes on its own, since SetState and
                    // onDestroyView remove this listener before cancelling.
                    SetState(eState.MOVE_NEW)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            mAnimator!!.interpolator = LinearInterpolator()
            mAnimator!!.duration = 3000
            mAnimator!!.start()
        } else {
            // Every state after RANDOM_OLD shows the real mOldValue instead of the last random
            // number.
            mOldLayoutText.setVisibility(View.VISIBLE)
            mOldLayoutText.setText(mOldValue.toString())
        }
    }

    // Update new value text container
    private fun UpdateNewText() {
        if (mState == eState.RANDOM_NEW) {

            var lastTimedValue = 0

            // Same 3000 ms, roughly 100 ms flicker as the old value, but its natural end reveals
            // the result by moving to ENDGAME.
            mAnimator = ValueAnimator.ofInt(0, 3000)
            mAnimator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int

                if (value - lastTimedValue >= 100) {
                    lastTimedValue = value
                    mNewLayoutText.setVisibility(View.VISIBLE)
                    mNewLayoutText.setText(rand.nextInt(200).toString())
                }
            })

            mAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    SetState(eState.ENDGAME)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            mAnimator!!.interpolator = LinearInterpolator()
            mAnimator!!.duration = 3000
            mAnimator!!.start()
        } else if (mState == eState.ENDGAME) {
            mNewLayoutText.setVisibility(View.VISIBLE)
            mNewLayoutText.setText(mNewValue.toString())
        } else {
            // Hidden in NONE, RANDOM_OLD and MOVE_NEW, so the new number is blank until its own
            // flicker starts.
            mNewLayoutText.setVisibility(View.GONE)
        }
    }

    // Update text about current bid
    private fun UpdateBetText() {
        try {
            // An empty field, non-digits, or a value beyond Int range such as "99999999999" throws
            // NumberFormatException and leaves the bid at 0; a negative number is clamped to 0.
            mCurrentBid = mInput.text.toString().toInt()
            if (mCurrentBid < 0) mCurrentBid = 0
        } catch (e: NumberFormatException) {
            // Empty or invalid input means no bid
            mCurrentBid = 0
        }

        if (mCurrentBid == 0) {
            mBetText.setVisibility(View.INVISIBLE)
        } else {
            mBetText.setVisibility(View.VISIBLE)

            val betText = "Сумма ставки: " + Util.convertToReadableValue(mCurrentBid)
            val bold = SpannableString(betText)
            // Index 14 is the length of the "Сумма ставки: " label, so only the formatted amount
            // after it is set bold.
            bold.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        mContext,
                        R.font.ttnorms_bold
                    )
                ), 14, bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mBetText.setText(bold)
        }
    }

    // Update text about your win value
    private fun UpdateWinText() {
        if (mState == eState.ENDGAME) {
            mWinText.setVisibility(View.VISIBLE)

            val winText = "Ваш выигрыш: " + Util.convertToReadableValue(mWinValue)
            val bold = SpannableString(winText)
            // Index 13 is the length of the "Ваш выигрыш: " label, so only the win amount is set
            // bold.
            bold.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        mContext,
                        R.font.ttnorms_bold
                    )
                ), 13, bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mWinText.setText(bold)
        } else {
            mWinText.setVisibility(View.INVISIBLE)
        }
    }

    // Update up/down buttons state
    private fun UpdateUpDownButtons() {
        if (mState == eState.MOVE_NEW) {
            mBtnUpBg.clearAnimation()
            // A 300 ms animation with no property changes works as a delay matching the layout
            // transition, and only after it do the arrows light up and take clicks.
            mBtnUpBg.animate()
                .setDuration(300)
                .withEndAction(object : Runnable {
                    override fun run() {
                        mBtnUpBg.animate()
                            .alpha(1F)
                            .setDuration(150)
                            .start()

                        mBtnUp.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Rechecked at click time because the state may have left MOVE_NEW
                                // after the listener was attached.
                                if (mState == eState.MOVE_NEW) {
                                    selectArrow(true)
                                }
                            }
                        })
                    }
                })
                .start()

            mBtnDownBg.clearAnimation()
            mBtnDownBg.animate()
                .setDuration(300)
                .withEndAction(object : Runnable {
                    override fun run() {
                        mBtnDownBg.animate()
                            .alpha(1F)
                            .setDuration(150)
                            .start()

                        mBtnDown.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (mState == eState.MOVE_NEW) {
                                    selectArrow(false)
                                }
                            }
                        })
                    }
                })
                .start()
        } else {
            mBtnUpBg.clearAnimation()
            mBtnUpBg.animate()
                .alpha(0.12F)
                .setDuration(150)
                .start()
            // Removing the listener, not just dimming to 0.12, is what actually blocks arrow taps
            // outside MOVE_NEW.
            mBtnUp.setOnClickListener(null)

            mBtnDownBg.clearAnimation()
            mBtnDownBg.animate()
                .alpha(0.12F)
                .setDuration(150)
                .start()
            mBtnDown.setOnClickListener(null)
        }
    }

    // Update bottom container (input bid, stop, start)
    private fun UpdateBottom() {
        // The bid can only be edited between rounds; locking it while a round runs also keeps
        // afterTextChanged from recomputing the bid mid-round.
        if (mState == eState.NONE || mState == eState.ENDGAME) {
            mInput.setEnabled(true)
            mInput.setFocusable(true)
            mInput.setFocusableInTouchMode(true)
        } else {
            mInput.setEnabled(false)
            mInput.setFocusable(false)
            mInput.setFocusableInTouchMode(false)
            hideKeyboard()
        }

        mStartBg.clearAnimation()
        // Example: input "999" leaves Start dimmed with no listener, "1000" enables it, and in
        // either case only while in NONE or ENDGAME.
        if (mCurrentBid >= 1000 && (mState == eState.NONE || mState == eState.ENDGAME)) {
            mStartBg.animate()
                .alpha(1F)
                .setDuration(150)
                .start()
            mStart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Passes the bid captured at the last text change; the field is locked once
                    // the round starts.
                    startBet(mCurrentBid)
                }
            })
        } else {
            mStartBg.animate()
                .alpha(0.12F)
                .setDuration(150)
                .start()
            mStart.setOnClickListener(null)
        }

        mStopBg.clearAnimation()
        // Stop is the opposite of Start's state test: live exactly while a round is in progress.
        if (mState != eState.NONE && mState != eState.ENDGAME) {
            mStopBg.animate()
                .alpha(1F)
                .setDuration(150)
                .start()
            mStop.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    stopBet()
                }
            })
        } else {
            mStopBg.animate()
                .alpha(0.12F)
                .setDuration(150)
                .start()
            mStop.setOnClickListener(null)
        }
    }

    // This method is called when the layout is being created
    override fun onCreateView() {
        // Guards against inflating a second copy and re-binding every view while the dialog is
        // already shown.
        if (isShow()) {
            return
        }

        mView =
            (NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.casino_binary,
                null
            ) as ViewGroup

        // Added at -1 by -1, that is MATCH_PARENT, and then narrowed below to a fixed _312sdp
        // width, wrap-content height and centred; the cast requires the host container to give
        // FrameLayout.LayoutParams.
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, -1, -1)

        val params = mView.getLayoutParams() as FrameLayout.LayoutParams
        params.width = NvEventQueueActivity.getInstance().getResources()
            .getDimensionPixelSize(R.dimen._312sdp)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        mView.setLayoutParams(params)
        // The Z value lifts the dialog above sibling views added to the same container.
        mView.setZ(GlobalViewsZ.CASINO_BINARY.toFloat())

        mBetText = mView.findViewById<TextView>(R.id.binary_bet)
        mWinText = mView.findViewById<TextView>(R.id.binary_win)

        mClose = mView.findViewById<ImageView>(R.id.binary_close)

        mOldLayout = mView.findViewById<FrameLayout>(R.id.binary_old)
        mOldLayoutText = mView.findViewById<TextView>(R.id.binary_old_value)
        mNewLayout = mView.findViewById<FrameLayout>(R.id.binary_new)
        mNewLayoutText = mView.findViewById<TextView>(R.id.binary_new_value)

        mBtnUp = mView.findViewById<FrameLayout>(R.id.binary_up)
        mBtnUpBg = mView.findViewById<ImageView>(R.id.binary_up_bg)
        mBtnDown = mView.findViewById<FrameLayout>(R.id.binary_down)
        mBtnDownBg = mView.findViewById<ImageView>(R.id.binary_down_bg)

        mInput = mView.findViewById<EditText>(R.id.binary_input)
        mStart = mView.findViewById<FrameLayout>(R.id.binary_start)
        mStartBg = mView.findViewById<ImageView>(R.id.binary_start_bg)
        mStop = mView.findViewById<FrameLayout>(R.id.binary_stop)
        mStopBg = mView.findViewById<ImageView>(R.id.binary_stop_bg)

        mInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Ignores text changes while the input is disabled, so only idle states react to
                // typing.
                if (mInput.isEnabled()) {
                    UpdateBetText()
                    UpdateBottom()
                }
            }
        })

        mBtnUp.setOnTouchListener(ButtonAnimator(mContext, mBtnUp))
        mBtnDown.setOnTouchListener(ButtonAnimator(mContext, mBtnDown))
        mStart.setOnTouchListener(ButtonAnimator(mContext, mStart))
        mStop.setOnTouchListener(ButtonAnimator(mContext, mStop))
        mClose.setOnTouchListener(ButtonAnimator(mContext, mClose))
        mClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                close()
            }
        })

        // Resets the round data so a freshly created view starts idle with no bid; Show then calls
        // Stop to draw that idle state.
        mState = eState.NONE
        mCurrentBid = 0
        mOldValue = 0
        mNewValue = 0
        mWinValue = 0

        // Created hidden; showView is expected to reveal it.
        mView.setVisibility(View.GONE)
    }

    // This method is invoked when the layout is being destroyed
    override fun onDestroyView() {
        super.onDestroyView()

        // Same teardown as in SetState, so a pending animation end cannot call SetState against
        // views that have been destroyed.
        if (mAnimator != null) {
            mAnimator!!.removeAllListeners()
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.cancel()
            mAnimator = null
        }
    }

    private fun hideKeyboard() {
        // Without a focused view there is no window token to pass, so the call is skipped.
        if (mContext.getCurrentFocus() != null) {
            (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0)
        }
    }

    /**
     * JNI entry points implemented in native code; being private, they are only reached from this
     * class's click handlers.
     */
    private external fun startBet(bet: Int)
    private external fun stopBet()
    private external fun selectArrow(isUp: Boolean)
    private external fun close()
}
