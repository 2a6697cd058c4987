/*
 * A callback dispatcher: one object implements several listener interfaces, and the mode fixed at
 * construction picks which branch of each callback runs and what type target is cast to. Text
 * input, donate item picks, snapshot bitmaps, downloaded drawables, file lists, JSON replies,
 * launch configs and account picks come in through these methods. Each branch updates the cast
 * screen's views, or queues a further request with a new dispatcher of another mode as its
 * callback. Target and mode are the only state, so a dispatcher must be built with a target whose
 * type matches its mode, or the cast throws ClassCastException.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair as Pair
import android.widget.Toast
import com.jalnozo.devtech.NvEventQueueActivity
import com.calledor.game.manager.NetworkManager.ImageResponseListener as ImageListener
import com.calledor.game.fragment.DownloadFragment.ResponseListener as ListsListener
import com.melmemex.core.ui.donate.DonateItem
import donate.DonateItemFragment
import com.melmemex.core.ui.donate.DonateItemSelectListener as DonateItemListener
import com.melmemex.core.ui.donate.DonateItem.eDonateItemType as DonateItemType
import donate.DonateReward
import donate.DonateRewardFragment
import donate.DonateRewardView
import download.TexturesCallback
import app.fraction.ui.ImageSetter
import launcher.AccountAction
import com.calledor.game.fragment.RecoverFragment as AccountPickerScreen
import com.calledor.game.fragment.CabinetFragment as AccountsScreen
import com.calledor.game.fragment.DialogFragment as AlertScreen
import com.calledor.game.fragment.StoryFragment as BannerScreen
import launcher.ClientCheck
import launcher.CloseAction
import launcher.DownloadRequest
import launcher.LaunchCallback
import launcher.CloseAction as LauncherAction
import launcher.LinkRequest
import launcher.NewsListScreen
import launcher.NotificationsScreen
import launcher.PaymentLoader
import com.calledor.game.manager.NetworkManager.StringResponseListener as ResponseListener
import launcher.ServerItemHolder
import launcher.UiAction
import launcher.UpdateAction
import com.calledor.game.structures.RecoverInfo as Account
import com.calledor.game.structures.FileData as GameFile
import model.LaunchConfig
import com.calledor.game.structures.ServerInfo as Server
import notice.NoticeTypes
import com.melmemex.core.util.SnapShotHelper.SnapShotListener as SnapshotListener
import storage.LauncherDatabase
import transitions.SlideTransition
import widget.Holder
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject
import app.donate.CoinAddFragment as DonateInputFragment
import com.melmemex.core.util.Util

/**
 * The members of TaskDispatcher that are not built (README, "Out of the build"): the donate kinds
 * of pages that exist nowhere (the item and reward pages: 10, 11, 14, 15, showReward) or stay out
 * (the coin top-up's input, 2),
 * the fraction screens' previews (ImageSetter: it sets f_2's image, out of the build, and an
 * x0_2 row's ImageItemHolder and ImageItemInfo, which exist nowhere; no fraction page constructs
 * these kinds), and the other version's launcher kinds (the texture
 * download, news, notices, links, launch config, account pick), whose screens and records exist
 * nowhere in this launcher and which nothing in the program constructs. Each goes back into
 * TaskDispatcher, with its interface, when what it needs is joined.
 */
class TaskDispatcherUnbuilt(@JvmField val target: Any, val mode: Int) : SnapshotListener, DonateItemListener, ListsListener, ImageListener, ResponseListener {

    /**
     * onTextSubmit's kind for the donate coin input (the rest is in TaskDispatcher).
     */
    fun onTextSubmit(text: String) {
        // Only mode 2 reacts; any other mode returns without touching target.
        when (mode) {
            2 -> {
                val fragment = target as DonateInputFragment
                // Surrounding whitespace is trimmed, so " 100 " reaches the fragment as "100".
                fragment.updateInput(text.trim())
                return
            }
        }
    }

