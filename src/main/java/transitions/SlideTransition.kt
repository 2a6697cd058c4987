package transitions

import com.calledor.game.fragment.LauncherUI

/**
 * A picture on its way to a screen that slides it in (TaskDispatcher's image callback): the screen,
 * and whether it comes in going forward (from the right) or back (from the left).
 */
class SlideTransition(@JvmField val screen: LauncherUI, @JvmField val forward: Boolean)
