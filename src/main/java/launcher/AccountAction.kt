package launcher

import android.view.View
import app.dispatch.TaskDispatcher
import com.calledor.game.fragment.DialogFragment
import com.calledor.game.fragment.RecoverFragment
import com.calledor.game.structures.RecoverInfo

/**
 * The approve button of the account picker's confirmation (kind 2): it closes the dialog, hands the
 * account to the picker's listener, if one is set, and closes the picker.
 */
class AccountAction(@JvmField val kind: Int, @JvmField val dispatcher: TaskDispatcher, @JvmField val account: RecoverInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        val picker = dispatcher.target as RecoverFragment
        (picker.mainActivity.GetUI(DialogFragment::class.java) as DialogFragment).closeDialog()
        picker.callback?.onSelect(account)
        picker.mainActivity.HideUI(RecoverFragment::class.java)
    }
}
