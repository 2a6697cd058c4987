/*
 * Routes callbacks from many unrelated sources through one class. Each instance pairs a target
 * object with a mode number. Each interface method casts the target to the type it expects and,
 * where several users share a method, branches on the mode. Chat, dialogs, the HUD message timer,
 * donate pages, parking, the social screen and sign-in retry pass such an instance in as their
 * listener, and the event is written back into the target's views or state. An instance keeps only
 * its two constructor values, so call order is up to the callers.
 */
package app.dispatch

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.nornerel.core.raknet.BitStream
import com.nornerel.core.ui.dialog.DialogManager
import com.nornerel.core.ui.hud.ChatManager
import com.nornerel.core.ui.hud.HudManager
import com.calledor.game.R
import com.jalnozo.devtech.NvEventQueueActivity
import com.melmemex.core.ui.donate.DonateItem
import com.melmemex.core.ui.donate.DonateItemSelectListener as DonateItemListener
import com.melmemex.core.ui.donate.DonateItem.eDonateItemType as DonateItemType
import com.melmemex.core.util.SnapShotHelper.SnapShotListener as SnapshotListener
import com.melmemex.core.util.Util
import app.donate.DonateSubscribeFragment
import app.donate.DonateMoneyAddFragment as ExchangeDialog

import channels.ChannelSource


import flowimpl.ChannelCollectBlock
import flowimpl.CheckedCollector
import flowimpl.FlowScopeCoroutine

import flowops.FlowBlock
import flowops.MappingCollector


import app.keyboard.Router as InputListener

import com.calledor.game.fragment.LauncherUI as LauncherScreen
import com.calledor.game.fragment.MainFragment as PlayScreen
import com.calledor.game.fragment.SocialFragment as ProfileScreen
import launcher.SignInRetry

import lorvidor.PacketHandler as ParkingController

import rpc.PacketPriority
import rpc.PacketReliability
import rpc.RpcId

import app.parking.ParkingFragment as ParkingScreen

import anim.AnimationValue as CountdownTimer
import anim.EventListener as TimerCancelListener
import anim.EventListener as TimerFinishListener
import anim.AnimationListener as TimerTickListener

import widget.BoundsCallback
import androidx.recyclerview.widget.RecyclerView.LayoutParams as ItemLayoutParams
import androidx.recyclerview.widget.RecyclerView.LayoutManager as ListLayout

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The mode must match the kind of target that callers pass in. A mismatched pair fails with
 * ClassCastException at the first cast inside whichever method is called.
 */
class TaskDispatcher(@JvmField val target: Any, val mode: Int) : TimerTickListener, InputListener, TimerFinishListener, BoundsCallback, OnCompleteListener<Any?>, ActivityResultCallback<ActivityResult>, Flow<Any?>, SnapshotListener, DonateItemListener {

    /**
     * A bare flow block gets mode 1, which collect treats as a suspend lambda over a
     * FlowCollector.
     */
    constructor(block: FlowBlock) : this(block, 1)

    /**
     * The HUD's message timer ran its course (the timer's end listener): the next message is shown.
     */
    override fun onFinish() {
        // The timer is restarted with a ten-second duration on every finish, even when no message
        // is advanced, so the rotation keeps ticking.
        val hud = target as HudManager
        val timer = hud.messageTimer
        timer.duration = 10000L
        timer.start()
        // An index of -1 leaves the current message in place; only the restart above happens.
        if (HudManager.messageIndex != -1) {
            var message: String?
            // Advances to the next slot holding a message longer than five characters
            do {
                // The index wraps over five slots: from 4 it goes to 5, which resets it to 0.
                if (++HudManager.messageIndex >= 5) {
                    HudManager.messageIndex = 0
                }
                message = hud.messages[HudManager.messageIndex]
            } while (message == null || message.length <= 5)
            hud.showMessage()
        }
    }

    /**
     * A cancelled timer does nothing.
     */
    override fun onCancel() {
    }

