/*
 * Shows a modal full-screen progress screen and runs one background worker that brings either the
 * game client or its data files up to date, then hides itself. beginDownload sets the mode, waits
 * for the GPU type from SurfaceFragment and calls startDownloadThread. That worker builds the list
 * of missing files, checks free space, and then downloads the client APK, several archive parts
 * that are unpacked as one zip stream, or single files. Download callbacks post UI updates through
 * mView while the worker polls shared flags in 10 ms sleeps, and interrupting the worker cancels
 * the active download. requestMissedFilesList can also be used by other screens, tracked per
 * LauncherUI in mQueueMap.
 */
package com.calledor.game.fragment

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.calledor.game.MainActivity
import com.calledor.game.R
import com.calledor.game.manager.NetworkManager
import com.calledor.game.structures.FileData
import com.melmemex.core.views.CustomTypefaceSpan

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.security.MessageDigest
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import org.json.JSONException
import org.json.JSONObject

/**
 * The hosting MainActivity goes to LauncherUI; the init block reads the external files dir from
 * mContext, so mContext must be usable during construction.
 */
class DownloadFragment(activity: MainActivity?) : LauncherUI(activity) {
    /**
     * Client modes download and install an APK; data modes download game files. REINSTALL_CLIENT
     * and UPDATE_CLIENT follow the same path. REINSTALL_DATA differs from UPDATE_DATA only in that
     * every listed file counts as missing and is deleted first.
     */
    enum class eDownloadType {
        UPDATE_CLIENT, UPDATE_DATA, REINSTALL_CLIENT, REINSTALL_DATA
    }

    private lateinit var mLogo: ImageView
    private lateinit var mRenderImage: ImageView
    private lateinit var mRenderText: TextView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mProgressText: TextView
    private lateinit var mFaqText: TextView
    private lateinit var mType: eDownloadType
    private lateinit var mMainLayout: ConstraintLayout
    /**
     * Handler on the main looper that carries only the tip-rotation callbacks, so
     * removeCallbacksAndMessages(null) on show, hide, destroy and each rotation step stops or
     * resets the five-second cycle.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Tips cycled by nextRenderGuide; mCurrentRenderText is kept within 0 until RENDER_TEXTS.size
     * by the wrap check there.
     */
    private val RENDER_TEXTS = arrayOf(
        "МАТРЁШКА - лучшая игра жанра Role Play, открывшая за год 7 серверов.",
        "В последнем обновлении вам больше не нужно каждый раз вводить пароль заходя на сервер.",
        "У вас есть технические или игровые вопросы? Нажмите на текст внизу экрана.",
        "Команда опытных разработчиков день и ночь работает для обеспечения комфортной игры каждому",
        "На главной странице можно узнать последние новости игры. Так же в настройках можно найти ссылки на наши социальные сети.",
        "У нас доступна удобнейшая авторизация через Google и ВКонтакте."
    )
    private var mCurrentRenderText = 0
    /**
     * Numeric suffix of the drawable name render_pic_N; pictures are looked up by name at runtime
     * and the index returns to 0 at the first number with no resource.
     */
    private var mCurrentRenderImage = 0
    /**
     * One entry per requesting screen. It first holds an unstarted placeholder thread for the
     * pending network request, then the worker that parses the response. Results posted back are
     * compared with this entry, so answers from a replaced or cancelled request are dropped.
     */
    private val mQueueMap = ArrayMap<LauncherUI, Thread>()
    /**
     * Filled from SurfaceFragment before the worker starts; it decides which texture variants are
     * kept and which archive list getArchivesUrlsList returns.
     */
    private var mGPUType: SurfaceFragment.eGPUType? = null
    /**
     * Volatile because the download worker polls it in loadMissedFilesList while the UI thread
     * assigns it; null means the list has not arrived yet.
     */
    @Volatile private var mMissedFilesList: ArrayList<FileData>? = null
    /**
     * Set by loadMissedFilesList. It makes updateData choose updateDataZip over updateDataNoZip
     * and makes neededMemory add room for the archive parts.
     */
    private var isArchiveDownload = false
    /**
     * External files dir of the app that holds the game data; fDownloadStorage is its Downloads
     * subfolder, used for archive parts, the APK and the settings backups.
     */
    private val fInternalStorage: File?
    private val fDownloadStorage: File

