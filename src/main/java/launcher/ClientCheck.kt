package launcher

import com.calledor.game.fragment.MainFragment

/**
 * The client-version check that Play starts (TaskDispatcher mode 8 reads its reply): the home
 * screen that launches once the client is up to date.
 */
class ClientCheck(@JvmField val playScreen: MainFragment)
