package launcher

import android.view.View
import app.dispatch.TaskDispatcher
import com.calledor.game.fragment.DialogFragment
import com.calledor.game.fragment.DownloadFragment

/**
 * The buttons of the "update the client?" question that TaskDispatcher mode 8 asks: kind 0 (yes)
 * starts the client update's download, kind 1 (no) leaves it. Either closes the question and lets
 * Play be pressed again.
 */
class UpdateAction(@JvmField val dispatcher: TaskDispatcher, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val playScreen = (dispatcher.target as ClientCheck).playScreen
        (playScreen.mainActivity.GetUI(DialogFragment::class.java) as DialogFragment).closeDialog()
        if (kind == 0) {
            (playScreen.mainActivity.GetUI(DownloadFragment::class.java) as DownloadFragment).beginDownload(DownloadFragment.eDownloadType.UPDATE_CLIENT)
        }
        playScreen.mButtonPlayRequest = false
    }
}