    /**
     * Inflates the layout, attaches it full size to the activity's launcher container, builds the
     * progress drawable and leaves the view GONE until transactionShow. It returns early when the
     * screen is already shown.
     */
    protected override fun onCreateView() {
        if (isShow()) return
        mView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.fragment_download,
            null
        ) as ViewGroup
        // addView creates the layout params; they are read back and set to MATCH_PARENT again so
        // the root fills the container whatever params type the container produced.
        mContext.launcherUI.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutParams: FrameLayout.LayoutParams = mView.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mView.setLayoutParams(layoutParams)
        mMainLayout = mView.findViewById(R.id.main_layout)
        mLogo = mView.findViewById(R.id.download_logo)
        mRenderImage = mView.findViewById(R.id.download_render)
        mRenderText = mView.findViewById(R.id.download_guide_text)
        mProgressBar = mView.findViewById(R.id.download_progressbar)
        mProgressText = mView.findViewById(R.id.download_text)
        mFaqText = mView.findViewById(R.id.faq_text)
        // Looping gradient animation used as the indeterminate progress drawable
        val animation = AnimationDrawable()
        animation.setOneShot(false)
        // 120 frames of 16 ms give a cycle of about 1.92 s. Each block of 40 frames moves a
        // fraction from 0 to 0.975 in steps of 0.025 between the two gradient colours, so the
        // second colour enters at the left end, moves to the right end, and then fades out there
        // before the loop repeats.
        for (i in 0..119) {
            val frame = GradientDrawable()
            frame.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            frame.setGradientType(GradientDrawable.LINEAR_GRADIENT)
            frame.setGradientRadius(
                mContext.getResources()
                    .getDimensionPixelSize(R.dimen._128sdp).toFloat()
            )
            if (i < 40) {
                frame.setColors(
                    intArrayOf(
                        ArgbEvaluator().evaluate(
                            i * 0.025f,
                            -1119283065,
                            -1283248909
                        ) as Int,
                        ArgbEvaluator().evaluate(
                            i * 0.025f,
                            -1119283065,
                            -1119283065
                        ) as Int
                    )
                )
            } else if (i < 80) {
                frame.setColors(
                    intArrayOf(
                        ArgbEvaluator().evaluate(
                            (i - 40) * 0.025f,
                            -1283248909,
                            -1119283065
                        ) as Int,
                        ArgbEvaluator().evaluate(
                            (i - 40) * 0.025f,
                            -1119283065,
                            -1283248909
                        ) as Int
                    )
                )
            } else {
                frame.setColors(
                    intArrayOf(
                        ArgbEvaluator().evaluate(
                            (i - 80) * 0.025f,
                            -1119283065,
                            -1119283065
                        ) as Int,
                        ArgbEvaluator().evaluate(
                            (i - 80) * 0.025f,
                            -1283248909,
                            -1119283065
                        ) as Int
                    )
                )
            }
            frame.setCornerRadius(
                mContext.getResources().getDimensionPixelSize(R.dimen._4sdp)
                    .toFloat()
            )
            frame.setStroke(
                mContext.getResources().getDimensionPixelSize(R.dimen._1sdp),
                -8637479
            )
            // Every frame is added with the same 16 ms duration; setOneShot(false) above makes the
            // drawable loop.
            animation.addFrame(frame, 16)
        }
        mProgressBar.setIndeterminateDrawable(animation)
        mProgressBar.setIndeterminate(true)
        // The spans start at index 10, right after the nine characters of the question and the
        // space, so only the second sentence gets the medium font and the underline.
        val faqString = SpannableString("Проблемы? Мы можем вам помочь!")
        faqString.setSpan(
            CustomTypefaceSpan(
                ResourcesCompat.getFont(
                    mContext,
                    R.font.ttnorms_medium
                )
            ),
            10,
            faqString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        faqString.setSpan(UnderlineSpan(), 10, faqString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mFaqText.setText(faqString)
        mFaqText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the help screen through the activity; this screen stays as it is behind
                // it.
                mContext.OpenUI(FaqFragment::class.java)
            }
        })
        // Stays hidden until transactionShow makes it visible and fades it in.
        mView.setVisibility(View.GONE)
    }

    /**
     * Stops the tip rotation and interrupts the worker; its sleep loops then throw
     * InterruptedException, which cancels the active PRDownloader request.
     */
    protected override fun onDestroyView() {
        mHandler.removeCallbacksAndMessages(null)
        if (mDownloadThread != null) mDownloadThread!!.interrupt()
        mDownloadThread = null
        super.onDestroyView()
    }

    /**
     * Slides the main layout up from one screen height below and the logo down from one screen
     * height above, and fades the root in, each over 300 ms. The alpha animator is returned to the
     * caller.
     */
    protected override fun transactionShow(): ViewPropertyAnimator {
        mHandler.removeCallbacksAndMessages(null)
        val display = mContext.getWindowManager().getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        mMainLayout.clearAnimation()
        // The offsets use the full display height, so both parts start completely off screen
        // whatever their own size.
        mMainLayout.setTranslationY(size.y.toFloat())
        mMainLayout.animate().setDuration(300).translationY(0f).start()
        mLogo.clearAnimation()
        mLogo.setTranslationY(-size.y.toFloat())
        mLogo.animate().setDuration(300).translationY(0f).start()
        mView.clearAnimation()
        mView.setAlpha(0f)
        mView.setVisibility(View.VISIBLE)
        return mView.animate().alpha(1f).setDuration(300)
    }

    /**
     * Reverses transactionShow: the parts slide out in opposite directions and the root fades to
     * 0. Visibility is set to VISIBLE so the fade can be seen even if the view was hidden.
     */
    protected override fun transactionHide(): ViewPropertyAnimator {
        mHandler.removeCallbacksAndMessages(null)
        val display = mContext.getWindowManager().getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        mMainLayout.clearAnimation()
        mMainLayout.setTranslationY(0f)
        mMainLayout.animate().setDuration(300).translationY(size.y.toFloat()).start()
        mLogo.clearAnimation()
        mLogo.setTranslationY(0f)
        mLogo.animate().setDuration(300).translationY(-size.y.toFloat()).start()
        mView.clearAnimation()
        mView.setAlpha(1f)
        mView.setVisibility(View.VISIBLE)
        return mView.animate().alpha(0f).setDuration(300)
    }

    /**
     * While shown, the back key is consumed and a dialog asks whether to stop. Confirming closes
     * the dialog and hides this screen through the activity; declining only closes the dialog.
     */
    override fun onBackPressed(): Boolean {
        if (isShow()) {
            (mContext.GetUI(DialogFragment::class.java) as DialogFragment).showDialog(
                R.drawable.ic_launcher_question,
                "Вы хотите остановить процесс загрузки?",
                "Да",
                "Нет",
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        (mContext.GetUI(DialogFragment::class.java) as DialogFragment).closeDialog()
                        mContext.HideUI(DownloadFragment::class.java)
                    }
                },
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        (mContext.GetUI(DialogFragment::class.java) as DialogFragment).closeDialog()
                    }
                })
            return true
        }
        return false
    }

    /**
     * Any activity result while shown interrupts the worker. This ends the endless wait at the end
     * of updateClient after the installer started with request code 1 returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (isShow()) {
            if (mDownloadThread != null) mDownloadThread!!.interrupt()
            return true
        }
        return false
    }

    override fun isModal(): Boolean {
        return true
    }

    /**
     * Entry point, ignored while already shown. The GPU type arrives asynchronously, and the
     * worker starts only if the screen is still shown then, so leaving before the answer also
     * cancels the start.
     */
    fun beginDownload(mode: eDownloadType) {
        if (isShow()) return
        showView()
        mType = mode
        Log.e("launcher_dl", "Download mode: " + mType.name)
        if (mType == eDownloadType.UPDATE_CLIENT) {
            mProgressText.setText("Подготовка к обновлению клиента...")
        } else if (mType == eDownloadType.UPDATE_DATA) {
            mProgressText.setText("Подготовка к обновлению файлов...")
        } else if (mType == eDownloadType.REINSTALL_CLIENT) {
            mProgressText.setText("Подготовка к переустановке клиента...")
        } else if (mType == eDownloadType.REINSTALL_DATA) {
            mProgressText.setText("Подготовка к загрузке файлов...")
        }
        mProgressBar.setIndeterminate(true)
        // A maximum of 10000 lets a percentage with two decimals map to whole progress units, for
        // example 37.25% becomes 3725.
        mProgressBar.setMax(10000)
        mProgressBar.setProgress(0)
        (mContext.GetUI(SurfaceFragment::class.java) as SurfaceFragment).getGPUType(object : SurfaceFragment.ResponseListener {
            override fun onResponse(gpuType: SurfaceFragment.eGPUType?) {
                mGPUType = gpuType
                // Stored before the visibility check, so the GPU type is kept even when the start
                // is skipped.
                if (!isShow()) return
                startDownloadThread()
            }
        })
    }

    fun requestMissedFilesList(ui: LauncherUI, listener: ResponseListener) {
        requestMissedFilesList(ui, listener, false)
    }

    /**
     * Downloads the file manifest and compares it with local files. On the UI thread, the listener
     * receives the files that need downloading and the full filtered list. A repeat call for the
     * same ui cancels the earlier request first. Screens other than this one also register their
     * threads with LoadingFragment so its indicator follows the request.
     */
    fun requestMissedFilesList(ui: LauncherUI, listener: ResponseListener, isReinstall: Boolean) {
        if (mQueueMap.containsKey(ui)) cancelRequestMissedFilesList(ui)
        // Unstarted placeholder that marks the request as pending in mQueueMap until the network
        // answer replaces it with the parsing thread.
        val thread = Thread()
        mQueueMap.put(ui, thread)
        if (ui !is DownloadFragment) (mContext.GetUI(LoadingFragment::class.java) as LoadingFragment).addReference(
            thread,
            0
        )
        (mContext.GetUI(SurfaceFragment::class.java) as SurfaceFragment).getGPUType(object : SurfaceFragment.ResponseListener {
            override fun onResponse(gpuType: SurfaceFragment.eGPUType?) {
                // A cancel while the GPU type was pending removed the entry, so the network
                // request is not made.
                if (!mQueueMap.containsKey(ui)) return
                mContext.getNetworkManager().addStringRequestToQueue(ui,
                    mContext.getUpdateDatabase().filesUrl,
                    null,
                    false,
                    false,
                    0,
                    object : NetworkManager.StringResponseListener {
                        override fun onResponse(response: String) {
                            // Checked again because a cancel can arrive between sending the
                            // request and getting the answer.
                            if (!mQueueMap.containsKey(ui)) return
                            (mContext.GetUI(LoadingFragment::class.java) as LoadingFragment).removeReference(
                                mQueueMap.get(
                                    ui
                                )
                            )
                            mQueueMap.remove(ui)
                            // Parsing and comparing run on their own thread because getFileHash
                            // may read every listed file in full.
                            val thread = Thread(object : Runnable {
                                override fun run() {
                                    try {
                                        val resultList = ArrayList<FileData>()
                                        val globalList = ArrayList<FileData>()
                                        val `object` = JSONObject(response)
                                        val array = `object`.getJSONArray("files")
                                        for (i in 0 until array.length()) {
                                            // Checked once per manifest entry, so a cancel stops
                                            // the scan between files, not during one file's hash.
                                            if (Thread.interrupted()) throw InterruptedException()
                                            val data = FileData(
                                                array.getJSONObject(i).getString("name"),
                                                array.getJSONObject(i).getString("size").toLong(),
                                                array.getJSONObject(i).getString("hash"),
                                                array.getJSONObject(i).getString("path"),
                                                array.getJSONObject(i).getString("url")
                                            )
                                            // Texture databases only keep the variant matching the device GPU
                                            if (data.path.contains("texdb/gta3/") || data.path.contains("texdb/gta_int/") || data.path.contains(
                                                    "texdb/txd/"
                                                ) || data.path.contains("texdb/nornerel/") || data.path.contains(
                                                    "texdb/mobile/"
                                                )
                                            ) {
                                                // A path with ".dxt.", ".pvr." or ".etc." is kept
                                                // only when gpuType matches that format. A texture
                                                // path with none of these markers passes all three
                                                // checks.
                                                if (data.path.contains(".dxt.") && gpuType !== SurfaceFragment.eGPUType.DXT) continue
                                                if (data.path.contains(".pvr.") && gpuType !== SurfaceFragment.eGPUType.PVR) continue
                                                if (data.path.contains(".etc.") && gpuType !== SurfaceFragment.eGPUType.ETC) continue
                                            }
                                            // User-specific files are never downloaded
                                            if (data.name == "nornerel_log.txt" || data.name == "gtasatelem.set" || data.name == "MATRP10.b" || data.name == "gta_sa.set" || data.name == "settings.ini") continue
                                            // globalList holds every entry that passed both
                                            // filters, whether or not it is present locally.
                                            globalList.add(data)
                                            // The manifest path is resolved against the external
                                            // files dir with "/files" and everything after it cut
                                            // off, so ".../Android/data/pkg/files" gives
                                            // ".../Android/data/pkg" joined with data.path.
                                            val file = File(
                                                File(
                                                    mContext.getExternalFilesDir(null)!!.toString()
                                                        .substring(
                                                            0,
                                                            mContext.getExternalFilesDir(null)!!
                                                                .toString().indexOf("/files")
                                                        )
                                                ), data.path
                                            )
                                            // A file is taken when reinstalling, when it is
                                            // absent, when its size differs, or, unless the
                                            // manifest hash is "0", when its MD5 differs. Because
                                            // || short-circuits, only files whose size already
                                            // matches are hashed.
                                            if (isReinstall || !file.exists() || file.length() != data.size || data.hash != "0" && data.hash != getFileHash(
                                                    file
                                                )
                                            ) {
                                                // During a reinstall the local copy is deleted here,
                                                // before any download starts.
                                                if (isReinstall) file.delete()
                                                resultList.add(data)
                                            }
                                        }
                                        // A final check so an interrupt that came after the last
                                        // entry still skips delivering the result.
                                        if (Thread.interrupted()) throw InterruptedException()
                                        // Captured so the UI-thread callback can see whether this
                                        // thread is still the current entry for ui; a newer
                                        // request or a cancel would have replaced or removed it.
                                        val stale = Thread.currentThread()
                                        mContext.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                if (mQueueMap.get(ui) !== stale) return
                                                cancelRequestMissedFilesList(ui)
                                                // The entry is cancelled before the listener runs,
                                                // so the listener can start a new request for the
                                                // same ui without a conflict.
                                                listener.onResponse(resultList, globalList)
                                            }
                                        })
                                    } catch (e: JSONException) {
                                        // A response that cannot be parsed makes the same request
                                        // again with the same listener and reinstall flag, once
                                        // the UI thread confirms this thread is still current.
                                        val stale = Thread.currentThread()
                                        mContext.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                if (mQueueMap.get(ui) !== stale) return
                                                cancelRequestMissedFilesList(ui)
                                                requestMissedFilesList(ui, listener, isReinstall)
                                            }
                                        })
                                    } catch (e: InterruptedException) {
                                        // An interrupt only clears the entry, and only if this
                                        // thread is still the one stored for ui; the listener is
                                        // not called.
                                        val stale = Thread.currentThread()
                                        mContext.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                if (mQueueMap.get(ui) !== stale) return
                                                cancelRequestMissedFilesList(ui)
                                            }
                                        })
                                    }
                                }
                            })
                            // The parsing thread replaces the placeholder, so the stale checks
                            // above compare against this thread.
                            mQueueMap.put(ui, thread)
                            if (ui !is DownloadFragment) (mContext.GetUI(LoadingFragment::class.java) as LoadingFragment).addReference(
                                thread,
                                0
                            )
                            thread.start()
                        }
                    },
                    null)
            }
        })
    }

    /**
     * Interrupts and removes the thread stored for ui, releases its LoadingFragment reference and
     * drops queued network requests to the files URL for ui. Because remove(ui, thread) clears the
     * single map entry, the loop ends after one pass.
     */
    fun cancelRequestMissedFilesList(ui: LauncherUI) {
        if (mQueueMap.containsKey(ui)) {
            var thread: Thread?
            while ((mQueueMap.get(ui).also { thread = it }) != null) {
                if (thread!!.isAlive) thread!!.interrupt()
                mQueueMap.remove(ui, thread!!)
                (mContext.GetUI(LoadingFragment::class.java) as LoadingFragment).removeReference(thread)
            }
            mQueueMap.remove(ui)
            mContext.getNetworkManager()
                .removeObjectRequestsFromURL(ui, mContext.getUpdateDatabase().filesUrl)
        }
    }

    /**
     * The one worker that runs a whole download. Starting a new one interrupts the previous one.
     */
    private var mDownloadThread: Thread? = null
    fun startDownloadThread() {
        if (mDownloadThread != null) mDownloadThread!!.interrupt()
        mDownloadThread = Thread(object : Runnable {
            override fun run() {
                // Order: missing files list, space check, then client or data download. An
                // InterruptedException from any step ends quietly. Every path ends in
                // closeDownloading except the low-space one, which returns and leaves closing to
                // the dialog button.
                try {
                    loadMissedFilesList()
                    val mem = neededMemory
                    // For example, updating the client with 80 MiB free gives 104857600 − 83886080
                    // = 20971520, which convertBytesToString shows as "20.0 MB".
                    if (mem > 0) {
                        // When hidden, the worker simply returns without a dialog and without
                        // calling closeDownloading.
                        if (isShow()) {
                            mView.post(object : Runnable {
                                override fun run() {
                                    (mContext.GetUI(DialogFragment::class.java) as DialogFragment).showDialog(
                                        R.drawable.ic_launcher_alert,
                                        "На устройстве недостаточно памяти!" +
                                                "\nОсвободите " + convertBytesToString(mem) + " памяти на устройстве и повторите попытку",
                                        "",
                                        "Закрыть",
                                        null,
                                        object : View.OnClickListener {
                                            override fun onClick(v: View) {
                                                (mContext.GetUI(DialogFragment::class.java) as DialogFragment).closeDialog()
                                                closeDownloading()
                                            }
                                        })
                                }
                            })
                        }
                        return
                    }
                    if (mType == eDownloadType.UPDATE_CLIENT || mType == eDownloadType.REINSTALL_CLIENT) {
                        updateClient()
                    } else if (mType == eDownloadType.UPDATE_DATA || mType == eDownloadType.REINSTALL_DATA) {
                        updateData()
                    }
                } catch (e: InterruptedException) {
                }
                closeDownloading()
            }
        })
        mDownloadThread!!.start()
    }

    /**
     * Runs on the UI thread from any caller. It hides this screen and tells the activity to
     * refresh its screens.
     */
    fun closeDownloading() {
        mContext.runOnUiThread(object : Runnable {
            override fun run() {
                mContext.HideUI(DownloadFragment::class.java)
                mContext.notifyDataChanged()
            }
        })
    }

    /**
     * Runs on the worker. Client modes return with the list left null; neededMemory reads the list
     * only in data modes. The request itself is made on the UI thread through mView.post, like the
     * other uses of mQueueMap.
     */
    fun loadMissedFilesList() {
        isArchiveDownload = false
        mMissedFilesList = null
        // Client modes return here with mMissedFilesList still null and isArchiveDownload false.
        if (mType != eDownloadType.UPDATE_DATA && mType != eDownloadType.REINSTALL_DATA) return
        mView.post(object : Runnable {
            override fun run() {
                requestMissedFilesList(
                    this@DownloadFragment,
                    object : ResponseListener {
                        override fun onResponse(
                            resultList: ArrayList<FileData>,
                            globalList: ArrayList<FileData>
                        ) {
                            mMissedFilesList = resultList
                        }
                    },
                    mType === eDownloadType.REINSTALL_DATA
                )
            }
        })
        // Wait for the list to arrive from the UI thread
        while (mMissedFilesList == null) {
            // Polls every 10 ms. An interrupt cancels the pending request on the UI thread and
            // rethrows so startDownloadThread ends quietly.
            try {
                Thread.sleep(10)
            } catch (e: InterruptedException) {
                mContext.runOnUiThread(object : Runnable {
                    override fun run() {
                        cancelRequestMissedFilesList(this@DownloadFragment)
                    }
                })
                throw e
            }
        }
        // Large updates are fetched as archives instead of single files
        for (data in mMissedFilesList!!) {
            // A single file larger than 500,000,000 bytes is enough to choose the archive path.
            if (data.size > 500000000L) {
                isArchiveDownload = true
                break
            }
        }
        if (!isArchiveDownload) {
            var fullSize: Long = 0
            for (data in mMissedFilesList!!) fullSize += data.size
            // Otherwise the total is compared with 500,000,000 bytes per archive part. With 3
            // parts, 1,500,000,000 bytes or more switches to archives. With no parts listed, the
            // limit is 0, so the check is true even for an empty list.
            if (fullSize >= 500000000L * mContext.getUpdateDatabase().getArchivesUrlsList(
                    mGPUType
                ).size
            ) isArchiveDownload = true
        }
    }

    /**
     * Bytes still needed beyond the current free space; zero or less means there is enough room.
     * Client modes need a fixed 100 MiB. Data modes need the sum of the missing files plus, on the
     * archive path, 500,000,000 bytes per part. For example, 2 parts, 300,000,000 bytes of files
     * and 1,000,000,000 free give 300,000,000 still needed.
     */
    val neededMemory: Long
        get() {
            var needMemory: Long = 0
            if (mType == eDownloadType.UPDATE_CLIENT || mType == eDownloadType.REINSTALL_CLIENT) {
                // 100 * 1024 * 1024 = 104,857,600 bytes, computed as Int and widened when
                // freeMemory is subtracted.
                needMemory = 100 * 1024 * 1024 - freeMemory
            } else if (mType == eDownloadType.UPDATE_DATA || mType == eDownloadType.REINSTALL_DATA) {
                if (isArchiveDownload) needMemory += 500000000L * mContext
                    .getUpdateDatabase().getArchivesUrlsList(mGPUType).size
                for (data in mMissedFilesList!!) needMemory += data.size
                needMemory -= freeMemory
            }
            return needMemory
        }

    /**
     * Available bytes on the volume of the external files dir, computed as block size times
     * available blocks.
     */
    val freeMemory: Long
        get() {
            val stat = StatFs(mContext.getExternalFilesDir(null).toString())
            val bytesAvailable: Long = stat.getBlockSizeLong() * stat.getAvailableBlocksLong()
            return bytesAvailable
        }

    /**
     * Moves the two settings files from the data folder into Downloads/back, replacing an older
     * backup. Because Downloads is skipped by the wipe in updateDataZip, the files survive it.
     * popBackupFiles moves them back.
     */
    fun pushBackupFiles() {
        val fSettings = File(fInternalStorage, "NORNEREL/settings.ini")
        val fGTA = File(fInternalStorage, "gta_sa.set")
        val fSettingsB = File(fDownloadStorage, "back/NORNEREL/settings.ini")
        val fGTAB = File(fDownloadStorage, "back/gta_sa.set")
        if (fSettings.exists()) {
            if (fSettingsB.exists()) fSettingsB.delete()
            // The parent folder is created because renameTo does not create missing folders.
            if (!fSettingsB.getParentFile().exists()) fSettingsB.getParentFile().mkdirs()
            fSettings.renameTo(fSettingsB)
        }
        if (fGTA.exists()) {
            if (fGTAB.exists()) fGTAB.delete()
            if (!fGTAB.getParentFile().exists()) fGTAB.getParentFile().mkdirs()
            fGTA.renameTo(fGTAB)
        }
    }

    /**
     * Reverse of pushBackupFiles. It runs after a successful unpack and on an interrupted archive
     * download or unpack; a file in place at the target is replaced.
     */
    fun popBackupFiles() {
        val fSettings = File(fDownloadStorage, "back/NORNEREL/settings.ini")
        val fGTA = File(fDownloadStorage, "back/gta_sa.set")
        val fSettingsB = File(fInternalStorage, "NORNEREL/settings.ini")
        val fGTAB = File(fInternalStorage, "gta_sa.set")
        if (fSettings.exists()) {
            if (fSettingsB.exists()) fSettingsB.delete()
            if (!fSettingsB.getParentFile().exists()) fSettingsB.getParentFile().mkdirs()
            fSettings.renameTo(fSettingsB)
        }
        if (fGTA.exists()) {
            if (fGTAB.exists()) fGTAB.delete()
            if (!fGTAB.getParentFile().exists()) fGTAB.getParentFile().mkdirs()
            fGTA.renameTo(fGTAB)
        }
    }

    /**
     * Chooses the path from isArchiveDownload, which loadMissedFilesList set just before.
     */
    fun updateData() {
        if (isArchiveDownload) updateDataZip() else updateDataNoZip()
    }

    /**
     * Archive path: back up the settings, wipe the data folder except Downloads, download each
     * part, unpack them, delete the parts and restore the settings. The first 50% of the progress
     * bar covers downloading and the rest covers unpacking.
     */
    fun updateDataZip() {
        pushBackupFiles()
        // With isDelete false, the root folder itself stays, while every child is deleted and any
        // folder named Downloads, with its contents, is skipped.
        deleteIfExist(fInternalStorage!!, false, "Downloads")
        if (!fDownloadStorage.exists()) fDownloadStorage.mkdirs()
        val locators = mContext.getUpdateDatabase().getArchivesUrlsList(
            mGPUType
        )
        for (i in locators.indices) {
            var isNeed = false
            val locator = locators[i]
            // The file name is the text after the last '/', for example "a/b/part1.zip" gives
            // "part1.zip".
            val name = locator.substring(locator.lastIndexOf('/') + 1)
            isNeed = !File(fDownloadStorage, name).exists()
            // Archives older than an hour are downloaded again
            if (!isNeed) {
                val dt: Date = Date(File(fDownloadStorage, name).lastModified())
                val cal = Calendar.getInstance()
                val dtCurrent = cal.time
                val diff = dtCurrent.time - dt.time
                // A part modified within the last hour (3,600,000 ms) is reused. A modification
                // time in the future (diff < 0) also forces a new download.
                if (diff < 0 || diff > 3600 * 1000) isNeed = true
            }
            if (isNeed) {
                var isLoaded = false
                // Repeats until onDownloadComplete sets isLoaded. onError only ends the wait, so
                // the loop deletes the partial file and starts the same part again.
                while (!isLoaded) {
                    // Shared with the PRDownloader callbacks. The worker sleeps while it is true,
                    // and the callbacks set it false on finish or error.
                    var completed = true
                    val file = File(fDownloadStorage, name)
                    if (file.exists()) file.delete()
                    var mLastDownloadedBytes = System.currentTimeMillis()
                    val id: Int = PRDownloader.download(
                        locator,
                        fDownloadStorage.toString(),
                        name
                    )
                        .build()
                        .setOnStartOrResumeListener(null)
                        .setOnPauseListener(null)
                        .setOnCancelListener(null)
                        .setOnProgressListener(object : OnProgressListener {
                            override fun onProgress(progress: Progress) {
                                completed = true
                                // Limits UI updates to one every 100 ms; progress events in
                                // between are dropped.
                                if (System.currentTimeMillis() - mLastDownloadedBytes <= 100) return
                                mLastDownloadedBytes = System.currentTimeMillis()
                                if (!isShow()) return
                                val finalI = i
                                mView.post(object : Runnable {
                                    override fun run() {
                                        // Each part is worth 50/n percent. With 4 parts and part
                                        // index 1 half done, 12.5 + 6.25 gives 18.75%.
                                        val percent = 50f / locators.size * finalI + convertSizeToPercent(
                                            progress.currentBytes,
                                            progress.totalBytes,
                                            50f / locators.size
                                        )
                                        mProgressText.setText(String.format("Скачивание архивов %.2f%%", percent))
                                        mProgressBar.setIndeterminate(false)
                                        mProgressBar.setProgress((percent * 100).toInt())
                                        mProgressBar.setMax(10000)
                                    }
                                })
                            }
                        })
                        .start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                isLoaded = true
                                // isLoaded is set before completed is cleared, so the worker's
                                // retry loop sees the finished state when its wait ends.
                                completed = false
                                if (!isShow()) return
                                val finalI = i
                                mView.post(object : Runnable {
                                    override fun run() {
                                        val percent = 50f / locators.size * (finalI + 1)
                                        mProgressText.setText(String.format("Скачивание архивов %.2f%%", percent))
                                        mProgressBar.setIndeterminate(false)
                                        mProgressBar.setProgress((percent * 100).toInt())
                                        mProgressBar.setMax(10000)
                                    }
                                })
                            }

                            override fun onError(error: com.downloader.Error) {
                                Log.e("launcher_dl", "Error: " + error.getServerErrorMessage())
                                // Clearing completed without isLoaded makes the outer loop retry
                                // the same part right away.
                                completed = false
                                if (!isShow()) return
                                mView.post(object : Runnable {
                                    override fun run() {
                                        mProgressText.setText("Ожидаем подключение к интернету...")
                                        mProgressBar.setIndeterminate(true)
                                        mProgressBar.setProgress(10000)
                                        mProgressBar.setMax(10000)
                                    }
                                })
                            }
                        })
                    while (completed) {
                        try {
                            Thread.sleep(10)
                        } catch (e: InterruptedException) {
                            // An interrupt cancels the running request and restores the settings
                            // files before rethrowing. Data deleted by the wipe stays deleted.
                            PRDownloader.cancel(id)
                            popBackupFiles()
                            throw e
                        }
                    }
                }
            }
        }
        // Recreated in case the folder was removed during the download.
        if (!fDownloadStorage.exists()) fDownloadStorage.mkdirs()
        if (isShow()) {
            mView.post(object : Runnable {
                override fun run() {
                    val percent = 50f
                    mProgressText.setText(String.format("Распаковка архивов %.2f%%", percent))
                    mProgressBar.setIndeterminate(false)
                    mProgressBar.setProgress((percent * 100).toInt())
                    mProgressBar.setMax(10000)
                }
            })
        }
        try {
            // The output folder is two levels above the external files dir, for example
            // ".../Android/data/" for ".../Android/data/pkg/files", and entry names are resolved
            // from there.
            unpackZip(
                fInternalStorage.getParentFile().getParentFile()
                    .toString() + File.separator, locators
            )
        } catch (e: InterruptedException) {
            // An interrupt, or an IOException that unpackZip turned into one, restores the
            // settings and rethrows. The downloaded parts stay in Downloads.
            popBackupFiles()
            throw e
        }
        // The parts are deleted only after a full unpack.
        for (i in locators.indices) {
            var locator: String = locators.get(i)
            locator = locator.substring(locator.lastIndexOf('/') + 1)
            File(fDownloadStorage, locator).delete()
        }
        popBackupFiles()
    }

    /**
     * Opens every part in list order and chains them with SequenceInputStream, so raw byte chunks
     * of one zip are read as a single stream. Any IOException, including a missing part, closes
     * the open streams and is rethrown as InterruptedException, so callers handle it like a
     * cancel.
     */
    fun unpackZip(outDir: String, locators: ArrayList<String>) {
        val vector: java.util.Vector<java.io.FileInputStream> =
            java.util.Vector<java.io.FileInputStream>()
        var openOut: FileOutputStream? = null
        try {
            // The archive parts are read as one continuous zip stream
            for (locator in locators) vector.add(
                FileInputStream(
                    File(
                        fDownloadStorage,
                        locator.substring(locator.lastIndexOf('/') + 1)
                    )
                )
            )
            val `is` = SequenceInputStream(vector.elements())
            val zis = ZipInputStream(BufferedInputStream(`is`))
            var count: Int
            val buffer = ByteArray(1024)
            var loaded: Long = 0
            var total: Long = 0
            // available() on a fresh FileInputStream gives the bytes left in that part, so total
            // is the combined size of all parts and progress compares against compressed bytes.
            for (inputStream in vector) total += inputStream.available().toLong()
            if (isShow()) {
                mView.post(object : Runnable {
                    override fun run() {
                        val percent = 50f
                        mProgressText.setText(String.format("Распаковка архивов %.2f%%", percent))
                        mProgressBar.setIndeterminate(false)
                        mProgressBar.setProgress((percent * 100).toInt())
                        mProgressBar.setMax(10000)
                    }
                })
            }
            var mLastDownloadedBytes = System.currentTimeMillis()
            // Canonical form of the output folder, used by isInsideDir to compare with the
            // resolved target of each entry.
            val outBase = File(outDir).canonicalPath
            while (true) {
                val ze: ZipEntry = zis.nextEntry ?: break
                // Checked between entries as well as inside the copy loop, so an interrupt is
                // noticed even for directory entries and skipped files.
                if (Thread.interrupted()) {
                    zis.closeEntry()
                    zis.close()
                    throw InterruptedException()
                }
                var filename: String = ze.getName()
                Log.e("launcher_dl", "File: $filename")
                val file = File(outDir + filename)
                // Entries whose canonical path falls outside outBase, for example names climbing
                // out with "..", are skipped.
                if (!isInsideDir(outBase, file)) {
                    zis.closeEntry()
                    continue
                }
                if (ze.isDirectory) {
                    file.mkdirs()
                    // Directory entries add their declared size to loaded without writing
                    // anything.
                    loaded += ze.getSize()
                    continue
                }
                // These three names are written only when the file is absent, so an existing local
                // copy is kept.
                if (file.exists()) {
                    if (filename.contains("nornerel_log.txt") || filename.contains("gtasatelem.set") || filename.contains(
                            "MATRP10.b"
                        )
                    ) continue
                }
                // Settings files are not written at all, so the copies restored by popBackupFiles
                // are the ones that stay.
                if (filename.contains("gta_sa.set")) continue
                if (filename.contains("settings.ini")) continue
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs()
                val fout = FileOutputStream(outDir + filename)
                // Kept outside the try so the IOException handler can close the file being
                // written.
                openOut = fout
                // Progress is counted in compressed bytes
                val zipLoadedInCompressedEntryModifier =
                    ze.getCompressedSize().toDouble() / ze.getSize()
                while (zis.read(buffer).also { count = it } != -1) {
                    // On an interrupt, the partial output file is closed and left on disk, and the
                    // zip stream is closed before throwing.
                    if (Thread.interrupted()) {
                        fout.close()
                        zis.closeEntry()
                        zis.close()
                        throw InterruptedException()
                    }
                    fout.write(buffer, 0, count)
                    loaded = (loaded + count * zipLoadedInCompressedEntryModifier).toLong()
                    // Limits progress posts to one every 100 ms; loaded is still counted on every
                    // read.
                    if (System.currentTimeMillis() - mLastDownloadedBytes <= 100) continue
                    mLastDownloadedBytes = System.currentTimeMillis()
                    val finalTotal = total
                    val finalLoaded = loaded
                    if (isShow()) mView.post(object : Runnable {
                        override fun run() {
                            // 50% plus a share of the other 50: 30,000,000 of 60,000,000 bytes
                            // gives 75%.
                            val percent = 50f + convertSizeToPercent(finalLoaded, finalTotal, 50f)
                            mProgressText.setText(String.format("Распаковка архивов %.2f%%", percent))
                            mProgressBar.setIndeterminate(false)
                            mProgressBar.setProgress((percent * 100).toInt())
                            mProgressBar.setMax(10000)
                        }
                    })
                }
                fout.close()
                zis.closeEntry()
            }
            zis.close()
        } catch (e: IOException) {
            e.printStackTrace()
            closeQuietly(openOut)
            for (part in vector) closeQuietly(part)
            throw InterruptedException()
        }
        if (isShow()) {
            mView.post(object : Runnable {
                override fun run() {
                    val percent = 100f
                    mProgressText.setText(String.format("Распаковка архивов %.2f%%", percent))
                    // After unpacking, the bar switches back to the animated indeterminate
                    // drawable.
                    mProgressBar.setIndeterminate(true)
                    mProgressBar.setProgress((percent * 100).toInt())
                    mProgressBar.setMax(10000)
                }
            })
        }
    }

    /**
     * Closes a stream and ignores any IOException, so cleanup in the handler cannot replace the
     * original failure.
     */
    private fun closeQuietly(stream: java.io.Closeable?) {
        try {
            stream?.close()
        } catch (e: IOException) {
        }
    }

    /**
     * The separator check stops a sibling such as "/data2" from matching the base "/data".
     */
    private fun isInsideDir(baseCanonical: String, file: File): Boolean {
        val target = file.canonicalPath
        return target == baseCanonical || target.startsWith(baseCanonical + File.separator)
    }

    /**
     * Single-file path. It downloads each missing file in list order, repeating a file until its
     * size and hash match. Overall percent is the bytes of verified files plus the current file's
     * progress, over the total of all missing files.
     */
    fun updateDataNoZip() {
        val size: Int = mMissedFilesList!!.size
        var transferred: Long = 0
        var total: Long = 0
        for (data in mMissedFilesList!!) total += data.size
        var i = 0
        while (i < size) {
            var isLoaded = false
            val d = mMissedFilesList!![i]
            while (!isLoaded) {
                var completed = true
                // The first six characters of the manifest path are dropped and the rest is
                // resolved under fInternalStorage; for "files/texdb/a.txd" the download folder is
                // fInternalStorage/texdb.
                val path = File(fInternalStorage, d.path.substring(6)).getParentFile()
                if (!path.exists()) path.mkdirs()
                val file = File(path, d.name)
                // An old or partial copy is deleted so the download writes a fresh file.
                if (file.exists()) file.delete()
                var fileTransferred: Long = 0
                var mLastDownloadedBytes = System.currentTimeMillis()
                val id: Int = PRDownloader.download(d.url, path.path, d.name)
                    .build()
                    .setOnStartOrResumeListener(null)
                    .setOnPauseListener(null)
                    .setOnCancelListener(null).setOnProgressListener(object : OnProgressListener {
                        override fun onProgress(progress: Progress) {
                            completed = true
                            // Records the size reported for this file; it is added to transferred
                            // only after the file passes verification.
                            fileTransferred = progress.totalBytes
                            if (System.currentTimeMillis() - mLastDownloadedBytes <= 100) return
                            mLastDownloadedBytes = System.currentTimeMillis()
                            if (!isShow()) return
                            val finalTotal = total
                            val finalTransferred = transferred
                            mView.post(object : Runnable {
                                override fun run() {
                                    val percent = convertSizeToPercent(
                                        finalTransferred + progress.currentBytes,
                                        finalTotal
                                    )
                                    mProgressText.setText(String.format("Скачивание файлов %.2f%%", percent))
                                    mProgressBar.setIndeterminate(false)
                                    mProgressBar.setProgress((percent * 100).toInt())
                                    mProgressBar.setMax(10000)
                                }
                            })
                        }
                    })
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            // Same check as in requestMissedFilesList. A failed file is deleted
                            // and isLoaded stays false, so the inner loop downloads it again.
                            if (!file.exists() ||
                                file.length() != d.size ||
                                d.hash != "0" && d.hash != getFileHash(file)
                            ) {
                                file.delete()
                            } else {
                                transferred += fileTransferred
                                isLoaded = true
                            }
                            // Cleared after isLoaded and transferred are updated, so the worker
                            // sees both when its wait ends.
                            completed = false
                            if (!isShow()) return
                            val finalTotal = total
                            val finalTransferred = transferred
                            mView.post(object : Runnable {
                                override fun run() {
                                    val percent = convertSizeToPercent(finalTransferred, finalTotal)
                                    mProgressText.setText(String.format("Скачивание файлов %.2f%%", percent))
                                    mProgressBar.setIndeterminate(false)
                                    mProgressBar.setProgress((percent * 100).toInt())
                                    mProgressBar.setMax(10000)
                                }
                            })
                        }

                        override fun onError(error: com.downloader.Error) {
                            Log.e("launcher_dl", "Error: " + error.getServerErrorMessage())
                            completed = false
                            if (!isShow()) return
                            mView.post(object : Runnable {
                                override fun run() {
                                    mProgressText.setText("Ожидаем подключение к интернету...")
                                    mProgressBar.setIndeterminate(true)
                                    mProgressBar.setProgress(10000)
                                    mProgressBar.setMax(10000)
                                }
                            })
                        }
                    })
                while (completed) {
                    try {
                        Thread.sleep(10)
                    } catch (e: InterruptedException) {
                        PRDownloader.cancel(id)
                        // The interrupt cancels the running request. Files already verified stay
                        // in place.
                        throw e
                    }
                }
            }
            ++i
        }
        // Posted without checking isShow; by this point every file in the list has been verified.
        mView.post(object : Runnable {
            override fun run() {
                val percent = 100f
                mProgressText.setText(String.format("Скачивание файлов %.2f%%", percent))
                mProgressBar.setIndeterminate(false)
                mProgressBar.setProgress((percent * 100).toInt())
                mProgressBar.setMax(10000)
            }
        })
    }

    /**
     * Downloads the APK to Downloads/nornerel_client.apk, repeating after each error. It then
     * starts the installer and parks the thread until onActivityResult or onDestroyView interrupts
     * it. The resulting InterruptedException ends startDownloadThread and leads to
     * closeDownloading.
     */
    fun updateClient() {
        if (!fDownloadStorage.exists()) fDownloadStorage.mkdirs()
        var isLoaded = false
        while (!isLoaded) {
            val file = File(fDownloadStorage, "nornerel_client.apk")
            // An older APK is deleted before each attempt, so a retry does not resume a partial
            // file.
            if (file.exists()) file.delete()
            var completed = true
            var mLastDownloadedBytes = System.currentTimeMillis()
            val id: Int = PRDownloader.download(
                mContext.getUpdateDatabase().getClientUrl(),
                fDownloadStorage.toString(),
                "nornerel_client.apk"
            )
                .build()
                .setOnStartOrResumeListener(null)
                .setOnPauseListener(null)
                .setOnCancelListener(null)
                .setOnProgressListener(object : OnProgressListener {
                    override fun onProgress(progress: Progress) {
                        completed = true
                        if (System.currentTimeMillis() - mLastDownloadedBytes <= 100) return
                        mLastDownloadedBytes = System.currentTimeMillis()
                        if (!isShow()) return
                        mView.post(object : Runnable {
                            override fun run() {
                                mProgressText.setText(
                                    String.format(
                                        "Скачивание клиента %.2f%%",
                                        convertSizeToPercent(
                                            progress.currentBytes,
                                            progress.totalBytes
                                        )
                                    )
                                )
                                mProgressBar.setIndeterminate(false)
                                mProgressBar.setProgress(
                                    (convertSizeToPercent(
                                        progress.currentBytes,
                                        progress.totalBytes
                                    ) * 100).toInt()
                                )
                                mProgressBar.setMax(10000)
                            }
                        })
                    }
                })
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        // The same order as the other paths: isLoaded first, then completed, so
                        // the retry loop exits.
                        isLoaded = true
                        completed = false
                        if (!isShow()) return
                        mView.post(object : Runnable {
                            override fun run() {
                                mProgressText.setText(
                                    String.format(
                                        "Скачивание клиента %.2f%%",
                                        100f
                                    )
                                )
                                mProgressBar.setIndeterminate(true)
                                mProgressBar.setProgress(10000)
                                mProgressBar.setMax(10000)
                            }
                        })
                    }

                    override fun onError(error: com.downloader.Error) {
                        Log.e("launcher_dl", "Error: " + error.getServerErrorMessage())
                        completed = false
                        if (!isShow()) return
                        mView.post(object : Runnable {
                            override fun run() {
                                mProgressText.setText("Ожидаем подключение к интернету...")
                                mProgressBar.setIndeterminate(true)
                                mProgressBar.setProgress(10000)
                                mProgressBar.setMax(10000)
                            }
                        })
                    }
                })
            while (completed) {
                try {
                    Thread.sleep(10)
                } catch (e: InterruptedException) {
                    PRDownloader.cancel(id)
                    throw e
                }
            }
        }
        installClient()
        // Wait until the installer result interrupts this thread
        while (true) {
            // Thread.sleep throws InterruptedException on an interrupt; that is the only way out
            // of this loop.
            Thread.sleep(10)
        }
    }

    fun installClient() {
        mView.post(object : Runnable {
            override fun run() {
                val file = File(fDownloadStorage, "nornerel_client.apk")
                val intent: Intent
                if (Build.VERSION.SDK_INT >= 24) {
                    intent = Intent(Intent.ACTION_VIEW)
                    // Assigning flags replaces any earlier flags; the read grant is added after it
                    // so the two are combined.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val uri: Uri = FileProvider.getUriForFile(
                        mContext.getApplicationContext(),
                        "com.calledor.game.contentprovider",
                        file
                    )
                    intent.setData(uri)
                } else {
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.setDataAndType(
                        Uri.parse("file://$file"),
                        "application/vnd.android.package-archive"
                    )
                }
                mContext.sendBroadcast(intent)
                mContext.startActivityForResult(intent, 1)
            }
        })
    }

    /**
     * Restarts the tip rotation while shown: it picks a random tip and the first picture, makes a
     * tap on the text advance it, and schedules the next step in 5 s.
     */
    override fun notifyDataChanged() {
        if (!isShow()) return
        mHandler.removeCallbacksAndMessages(null)
        // nextInt(size) gives 0 until size, so any tip can be the first one.
        mCurrentRenderText = Random().nextInt(RENDER_TEXTS.size)
        mCurrentRenderImage = 0
        var id: Int = mContext.getResources().getIdentifier(
            "render_pic_" + mCurrentRenderImage,
            "drawable",
            mContext.getPackageName()
        )
        mRenderImage.setImageResource(id)
        mRenderText.setText(RENDER_TEXTS[mCurrentRenderText])
        mRenderText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                nextRenderGuide()
            }
        })
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                nextRenderGuide()
            }
        }, 5000)
    }

    /**
     * Advances the tip and the picture. The tip wraps after the last one, and the picture returns
     * to 0 when render_pic_N has no resource, because getIdentifier returns 0. The method
     * reschedules itself, so the rotation continues until the handler is cleared.
     */
    fun nextRenderGuide() {
        mHandler.removeCallbacksAndMessages(null)
        mCurrentRenderText++
        mCurrentRenderImage++
        var id: Int
        // For example, with six tips, index 6 becomes 0.
        if (mCurrentRenderText >= RENDER_TEXTS.size) {
            mCurrentRenderText = 0
        }
        id = mContext.getResources().getIdentifier(
            "render_pic_" + mCurrentRenderImage,
            "drawable",
            mContext.getPackageName()
        )
        // Wrap around once the next picture does not exist
        if (id == 0) {
            mCurrentRenderImage = 0
            id = mContext.getResources().getIdentifier(
                "render_pic_" + mCurrentRenderImage,
                "drawable",
                mContext.getPackageName()
            )
        }
        val finalId = id
        mRenderImage.clearAnimation()
        // Each view slides left by its own width while fading out over 300 ms. It then jumps to
        // the right by the same width and slides back with the new content.
        mRenderImage.animate().translationX(-mRenderImage.getWidth().toFloat())
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(object : Runnable {
                override fun run() {
                    mRenderImage.setTranslationX(mRenderImage.getWidth().toFloat())
                    mRenderImage.setAlpha(0f)
                    mRenderImage.setImageResource(finalId)
                    mRenderImage.animate().translationX(0f)
                        .alpha(1f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
            }).start()
        mRenderText.clearAnimation()
        mRenderText.animate().translationX(-mRenderText.getWidth().toFloat())
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(object : Runnable {
                override fun run() {
                    mRenderText.setTranslationX(mRenderText.getWidth().toFloat())
                    mRenderText.setAlpha(0f)
                    // Reads the index when the animation ends, so quick taps show the latest tip
                    // rather than the one at tap time.
                    mRenderText.setText(RENDER_TEXTS[mCurrentRenderText])
                    mRenderText.animate().translationX(0f)
                        .alpha(1f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
            }).start()
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                nextRenderGuide()
            }
        }, 5000)
    }

    /**
     * Receives the files that need downloading and the full filtered manifest list. It is called
     * on the UI thread after the request entry has been cleared.
     */
    interface ResponseListener {
        fun onResponse(resultList: ArrayList<FileData>, globalList: ArrayList<FileData>)
    }

    /**
     * Runs after the field initializers above. Downloads is created at construction, so it exists
     * before any download starts.
     */
    init {
        fInternalStorage = mContext.getExternalFilesDir(null)
        fDownloadStorage = File(fInternalStorage, "Downloads")
        if (!fDownloadStorage.exists()) fDownloadStorage.mkdirs()
    }

    companion object {
        @JvmStatic
        fun getFileHash(file: File): String {
            val hexString = StringBuilder()
            try {
                val stream: InputStream = FileInputStream(file)
                val buf = ByteArray(1024)
                val md = MessageDigest.getInstance("MD5")
                var len = 0
                while (len != -1) {
                    len = stream.read(buf)
                    if (len > 0) md.update(buf, 0, len)
                }
                stream.close()
                val digest: ByteArray = md.digest()
                var i = 0
                while (i < digest.size) {
                    hexString.append(
                        Integer.toString(
                            (digest[i].toInt() and 0xFF) + 0x100,
                            16
                        ).substring(1)
                    )
                    ++i
                }
            } catch (u: Throwable) {
                u.printStackTrace()
            }
            return hexString.toString().lowercase()
        }

        @JvmStatic
        fun convertBytesToString(mBytes: Long): String {
            var bytes = mBytes
            if (bytes > -1024 && bytes < 1024) {
                return "$bytes B"
            }
            val ci: CharacterIterator = StringCharacterIterator("kMGTPE")
            while (bytes <= -1048576 || bytes >= 1048576) {
                bytes /= 1024
                ci.next()
            }
            return String.format("%.1f %cB", bytes / 1024.0, ci.current())
        }

        @JvmStatic
        fun convertSizeToPercent(size: Long, allSize: Long): Float {
            // Scales to a 0–100 range using the three-argument overload.
            return convertSizeToPercent(size, allSize, 100f)
        }

        @JvmStatic
        fun deleteIfExist(file: File, isDelete: Boolean, not: String) {
            if (file.isDirectory) {
                if (file.name == not) return
                for (child in file.listFiles()) deleteIfExist(child, true, not)
            }
            if (isDelete) file.delete()
        }

        @JvmStatic
        fun convertSizeToPercent(size: Long, allSize: Long, percentAll: Float): Float {
            return percentAll / allSize * size
        }
    }
}
