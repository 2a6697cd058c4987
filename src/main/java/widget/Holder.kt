package widget

/**
 * A screen (or request) together with the value it acts on, for a callback that needs both: the
 * launcher's play screen and the chosen server, a download request and its file list.
 */
class Holder(@JvmField val owner: Any, @JvmField val value: Any?)
