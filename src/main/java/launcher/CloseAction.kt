package launcher

import android.view.View
import app.dispatch.TaskDispatcher
import com.calledor.game.MainActivity
import com.calledor.game.fragment.DialogFragment

/**
 * A launcher dialog's close button: it closes the dialog. The dispatcher that showed the dialog and
 * the kind (0 and 1 an account binding's error and success, 7 a declined account choice, 10 a link
 * request's error) say where it was shown; each closes the same way.
 */
class CloseAction(@JvmField val dispatcher: TaskDispatcher, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        ((view.context as MainActivity).GetUI(DialogFragment::class.java) as DialogFragment).closeDialog()
    }
}