    /**
     * Mode 15 is the only mode that handles a pick; other modes ignore it.
     */
    override fun onSelect(item: DonateItem) {
        when (mode) {
            15 -> {
                val fragment = target as DonateItemFragment
                val views = fragment.views
                // This is a reference comparison: tapping the same item object again changes
                // nothing, so its fade does not restart, while an equal but distinct object counts
                // as a new pick.
                if (views.selected !== item) {
                    views.selected = item
                    // NONE items skip the snapshot request and go by model id straight to the
                    // preview, which is set to alpha 0 first so the following calls start it from
                    // invisible.
                    if (item.type == DonateItemType.ITEM_TYPE_NONE) {
                        views.preview.clearAnimation()
                        fragment.views.preview.alpha = 0.0f
                        io.sentry.util.a_2.b(fragment.views.preview, item.modelId, fragment.context)
                        androidx.activity.d_2.s(fragment.views.preview, 1.0f, 300L)
                    } else {
                        // The snapshot callback wraps this dispatcher in mode 14, whose
                        // OnRenderComplete reaches the fragment through target.target. Width and
                        // height come from the preview's last measured size, which is 0 before the
                        // first layout pass.
                        views.preview.clearAnimation()
                        // Hiding the preview here keeps the previous item's picture off screen
                        // until the render callback sets the new one.
                        fragment.views.preview.alpha = 0.0f
                        (fragment.activity as NvEventQueueActivity).snapShotHelper
                            .RequestSnapShot(item.type.value, item.modelId, item.color1, item.color2, item.rotX, item.rotY, item.rotZ, item.zoom,
                                fragment.views.preview.measuredWidth, fragment.views.preview.measuredHeight, TaskDispatcher(this, 14))
                    }
                    // Vehicles get the eye icon and a view label instead of a price, so a
                    // vehicle's cost never appears on the button.
                    if (item.type == DonateItemType.ITEM_TYPE_VEHICLE) {
                        fragment.views.buttonIcon.setImageResource(R.drawable.ic_eye)
                        fragment.views.buttonText.setText("Смотреть")
                    } else {
                        fragment.views.buttonIcon.setImageResource(R.drawable.ic_buy)
                        val price = item.cost
                        // Only a positive cost is shown as a value, e.g. 1500 through
                        // convertToReadableValue; 0 or -1 both show the free label.
                        if (price > 0) {
                            fragment.views.buttonText.setText(Util.convertToReadableValue(price))
                        } else {
                            fragment.views.buttonText.setText("Бесплатно")
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Each branch hands the bitmap, which may be null, to a Runnable posted with runOnUiThread,
     * because Android views may only be changed on the UI thread.
     */
    override fun OnRenderComplete(bitmap: Bitmap?) {
        when (mode) {
            // Mode 10 posts through the reward view's own host activity rather than the global
            // instance.
            10 -> {
                (target as DonateRewardView).hostActivity.runOnUiThread(androidx.appcompat.widget.j_2(12, this, bitmap))
                return
            }
            // Modes 11 and 14 (and TaskDispatcher's 16) are the wrappers created by showReward and
            // onSelect. Their target is another TaskDispatcher, whose target is the fragment.
            11 -> {
                ((target as TaskDispatcher).target as DonateRewardFragment).activity!!.runOnUiThread(androidx.appcompat.widget.j_2(13, this, bitmap))
                // The activity is taken with !!, so a fragment already detached from its activity
                // throws here.
                return
            }
            14 -> {
                ((target as TaskDispatcher).target as DonateItemFragment).activity!!.runOnUiThread(androidx.appcompat.widget.j_2(14, this, bitmap))
                return
            }
            // Modes 19, 21 and 22 post through the singleton activity instance rather than one
            // reached from target.
            19 -> {
                NvEventQueueActivity.getInstance().runOnUiThread(androidx.appcompat.widget.j_2(17, this, bitmap))
                return
            }
            21 -> {
                NvEventQueueActivity.getInstance().runOnUiThread(androidx.appcompat.widget.j_2(19, this, bitmap))
                return
            }
            22 -> {
                NvEventQueueActivity.getInstance().runOnUiThread(androidx.appcompat.widget.j_2(20, this, bitmap))
                return
            }
            23 -> {
                // Mode 23 passes 0 as ImageSetter's last argument; every mode not listed above
                // falls to the else branch and passes 1.
                NvEventQueueActivity.getInstance().runOnUiThread(ImageSetter(this, bitmap, 0))
                return
            }
            else -> {
                NvEventQueueActivity.getInstance().runOnUiThread(ImageSetter(this, bitmap, 1))
                return
            }
        }
    }

    /**
     * Mode 1 fills a server row's icon; every other mode treats target as a SlideTransition whose
     * screen is a BannerScreen.
     */
    override fun onResponse(icon: Drawable?) {
        when (mode) {
            1 -> {
                val holder = target as ServerItemHolder
                holder.views.icon.setImageDrawable(icon)
                androidx.activity.d_2.z(holder.views.icon, 1.0f, 300L)
                return
            }
            else -> {
                val transition = target as SlideTransition
                (transition.screen as BannerScreen).pictureBack.setImageDrawable(icon)
                val screen = transition.screen
                val image: View = (screen as BannerScreen).pictureBack
                // The new picture starts one view-width off its place on the side of travel: for a
                // 400 px wide image, forward sets translationX to 400 and backward to -400, then
                // it slides to 0 while fading in over 150 ms.
                val direction = if (transition.forward) 1 else -1
                image.translationX = (image.width * direction).toFloat()
                screen.pictureBack.animate().alpha(1.0f).translationX(0.0f).setDuration(150L).start()
                return
            }
        }
    }

    /**
     * Both lists replace the screen's fields wholesale, the second going to extraItems; no view
     * refresh is triggered here.
     */
    override fun onResponse(paymentItems: ArrayList<GameFile>, paymentItems2: ArrayList<GameFile>) {
        val loader = target as PaymentLoader
        loader.screen.extraItems = paymentItems2
        loader.screen.items = paymentItems
    }

    /**
     * The mode picks how the JSON reply is read; for a mode not named below, the else branch
     * treats target as a LinkRequest.
     */
    override fun onResponse(response: String) {
        when (mode) {
            3 -> {
                val holder = target as Holder
                val request = holder.owner as DownloadRequest
                // The reply is used only while this server is still in activeDownloads, so a reply
                // for a download no longer listed is dropped without any message.
                if (request.screen.activeDownloads.containsKey(request.server)) {
                    try {
                        val files = ArrayList<GameFile>()
                        val pendingFiles = ArrayList<Any?>()
                        val checkedFiles = ArrayList<Any?>()
                        // Each entry needs name, size, hash, path and url as strings; size is read
                        // as a decimal string and converted to Long.
                        val filesJson = JSONObject(response).getJSONArray("files")
                        for (i in 0 until filesJson.length()) {
                            files.add(
                                GameFile(
                                    filesJson.getJSONObject(i).getString("name"),
                                    filesJson.getJSONObject(i).getString("size").toLong(),
                                    filesJson.getJSONObject(i).getString("hash"),
                                    filesJson.getJSONObject(i).getString("path"),
                                    filesJson.getJSONObject(i).getString("url")
                                )
                            )
                        }
                        // The first file whose path contains the textures entry is taken; when
                        // none matches, the throw sends control to the same catch as malformed
                        // JSON.
                        var texturesFile: GameFile? = null
                        for (file in files) {
                            if (file.path.contains("NORNEREL/textures.dat")) {
                                texturesFile = file
                                break
                            }
                        }
                        if (texturesFile == null) {
                            throw JSONException("Invalid textures.dat")
                        }
                        val downloadRequest = (target as Holder).owner as DownloadRequest
                        // The textures file is fetched next, and TexturesCallback gets the full
                        // file list plus the two empty lists created above.
                        downloadRequest.screen.mainActivity.networkManager.addStringRequestToQueue(downloadRequest.screen, texturesFile.url, null, false, false, 0L,
                            TexturesCallback(this, files, checkedFiles, pendingFiles), null)
                        return
                    } catch (e: JSONException) {
                        // Any parse failure, including a missing textures entry, posts UiAction
                        // mode 5 to the UI thread.
                        request.screen.mainActivity.runOnUiThread(UiAction(this, 5))
                    }
                }
            }
            5 -> {
                try {
                    val json = JSONObject(response)
                    val screen = target as NewsListScreen
                    // The feed parses the JSON first; the adapter then gets a copy of the entries
                    // and the content view is set to 0, which is View.VISIBLE.
                    screen.feed.parse(json)
                    val adapter = screen.adapter
                    val entries = screen.feed.entries
                    adapter.items = ArrayList(entries)
                    adapter.d()
                    screen.contentView.visibility = 0
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            6 -> {
                try {
                    val json = JSONObject(response)
                    val holder = (target as TaskDispatcher).target as Holder
                    val playScreen = holder.owner as PlayScreen
                    // A present, non-null error wins; otherwise "success" must exist, or getString
                    // throws and the catch only logs, so no dialog is shown.
                    if (json.has("error") && !json.isNull("error")) {
                        val error = json.getString("error")
                        (playScreen.mainActivity.GetUI(AlertScreen::class.java) as AlertScreen).showDialog(R.drawable.ic_launcher_alert, error, "",
                            playScreen.mainActivity.resources.getString(R.string.launcher_close), null, CloseAction(this, 0))
                    } else {
                        val success = json.getString("success")
                        (playScreen.mainActivity.GetUI(AlertScreen::class.java) as AlertScreen).showDialog(R.drawable.ic_launcher_alert, success, "",
                            playScreen.mainActivity.resources.getString(R.string.launcher_close), null, CloseAction(this, 1))
                        // The server list cache is dropped before the reloads so both screens refetch
                        // the characters. The server's saved account slots are dropped after that.
                        playScreen.mainActivity.networkManager.removeCacheFromUrl(playScreen.mainActivity.networkDatabase.serversUrl)
                        playScreen.mainActivity.notifyDataChangedByUI(PlayScreen::class.java)
                        playScreen.mainActivity.notifyDataChangedByUI(AccountsScreen::class.java)
                        playScreen.deleteSavedCharacters(holder.value as Server)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            8 -> {
                val check = target as ClientCheck
                try {
                    val json = JSONObject(response)
                    // The reply is stored before the version check, which reads it from the update
                    // database.
                    check.playScreen.mainActivity.updateDatabase.setData(json)
                    // An outdated client gets a yes/no question answered through UpdateAction
                    // modes 0 and 1; a current one goes straight to prepareToPlayGame.
                    if (!check.playScreen.mainActivity.updateDatabase.isActualClientVersion()) {
                        (check.playScreen.mainActivity.GetUI(AlertScreen::class.java) as AlertScreen).showDialog(R.drawable.ic_launcher_question,
                            check.playScreen.mainActivity.resources.getString(R.string.update_client_info),
                            check.playScreen.mainActivity.resources.getString(R.string.update_client_btn_yes),
                            check.playScreen.mainActivity.resources.getString(R.string.update_client_btn_no),
                            UpdateAction(this, 0), UpdateAction(this, 1))
                    } else {
                        check.playScreen.prepareToPlayGame()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(check.playScreen.mainActivity, R.string.launcher_launch_error, Toast.LENGTH_SHORT).show()
                    // On a bad reply the play-request flag is cleared after the error toast.
                    check.playScreen.mButtonPlayRequest = false
                }
            }
            12 -> {
                try {
                    val json = JSONObject(response)
                    (target as NotificationsScreen).showNotice(NoticeTypes.parse(json.getString("type").uppercase()), json.getString("text"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {
                val link = target as LinkRequest
                val json: JSONObject
                try {
                    json = JSONObject(response)
                    // An error in the reply shows a dialog and stops, so neither the store page
                    // nor the link is opened.
                    if (json.has("error") && !json.isNull("error")) {
                        val error = json.getString("error")
                        (link.item.menu.profileScreen.mainActivity.GetUI(AlertScreen::class.java) as AlertScreen).showDialog(R.drawable.ic_launcher_alert, error, "",
                            link.item.menu.profileScreen.mainActivity.resources.getString(R.string.launcher_close), null, LauncherAction(this, 10))
                        return
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return
                }
                // Kind 2 first tries a store-page intent limited to the store app's package; if
                // launching it throws, control falls through to the plain link below.
                if (link.item.kind == 2) {
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.launcher"))
                        intent.setPackage("com.android.vending")
                        link.item.menu.profileScreen.mResultLauncher.launch(intent)
                        return
                    } catch (e: Exception) {
                        // Falls back to opening the plain link
                    }
                }
                val url: String
                try {
                    // The link needs a "url" field; without one the error is logged and nothing
                    // opens.
                    url = json.getString("url")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return
                }
                try {
                    val intent2 = Intent("android.intent.action.VIEW", Uri.parse(url))
                    link.item.menu.profileScreen.mResultLauncher.launch(intent2)
                } catch (e: Exception) {
                    // A launch failure, for example no app able to handle the link, shows the
                    // browser error toast.
                    Toast.makeText(link.item.menu.profileScreen.mainActivity, R.string.launcher_browser_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun onLaunchConfigLoaded(config: LaunchConfig?) {
        val holder = target as Holder
        // A null config means loading failed: the user gets a toast and the play-request flag is
        // cleared.
        if (config == null) {
            Toast.makeText((holder.owner as PlayScreen).mainActivity, R.string.launcher_launch_error, Toast.LENGTH_SHORT).show()
            (holder.owner as PlayScreen).mButtonPlayRequest = false
        } else {
            // use closes the database even if a save throws; the holder's value is saved as the
            // file list before the config.
            LauncherDatabase((holder.owner as PlayScreen).mainActivity, 1).use { database ->
                database.saveFiles(holder.value as ArrayList<*>)
                database.saveConfig(config)
            }
            val screen = holder.owner as PlayScreen
            val args = LinkedList<NameValuePair>()
            val param = screen.launchParam
            // The screen's own non-empty launch param is preferred; a null or empty one falls back
            // to the saved preference, and with neither no "p" argument is sent.
            if (param != null && param.isNotEmpty()) {
                args.add(Pair("p", screen.launchParam))
            } else if (screen.mainActivity.prefs.launchParam != null) {
                args.add(Pair("p", screen.mainActivity.prefs.launchParam))
            }
            val activity = screen.mainActivity
            // The play request then goes out with LaunchCallback mode 0 as its reply handler.
            activity.networkManager.addStringRequestToQueue(screen, activity.networkDatabase.playUrl, args, false, true, 0L, LaunchCallback(screen, 0), null)
        }
    }

    fun showReward(reward: DonateReward) {
        val fragment = target as DonateRewardFragment
        // This is a reference check: the same reward object shown again returns at once, so its
        // fades do not replay.
        if (fragment.current === reward) {
            return
        }
        fragment.current = reward
        fragment.views.title.clearAnimation()
        fragment.views.title.alpha = 0.0f
        fragment.views.title.setText(reward.title)
        // Title and description are set while invisible and then fade to full alpha over 300 ms.
        fragment.views.title.animate().alpha(1.0f).setDuration(300L)
        fragment.views.description.clearAnimation()
        fragment.views.description.alpha = 0.0f
        fragment.views.description.setText(reward.description)
        fragment.views.description.animate().alpha(1.0f).setDuration(300L)
        // NONE rewards use a plain image by model id, like NONE donate items, instead of a
        // snapshot.
        if (reward.type == DonateItemType.ITEM_TYPE_NONE) {
            fragment.views.preview.clearAnimation()
            fragment.views.preview.alpha = 0.0f
            io.sentry.util.a_2.b(fragment.views.preview, reward.model, fragment.context)
            androidx.activity.d_2.s(fragment.views.preview, 1.0f, 300L)
        } else {
            fragment.views.preview.clearAnimation()
            fragment.views.preview.alpha = 0.0f
            (fragment.activity as NvEventQueueActivity).snapShotHelper
                .RequestSnapShot(reward.type.code, reward.model, reward.variant, reward.rotX, reward.rotY, reward.rotZ, reward.zoom, reward.color,
                    NvEventQueueActivity.getInstance().resources.getDimension(R.dimen._88sdp).toInt(),
                    NvEventQueueActivity.getInstance().resources.getDimension(R.dimen._88sdp).toInt(),
                    TaskDispatcher(this, 11))
        }
        fragment.views.background.clearAnimation()
        fragment.views.background.alpha = 0.0f
        // The background image is replaced and faded in for every new reward, whatever its type.
        io.sentry.util.a_2.b(fragment.views.background, reward.backgroundImage, fragment.context)
        androidx.activity.d_2.s(fragment.views.background, 1.0f, 300L)
    }

    /**
     * Mode 7 binds the picked account to a server; every other mode treats target as the account
     * picker screen.
     */
    fun onAccountSelected(account: Account?) {
        when (mode) {
            7 -> {
                val holder = target as Holder
                // Without an account, the server's saved account slots are dropped and nothing is bound.
                if (account == null) {
                    (holder.owner as PlayScreen).deleteSavedCharacters(holder.value as Server)
                } else {
                    // The server id, account id and token go as name/value pairs in the request.
                    val args = LinkedList<NameValuePair>()
                    args.add(Pair("serverId", (holder.value as Server).id.toString()))
                    args.add(Pair("accId", account.accId.toString()))
                    args.add(Pair("token", account.token))
                    val screen: LauncherScreen = holder.owner as PlayScreen
                    val activity = screen.mainActivity
                    // The reply is handled by mode 6, which reports the result and, on success, drops
                    // the server's saved account slots.
                    activity.networkManager.addStringRequestToQueue(screen, activity.networkDatabase.selectRecoveryChar, args, false, true, 0L, TaskDispatcher(this, 6), null)
                }
            }
            else -> {
                // A null account on the picker shows the not-found dialog instead of a
                // confirmation.
                if (account == null) {
                    (target as AccountPickerScreen).showNotFoundDialog()
                } else {
                    // The confirmation names the account; approving runs AccountAction 2 with that
                    // account, cancelling runs LauncherAction mode 7.
                    val picker: LauncherScreen = target as AccountPickerScreen
                    (picker.mainActivity.GetUI(AlertScreen::class.java) as AlertScreen).showDialog(R.drawable.ic_launcher_question,
                        picker.mainActivity.resources.getString(R.string.launcher_select_account_request, account.name),
                        picker.mainActivity.resources.getString(R.string.launcher_approve),
                        picker.mainActivity.resources.getString(R.string.launcher_cancel),
                        AccountAction(2, this, account), LauncherAction(this, 7))
                }
            }
        }
    }
}