    /**
     * Chooses how values reach the collector by mode. In mode 0 the target is another flow. In
     * mode 1 it is a suspend block. Any other mode treats the target as a channel source.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Each upstream value passes through a MappingCollector built with the fixed argument
            // 0 before it reaches the caller's collector.
            0 -> (target as Flow<Any?>).collect(MappingCollector(collector, 0))
            1 -> {
                // The checked collector is bound to the coroutine context of this collect call.
                val safeCollector = CheckedCollector(collector, coroutineContext)
                try {
                    (target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    // Runs whether the block returns, throws or is cancelled, so the checked
                    // collector's intercepted state is never left behind.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                // Runs the collecting block in its own scope, starting it undispatched
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val block = ChannelCollectBlock(target as ChannelSource, collector, null)
                    val scope = FlowScopeCoroutine(continuation, continuation.context)
                    val result = io.sentry.util.a_2.B0(scope, scope, block)
                    // COROUTINE_SUSPENDED is passed on so the caller suspends until the scope
                    // resumes the continuation. Any other result means the work ended
                    // synchronously, and Unit is returned at once.
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
        }
    }

    /**
     * Runs when the launched activity returns, whatever its result code, because the result is not
     * inspected.
     */
    override fun onActivityResult(result: ActivityResult) {
        val screen: LauncherScreen = target as ProfileScreen
        val activity = screen.mainActivity
        // The bonus info cache is dropped before the reloads so both screens fetch the fresh state
        // instead of the cached response.
        activity.networkManager.removeCacheFromUrl(activity.networkDatabase.socialBonusInfoUrl)
        screen.mainActivity.notifyDataChangedByUI(PlayScreen::class.java)
        screen.mainActivity.notifyDataChangedByUI(ProfileScreen::class.java)
    }

    /**
     * Mode 1 ignores submitted text, mode 9 treats it as a coin amount for the exchange dialog,
     * and every other mode sends it as chat.
     */
    override fun onTextSubmit(text: String) {
        when (mode) {
            1 -> return
            9 -> {
                val dialog = target as ExchangeDialog
                val trimmedText = text.trim()
                if (dialog.views.sumText != null) {
                    var amount = 0
                    try {
                        // For example, with a balance of 40, the input " 75 " is trimmed and
                        // parsed to 75, clamped to 40, and shown in readable form. Zero, negative
                        // or non-numeric input blanks the field instead.
                        amount = Integer.parseInt(trimmedText)
                        if (amount > 0) {
                            val maxAmount = dialog.coinBalance
                            if (amount > maxAmount) {
                                amount = maxAmount
                            }
                            dialog.views.sumText.setText(Util.convertToReadableValue(amount))
                        } else {
                            dialog.views.sumText.setText("")
                        }
                    } catch (e: NumberFormatException) {
                        dialog.views.sumText.setText("")
                    }
                    // The decision is made on the field's text rather than on amount, so a blanked
                    // field always resets the selection to 0 and hides the result line (8 is
                    // View.GONE).
                    if (dialog.views.sumText.text.toString() == "") {
                        dialog.views.sumResultText.visibility = 8
                        dialog.selectedCoins = 0
                    } else {
                        dialog.selectedCoins = amount
                        dialog.views.sumResultText.visibility = 0
                        // The shown price is the amount times 1000. For example, 40 coins becomes
                        // convertToReadableValue(40000) followed by the currency suffix; the field
                        // is made visible with 0, View.VISIBLE.
                        dialog.views.sumResultText.setText(Util.convertToReadableValue(amount * 1000) + " руб")
                    }
                }
                return
            }
            else -> {
                val manager = target as ChatManager
                // After sending, onTextInput(null) clears the pending text and hides the input
                // panel.
                manager.sendMessage(text)
                onTextInput(null)
                return
            }
        }
    }

