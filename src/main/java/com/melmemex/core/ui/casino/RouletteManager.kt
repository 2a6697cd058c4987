/*
 * Drives a 40-cell roulette betting panel, with cells laid out as 4 rows of 10. The player picks a
 * mode (number, colour or row), clicks a cell or row label and types a bid. UpdateSelectedItems
 * recomputes highlights, click listeners, bet text and the start button from the shared fields
 * mSelectedType, mSelectedNumber, mCurrentBid and mSpinStatus. Start plays a 6-second animation
 * that flashes random cells and then settles on the winning cell. The bet itself and closing go
 * through the native startBet and close methods. onCreateView must run before any other method,
 * because it fills the lateinit views and mRows.
 */
package com.melmemex.core.ui.casino

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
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
import android.widget.LinearLayout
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

class RouletteManager(activity: NvEventQueueActivity) : AndroidUI(activity) {
    /**
     * One entry per row, each holding 10 item views; all are filled in onCreateView and
     * dereferenced with !! everywhere else.
     */
    private val mRows: Array<RouletteRow?> = arrayOfNulls(ROWS_COUNT)

    lateinit var mBetText: TextView
    lateinit var mWinText: TextView
    lateinit var mClose: ImageView
    lateinit var mInput: EditText
    lateinit var mStartBg: ImageView
    lateinit var mStart: FrameLayout
    lateinit var mModeNumber: FrameLayout
    lateinit var mModeColor: FrameLayout
    lateinit var mModeRow: FrameLayout

    /**
     * -1 means no mode; 0 is number, 1 is colour and 2 is row, matching the branches in SetType,
     * isSelectedNumber and UpdateBetText.
     */
    var mSelectedType = -1
    /**
     * Cell index 0..39, or -1 when nothing is picked; index = row * ITEMS_PER_ROW + column.
     */
    var mSelectedNumber = -1
    /**
     * True while the spin animation runs; every click handler checks it and returns early, so
     * selections are frozen during a spin.
     */
    var mSpinStatus = false
    /**
     * Bid parsed from mInput by UpdateBetText, never negative.
     */
    var mCurrentBid = 0

    /**
     * Kept so that a new Start or onDestroyView can stop the previous spin.
     */
    private var mAnimator: ValueAnimator? = null

    private val rand = Random()

    fun Show() {
        super.showView()

        // showView may leave the panel hidden, and the resets below touch views that are only
        // usable when shown.
        if (!isShow) return

        // Only the mode is reset, not mSelectedNumber; if a number is still set,
        // UpdateSelectedItems switches straight to number mode (SetType(0)).
        SetType(-1)
        SetSpinStatus(false)
    }

    fun Hide() {
        super.hideView()
    }

