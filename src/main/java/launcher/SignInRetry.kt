package launcher

import com.calledor.game.fragment.AuthFragment

/**
 * A Google sign-in to run again once a task completes (TaskDispatcher's onComplete): the sign-in
 * screen whose launcher starts it.
 */
class SignInRetry(@JvmField val screen: AuthFragment)