    /**
     * A shop item picked on a C donate page: the goods tabs' cards (3, 5 to 7, 13) hand it to the
     * donate manager; the subscription page's list (17) shows it in the page's detail block.
     */
    override fun onSelect(item: DonateItem) {
        when (mode) {
            3, 4, 5, 6, 7, 13 -> {
                NvEventQueueActivity.getInstance().donateManager.showItem(item)
                return
            }
            else -> {
                val fragment = target as DonateSubscribeFragment
                val list = fragment.views.items
                var item2 = item
                // When the fragment holds a list, the matching entry from it replaces the passed
                // item, or its first element when the item is not in the list.
                if (list != null) {
                    // indexOf returns -1 for an item not in the list; coerceAtLeast(0) turns that
                    // into the first element instead of an out-of-range read.
                    item2 = list[list.indexOf(item).coerceAtLeast(0)] as DonateItem
                }
                val views = fragment.views
                // The identity check skips all view updates when the same item is picked again.
                if (views.item !== item2) {
                    views.item = item2
                    // Both branches clear any running animation and set alpha to 0, so the old
                    // picture is hidden before the new one arrives.
                    if (item2.type == DonateItemType.ITEM_TYPE_NONE) {
                        views.itemImage.clearAnimation()
                        fragment.views.itemImage.alpha = 0.0f
                        io.sentry.util.a_2.b(fragment.views.itemImage, item2.modelId, fragment.context)
                        androidx.activity.d_2.s(fragment.views.itemImage, 1.0f, 300L)
                    } else {
                        views.itemImage.clearAnimation()
                        fragment.views.itemImage.alpha = 0.0f
                        (fragment.activity as NvEventQueueActivity).snapShotHelper
                            .RequestSnapShot(item2.type.value, item2.modelId, item2.color1, item2.color2, item2.rotX, item2.rotY, item2.rotZ, item2.zoom,
                                fragment.views.itemImage.measuredWidth, fragment.views.itemImage.measuredHeight, TaskDispatcher(this, 16))
                    }
                    // For example, price 150 shows "150 на 30 дней". The price is not run through
                    // Util.convertToReadableValue here.
                    fragment.views.costText.setText("${item2.cost} на 30 дней")
                    // Selects the subscribe or the cancel styling, icon and label by the item's
                    // isSubscribed flag.
                    if (!item2.isSubscribed) {
                        fragment.views.buyButtonBg.setImageResource(R.drawable.bg_donate_button_details)
                        fragment.views.buyButtonImage.setImageResource(R.drawable.ic_subscribe)
                        fragment.views.buyButtonText.setText(fragment.context!!.resources.getString(R.string.donate_subscribe))
                    } else {
                        fragment.views.buyButtonBg.setImageResource(R.drawable.bg_donate_button_negative)
                        fragment.views.buyButtonImage.setImageResource(R.drawable.ic_cancel_subscribe)
                        fragment.views.buyButtonText.setText(fragment.context!!.resources.getString(R.string.donate_unsubscribe))
                    }
                    // The literal text "NULL" marks an item with no due date, and the due-date row
                    // is hidden with 8, View.GONE.
                    if (item2.dueDate == "NULL") {
                        fragment.views.dueDateLayout.visibility = 8
                    } else {
                        fragment.views.dueDateLayout.visibility = 0
                        if (!item2.isSubscribed) {
                            fragment.views.dueDateText.setText(fragment.context!!.resources.getString(R.string.donate_time))
                        } else {
                            fragment.views.dueDateText.setText(fragment.context!!.resources.getString(R.string.donate_autobuy))
                        }
                        fragment.views.dueDate.setText(item2.dueDate)
                    }
                }
                return
            }
        }
    }

    /**
     * A preview rendered by the engine for a donate page (16 the subscription page's item, 18 the
     * vehicle preview) or the family's graffiti colour page (20): the picture goes in on the main
     * thread.
     */
    override fun OnRenderComplete(bitmap: Bitmap?) {
        // Modes other than 16, 18 and 20 drop the bitmap.
        when (mode) {
            16 -> {
                ((target as TaskDispatcher).target as DonateSubscribeFragment).activity!!.runOnUiThread(androidx.appcompat.widget.j_2(15, this, bitmap))
                return
            }
            18 -> {
                NvEventQueueActivity.getInstance().runOnUiThread(androidx.appcompat.widget.j_2(16, this, bitmap))
                return
            }
            20 -> {
                NvEventQueueActivity.getInstance().runOnUiThread(androidx.appcompat.widget.j_2(18, this, bitmap))
                return
            }
        }
    }