    /**
     * winNumber is the cell index to land on (row = winNumber / 10, column = winNumber % 10), and
     * winValue is the amount shown as the win.
     */
    fun Start(winNumber: Int, winValue: Int) {
        SetSpinStatus(true)
        // Runs with mSpinStatus already true, so all cells dim, row labels lose their listeners
        // and the start button is disabled.
        UpdateSelectedItems()

        // Listeners are removed before cancel because cancelling a ValueAnimator also calls
        // onAnimationEnd, which would otherwise show a result for the old spin.
        if (mAnimator != null) {
            mAnimator!!.removeAllListeners()
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.cancel()
        }

        var curSelectedNumber = -1
        var savedTimedValue = 0

        // The animated value runs 0..6000 over 6000 ms with a linear interpolator, so it tracks
        // elapsed milliseconds.
        mAnimator = ValueAnimator.ofInt(0, 6000)
        mAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int

                // Steps only after at least 150 more units, about 40 steps per spin; each step
                // dims the previous cell and lights a new one.
                if (value - savedTimedValue >= 150) {
                    savedTimedValue = value

                    if (curSelectedNumber != -1) {
                        val row = curSelectedNumber / ITEMS_PER_ROW
                        val number = curSelectedNumber % ITEMS_PER_ROW
                        mRows[row]!!.mItems[number]!!.mBg!!.clearAnimation()
                        mRows[row]!!.mItems[number]!!.mBg!!.animate().alpha(0.25f).setDuration(150).start()
                    }

                    // Until value 5500 a random cell 0..39 is lit; in the last half second the
                    // winning cell stays lit. For example, at value 5550 it lights winNumber.
                    curSelectedNumber = if (value < 5500) {
                        rand.nextInt(40)
                    } else {
                        winNumber
                    }

                    val row = curSelectedNumber / ITEMS_PER_ROW
                    val number = curSelectedNumber % ITEMS_PER_ROW
                    mRows[row]!!.mItems[number]!!.mBg!!.clearAnimation()
                    mRows[row]!!.mItems[number]!!.mBg!!.animate().alpha(1.0f).setDuration(150).start()
                }
            }
        })
        mAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Runs again after the final tick, so the winning cell is lit even if the last update
            // frame landed before 5500.
            override fun onAnimationEnd(animator: Animator) {
                if (curSelectedNumber != -1) {
                    val row = curSelectedNumber / ITEMS_PER_ROW
                    val number = curSelectedNumber % ITEMS_PER_ROW
                    mRows[row]!!.mItems[number]!!.mBg!!.clearAnimation()
                    mRows[row]!!.mItems[number]!!.mBg!!.animate().alpha(0.25f).setDuration(150).start()
                }

                curSelectedNumber = winNumber
                val row = curSelectedNumber / ITEMS_PER_ROW
                val number = curSelectedNumber % ITEMS_PER_ROW
                mRows[row]!!.mItems[number]!!.mBg!!.clearAnimation()
                mRows[row]!!.mItems[number]!!.mBg!!.animate().alpha(1.0f).setDuration(150).start()
                mWinText.visibility = View.VISIBLE
                val winString = SpannableString("Ваш выигрыш: " + Util.convertToReadableValue(winValue))
                // The bold span starts at 13, the length of the fixed prefix, so only the amount
                // is bold.
                winString.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(mContext, R.font.ttnorms_bold)), 13, winString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mWinText.text = winString

                // Re-enables the bid input only; highlights and the start button stay as they are
                // until the next UpdateSelectedItems.
                SetSpinStatus(false)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        mAnimator!!.interpolator = LinearInterpolator()
        mAnimator!!.setDuration(6000).start()
    }

    /**
     * Lights the chosen mode button at full alpha and removes its click listener; the other two
     * dim to 0.4 and get a listener that selects them. Any value outside 0..2, such as -1, dims
     * all three.
     */
    fun SetType(type: Int) {
        if (type == 0) {
            mModeNumber!!.animate().alpha(1.0f).setDuration(150).start()
            mModeNumber!!.setOnClickListener(null)
        } else {
            mModeNumber!!.animate().alpha(0.4f).setDuration(150).start()
            mModeNumber!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mSpinStatus) return
                    SetType(0)
                }
            })
        }

        if (type == 1) {
            mModeColor!!.animate().alpha(1.0f).setDuration(150).start()
            mModeColor!!.setOnClickListener(null)
        } else {
            mModeColor!!.animate().alpha(0.4f).setDuration(150).start()
            mModeColor!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mSpinStatus) return
                    SetType(1)
                }
            })
        }

        if (type == 2) {
            mModeRow!!.animate().alpha(1.0f).setDuration(150).start()
            mModeRow!!.setOnClickListener(null)
        } else {
            mModeRow!!.animate().alpha(0.4f).setDuration(150).start()
            mModeRow!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mSpinStatus) return
                    SetType(2)
                }
            })
        }

        mSelectedType = type
        UpdateSelectedItems()
    }

    /**
     * The input is made non-focusable as well as disabled, and the keyboard is hidden, so the bid
     * cannot change mid-spin.
     */
    fun SetSpinStatus(status: Boolean) {
        mSpinStatus = status

        if (mSpinStatus) {
            mInput!!.isEnabled = false
            mInput!!.isFocusable = false
            mInput!!.isFocusableInTouchMode = false
            hideKeyboard()
        } else {
            mInput!!.isEnabled = true
            mInput!!.isFocusable = true
            mInput!!.isFocusableInTouchMode = true
        }
    }

    fun UpdateBetText() {
        // Text that does not parse as an Int (empty, non-numeric, too large) resets mCurrentBid to
        // 0. Negative values are clamped to 0.
        try {
            mCurrentBid = mInput!!.text.toString().toInt()
            if (mCurrentBid < 0) mCurrentBid = 0
        } catch (e: NumberFormatException) {
            mCurrentBid = 0
        }

        // Any bid change hides the last win message.
        mWinText!!.visibility = View.INVISIBLE
        if (mCurrentBid == 0) {
            mBetText!!.visibility = View.INVISIBLE
        } else {
            mBetText!!.visibility = View.VISIBLE
            val betString = SpannableString("Сумма ставки: " + Util.convertToReadableValue(mCurrentBid))
            // 14 is the length of the bet prefix, so the span covers only the formatted amount.
            betString.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(mContext, R.font.ttnorms_bold)), 14, betString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Appends a detail for the current mode. For example, with type 2 and number 25 it
            // appends row 3, since ROWS[25] is 2 and the displayed row is 1-based.
            mBetText!!.text = TextUtils.concat(betString, if (mSelectedType == 0 && mSelectedNumber != -1) String.format(" (число %d)", mSelectedNumber) else if (mSelectedType == 1 && mSelectedNumber != -1) String.format(" (цвет %s)", getColorByNumber(mSelectedNumber)) else if (mSelectedType == 2 && mSelectedNumber != -1) String.format(" (ряд %d)", getRowByNumber(mSelectedNumber) + 1) else "")
        }
    }

    fun UpdateStartButton() {
        mStartBg.clearAnimation()
        // Start stays dim and unclickable until a mode and cell are chosen, the bid is at least
        // 1000 and no spin is running.
        if (mSelectedType == -1 || mSelectedNumber == -1 || mCurrentBid < 1000 || mSpinStatus) {
            mStartBg.animate().alpha(0.12f).setDuration(150).start()
            mStart!!.setOnClickListener(null)
        } else {
            mStartBg.animate().alpha(1.0f).setDuration(150).start()
            mStart!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startBet(mCurrentBid, mSelectedType, mSelectedNumber)
                }
            })
        }
    }

    /**
     * The central refresh that every selection, mode change and text edit calls; it rebuilds
     * listeners on each call, so no stale handler survives.
     */
    fun UpdateSelectedItems() {
        // A picked cell needs a mode; SetType(0) calls back into this method, so the rest runs
        // once with type 0.
        if (mSelectedNumber != -1 && mSelectedType == -1) {
            SetType(0)
            return
        }

        UpdateBetText()
        UpdateStartButton()

        for (i in 0 until ROWS_COUNT) {
            // Row labels are clickable only in row mode.
            if (mSelectedType == 2 && !mSpinStatus) {
                mRows[i]!!.mTextRow!!.setOnTouchListener(ButtonAnimator(mContext, mRows[i]!!.mTextRow))
                val finalI = i
                mRows[i]!!.mTextRow!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (mSpinStatus) return
                        // A row click selects the row's first cell, for example row 2 gives 20;
                        // isSelectedNumber then lights every cell whose ROWS entry matches.
                        mSelectedNumber = finalI * 10

                        UpdateSelectedItems()
                    }
                })
            } else {
                mRows[i]!!.mTextRow!!.setOnTouchListener(null)
                mRows[i]!!.mTextRow!!.setOnClickListener(null)
            }

            for (k in 0 until ITEMS_PER_ROW) {
                val number = i*ITEMS_PER_ROW + k
                // The cell's click listener is removed while it is highlighted, so clicking a lit
                // cell does nothing.
                if (isSelectedNumber(number) && !mSpinStatus) {
                    mRows[i]!!.mItems[k]!!.mBg!!.clearAnimation()
                    mRows[i]!!.mItems[k]!!.mBg!!.animate().alpha(1.0f).setDuration(150).start()
                    mRows[i]!!.mItems[k]!!.layout!!.setOnClickListener(null)
                } else {
                    mRows[i]!!.mItems[k]!!.mBg!!.clearAnimation()
                    mRows[i]!!.mItems[k]!!.mBg!!.animate().alpha(0.25f).setDuration(150).start()
                    mRows[i]!!.mItems[k]!!.layout!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (mSpinStatus) return
                            mSelectedNumber = number

                            UpdateSelectedItems()
                        }
                    })
                }
            }
        }
    }

    override fun onCreateView() {
        // The view is built only once; a shown panel is not inflated again.
        if (isShow()) return

        mView = (NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.casino_roulette, null) as ViewGroup

        val parentView = NvEventQueueActivity.getInstance().androidUI
        parentView.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val viewParams = mView.layoutParams as FrameLayout.LayoutParams
        viewParams.width = NvEventQueueActivity.getInstance().resources.getDimensionPixelSize(R.dimen._347sdp)
        viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        viewParams.gravity = Gravity.CENTER
        mView.layoutParams = viewParams

        mView.z = GlobalViewsZ.CASINO_ROULETTE

        mBetText = mView.findViewById(R.id.roulette_bet)
        mWinText = mView.findViewById(R.id.roulette_win)
        mClose = mView.findViewById(R.id.roulette_close)
        for (i in 0 until ROWS_COUNT) {
            mRows[i] = RouletteRow()
            // Row containers are looked up by name, roulette_row_0 to roulette_row_3.
            mRows[i]!!.layout = mView.findViewById(mContext.resources.getIdentifier("roulette_row_" + i, "id", mContext.packageName))
            mRows[i]!!.mTextRow = mRows[i]!!.layout!!.findViewById(R.id.roulette_row_text)

            for (j in 0 until ITEMS_PER_ROW) {
                mRows[i]!!.mItems[j] = RouletteRow.RouletteItem()
                // Item IDs repeat in every row, so the lookup is scoped to that row's layout.
                mRows[i]!!.mItems[j]!!.layout = mRows[i]!!.layout!!.findViewById(mContext.resources.getIdentifier("roulette_row_num_" + j, "id", mContext.packageName))
                mRows[i]!!.mItems[j]!!.layout!!.setOnTouchListener(ButtonAnimator(mContext, mRows[i]!!.mItems[j]!!.layout))
                mRows[i]!!.mItems[j]!!.mBg = mRows[i]!!.mItems[j]!!.layout!!.findViewById(R.id.roulette_row_num_bg)
            }
        }
        mModeNumber = mView.findViewById(R.id.btn_number)
        mModeColor = mView.findViewById(R.id.btn_color)
        mModeRow = mView.findViewById(R.id.btn_row)
        mInput = mView.findViewById(R.id.roulette_input)
        mStart = mView.findViewById(R.id.roulette_start)
        mStartBg = mView.findViewById(R.id.roulette_start_bg)

        mInput!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Programmatic text changes while disabled (during a spin) do not trigger a
                // refresh.
                if (!mInput!!.isEnabled) return
                UpdateSelectedItems()
            }
        })

        mStart!!.setOnTouchListener(ButtonAnimator(mContext, mStart))
        mModeNumber!!.setOnTouchListener(ButtonAnimator(mContext, mModeNumber))
        mModeColor!!.setOnTouchListener(ButtonAnimator(mContext, mModeColor))
        mModeRow!!.setOnTouchListener(ButtonAnimator(mContext, mModeRow))
        mClose!!.setOnTouchListener(ButtonAnimator(mContext, mClose))

        mClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                close()
            }
        })

        // Starts with no mode, no cell, no spin and bid 0.
        mSelectedType = -1
        mSelectedNumber = -1
        mSpinStatus = false
        mCurrentBid = 0

        // Stays GONE until Show makes it visible.
        mView.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Listeners come off before cancel so the end callback does not touch views being
        // destroyed.
        if (mAnimator != null) {
            mAnimator!!.removeAllListeners()
            mAnimator!!.removeAllUpdateListeners()
            mAnimator!!.cancel()
            mAnimator = null
        }
    }

    /**
     * Needs a focused view to get a window token; with nothing focused it does nothing.
     */
    private fun hideKeyboard() {
        if (mContext.currentFocus != null) {
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mContext.currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Native method, implemented outside Kotlin through JNI.
     */
    private external fun close()

    /**
     * Native method that receives the bid, the mode (0, 1 or 2) and the selected cell index.
     */
    private external fun startBet(bet: Int, mode: Int, number: Int)

    /**
     * Holds the view handles for one row: its container, its clickable label and its 10 cells.
     */
    private class RouletteRow {
        var layout: LinearLayout? = null
        var mTextRow: TextView? = null
        var mItems = arrayOfNulls<RouletteItem>(ITEMS_PER_ROW)

        class RouletteItem {
            var layout: FrameLayout? = null
            var mBg: ImageView? = null
        }
    }

    /**
     * Maps a cell's COLORS entry to a colour name: 0 is black, 1 is red and 2 is green; -1 and any
     * other entry get a fallback word.
     */
    fun getColorByNumber(number: Int): String {
        return if (number == -1) "залупный" else if (COLORS[number] == 0) "чёрный" else if (COLORS[number] == 1) "красный" else if (COLORS[number] == 2) "зелёный" else "залупный"
    }

    /**
     * Returns the 0-based row from ROWS, or -1 when nothing is selected.
     */
    fun getRowByNumber(number: Int): Int {
        return if (number == -1) -1 else ROWS[number]
    }

    /**
     * Says whether a cell belongs to the current bet in the current mode, which is how one click
     * can light many cells.
     */
    fun isSelectedNumber(number: Int): Boolean {
        if (mSelectedType == -1 || mSelectedNumber == -1) return false

        if (mSelectedType == 0 && mSelectedNumber == number) return true

        // In colour mode every cell with the same COLORS entry matches; for example, a selected
        // cell 2 (entry 1) lights all cells with entry 1.
        if (mSelectedType == 1 && COLORS[mSelectedNumber] == COLORS[number]) return true

        if (mSelectedType == 2 && ROWS[mSelectedNumber] == ROWS[number]) return true

        return false
    }

    companion object {
        /**
         * Row of each cell index; the entries equal index / 10.
         */
        private val ROWS = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3)
        /**
         * Colour code of each cell index (0, 1 or 2), read by getColorByNumber and
         * isSelectedNumber.
         */
        private val COLORS = intArrayOf(2, 0, 1, 1, 0, 1, 0, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 1, 0, 0, 1, 1, 1, 0, 1, 1, 0, 1, 0, 1, 0, 2)

        private const val ROWS_COUNT = 4
        private const val ITEMS_PER_ROW = 10
    }
}