    /**
     * Only mode 1 reacts, and only while the dialog is active and its style is 1 or 3.
     */
    override fun onHeightChanged(height: Int) {
        when (mode) {
            1 -> {
                val manager = target as DialogManager
                if (manager.isActive()) {
                    val dialogStyle = DialogManager.dialogType
                    if (dialogStyle == 1 || dialogStyle == 3) {
                        // For example, a height of 150 makes the input wrap its content (-2 is
                        // WRAP_CONTENT) and centres the body (17 is Gravity.CENTER). A height of
                        // 151 gives the input a fixed 30sdp height and pins the body to the top
                        // centre (49 is TOP | CENTER_HORIZONTAL).
                        if (height <= 150) {
                            val layoutParams = manager.inputField.layoutParams
                            layoutParams.height = -2
                            manager.inputField.layoutParams = layoutParams
                            val params = manager.dialogBody.layoutParams as FrameLayout.LayoutParams
                            params.gravity = 17
                            manager.dialogBody.layoutParams = params
                        } else {
                            val layoutParams = manager.inputField.layoutParams
                            layoutParams.height = manager.activity.resources.getDimensionPixelSize(R.dimen._30sdp)
                            manager.inputField.layoutParams = layoutParams
                            val params = manager.dialogBody.layoutParams as FrameLayout.LayoutParams
                            params.gravity = 49
                            manager.dialogBody.layoutParams = params
                        }
                    }
                }
                return
            }
            else -> return
        }
    }

    override fun onUpdate(timer: CountdownTimer) {
        (target as StatPanel).progressBar.setProgress(timer.value.toInt())
    }

    /**
     * Modes 1, 2 and 9 ignore input changes. Other modes store the text in the shared static
     * pendingText, where null clears it, and close the input panel if it is open.
     */
    override fun onTextInput(message: String?) {
        when (mode) {
            1, 2, 9 -> return
            else -> {
                ChatManager.pendingText = message
                val t = target as ChatManager
                if (t.inputVisible) {
                    t.chatList.setVerticalScrollBarEnabled(false)
                    t.chatList.setEnableScrolling(false)
                    // Scrolling is locked and the list jumps to its newest message before the
                    // panel fades out over 300 ms. The panel is then marked hidden and the layout
                    // refreshed.
                    t.chatList.scrollToPosition(ChatManager.messages.size - 1)
                    t.inputPanel.clearAnimation()
                    androidx.activity.d_2.z(t.inputPanel, 0.0f, 300L)
                    t.inputVisible = false
                    ChatManager.refreshLayout(t)
                }
            }
        }
    }

    /**
     * Mode 0 measures along the horizontal axis and other modes along the vertical one. For
     * example, right 200 plus a 4 px decoration plus an 8 px margin gives 212.
     */
    fun getEndMargin(view: View): Int {
        val edge: Int
        val margin: Int
        when (mode) {
            0 -> {
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
                edge = view.right + (target as ListLayout).getRightDecorationWidth(view)
                margin = layoutParams.rightMargin
            }
            else -> {
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
                edge = view.bottom + (target as ListLayout).getBottomDecorationHeight(view)
                margin = layoutParams.bottomMargin
            }
        }
        return edge + margin
    }

    /**
     * Mirrors getEndMargin on the leading side: left 50 minus a 4 px decoration minus an 8 px
     * margin gives 38.
     */
    fun getStartMargin(view: View): Int {
        val edge: Int
        val margin: Int
        when (mode) {
            0 -> {
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
                edge = view.left - (target as ListLayout).getLeftDecorationWidth(view)
                margin = layoutParams.leftMargin
            }
            else -> {
                val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
                edge = view.top - (target as ListLayout).getTopDecorationHeight(view)
                margin = layoutParams.topMargin
            }
        }
        return edge - margin
    }

    /**
     * The last usable coordinate inside the layout. For example, a width of 1080 with right
     * padding 16 gives 1064 in mode 0.
     */
    fun getRemainingSpace(): Int = when (mode) {
        0 -> (target as ListLayout).width - (target as ListLayout).paddingRight
        else -> (target as ListLayout).height - (target as ListLayout).paddingBottom
    }

    /**
     * Sends a two-byte parking RPC: the byte 2 followed by the value. Only the value's low eight
     * bits are sent, so 300 arrives as 44. The stream is closed by use once the send call returns
     * or throws.
     */
    fun sendParkingRequest(value: Int) {
        BitStream().use { stream ->
            stream.writeByte(2.toByte())
            stream.writeByte(value.toByte())
            ((target as ParkingController).target as ParkingScreen).activity.rakClient
                .SendRPC(RpcId.PARKING, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE)
        }
    }

    /**
     * The task's outcome is not checked; any completion launches the sign-in intent again through
     * the screen's launcher.
     */
    override fun onComplete(task: Task<Any?>) {
        val retry = target as SignInRetry
        val signInIntent = retry.screen.mainActivity.googleSignInClient.signInIntent
        retry.screen.googleLauncher.launch(signInIntent)
    }
}
