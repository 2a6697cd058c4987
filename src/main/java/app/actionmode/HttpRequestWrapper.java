/*
 * Packs several unrelated helpers into one class whose four Object slots hold different things for
 * each type. As type 0 it adapts a framework ActionMode.Callback to ActionModeCallback, caching
 * one wrapper per mode and per menu. As type 10 it builds, runs and reads one HTTP request, and
 * execute must come before any read of the response. As type 3 it feeds a channel and starts one
 * consumer. Other types back a view dismissal, emoji metadata, a topological sort and text
 * responses. Methods cast the slots to what their own role stored, so they do not work on another
 * role's instance.
 */
package app.actionmode;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledor.game.MainActivity;

import core.ListenerHolder;

import app.menu.MenuBuilder;
import app.menu.MenuItemWrapper;
import app.menu.MenuWrapper;

import app.collections.ArrayMap;
import app.collections.LongKeyMap;
import app.collections.MapBase;

import app.config.ItemListStore;

import app.dispatch.TaskDispatcher;

import app.parking.KeyboardOpenAction;

import app.ui.BaseScreen;
import app.ui.ChatService;
import app.ui.DownloadScreen;
import app.ui.ListRunnable;
import app.ui.UpdateCheckListener;

import actor.CompleteHandler;
import actor.CompletionCallback;
import actor.ConsumeTask;
import actor.Message;
import actor.MessageConsumer;
import actor.UndeliveredHandler;

import channel.Channel;
import channel.ChannelClosedException;
import channel.ClosedResult;
import channel.FailedResult;

import checks.Checks;

import connection.HttpConnection;
import connection.HttpResult;

import entries.SlotEntry;
import entries.SlotOwner;

import handler.MessageCallback;

import headers.HeadersBuilder;

import metadata.MetadataTable;

import network.ResponseListener;

import pool.ObjectPool;
import pool.Variable;

import signal.DismissListener;

import support.ExtendedMenuItem;

import text.ContainerHelpers;
import text.Dialogs;
import text.ScreenOwner;
import text.TabAdapter;

import io.sentry.v2_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import http.Headers;
import http.HttpUrl;
import http.Request;
import http.RequestBuilder;
import http.Response;
import http.RealResponseBody;
import http.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import transport.RealCall;

public final class HttpRequestWrapper
implements ActionModeCallback, DismissListener, HttpConnection, HttpResult, ResponseListener {
	
	public static HttpRequestWrapper instance;

	// Selects which of the combined roles this instance plays.
	public int type;

	/**
	 * Meaning depends on type, for example the framework callback for type 0 and the Request for
	 * type 10; the constructors show each layout.
	 */
	public Object first;

	public Object second;

	public Object third;

	public Object fourth;

	public HttpRequestWrapper(Context context, ActionMode.Callback callback) {
		super();
		this.type = 0;
		this.second = context;
		this.first = callback;
		// third holds one ActionModeWrapper per mode seen and fourth maps each MenuBuilder to its
		// Menu wrapper; both start empty and are filled by the lookups near the end.
		this.third = new ArrayList<>();
		this.fourth = new MapBase();
	}

	public HttpRequestWrapper(Request request, RequestBuilder executeResultString) {
		super();
		this.type = 10;
		this.first = request;
		this.second = executeResultString;
	}

	public HttpRequestWrapper(Request request, String url) {
		this(request, new RequestBuilder());
		((RequestBuilder) this.second).url(url);
		this.type = 10;
	}

	public HttpRequestWrapper(Object o1, Object o2, Object o3, Object o4, int type) {
		this.type = type;
		this.first = o1;
		this.second = o2;
		this.third = o3;
		this.fourth = o4;
	}

	/**
	 * Same slots as the five-argument form, but the arguments are rotated: o1 goes to fourth, and
	 * o2 to o4 go to first to third; the last int only selects this overload.
	 */
	public HttpRequestWrapper(Object o1, Object o2, Object o3, Object o4, int type, int unused) {
		this.type = type;
		this.fourth = o1;
		this.first = o2;
		this.second = o3;
		this.third = o4;
	}

	// Sets up the state used by the given variant.
	public HttpRequestWrapper(int type) {
		this.type = type;
		// Example: type 9 gets a plain Object in first and a Handler on the main looper whose
		// MessageCallback refers back to this. Any type not listed, such as 4, falls through to
		// three ObjectPool(256, 0) slots and a 32-element Variable array.
		if (type != 2) {
			if (type != 11) {
				if (type != 7) {
					if (type != 8) {
						if (type != 9) {
							if (type != 13) {
								if (type != 14) {
									this.first = new ObjectPool(256, 0);
									this.second = new ObjectPool(256, 0);
									this.third = new ObjectPool(256, 0);
									this.fourth = new Variable[32];
									return;
								}
								this.first = null;
								return;
							}
							this.first = null;
							this.third = new FrameLayout[7];
							this.fourth = new TextView[7];
							return;
						}
						this.first = new Object();
						this.second = new Handler(Looper.getMainLooper(), new MessageCallback(this, 1));
						return;
					}
					this.first = null;
					this.second = new ArrayList<>();
					this.third = null;
					this.fourth = "";
					return;
				}
				this.first = new ArrayMap();
				this.second = new SparseArray<>();
				this.third = new LongKeyMap();
				this.fourth = new ArrayMap();
				return;
			}
			this.fourth = new SlotEntry[5];
			return;
		}
		// Type 2 puts a MapBase in fourth, which is the map that visitTopological reads its edges
		// from.
		this.first = new ObjectPool(10, 1);
		this.fourth = new MapBase();
		this.third = new ArrayList<>();
		this.second = new HashSet<>();
	}

	public HttpRequestWrapper() {
		this(11);
		this.type = 11;
	}

	public HttpRequestWrapper(SlotOwner owner) {
		this(14);
		this.type = 14;
	}

	public HttpRequestWrapper(Object owner) {
		this(13);
		this.type = 13;
	}

	public HttpRequestWrapper(Boolean z) {
		this(z, null);
		this.type = 17;
	}

	public HttpRequestWrapper(Boolean z, Double d) {
		this(z, d, false, null);
		this.type = 17;
	}

	public HttpRequestWrapper(Boolean bool, Double d, Boolean bool2, Double d2) {
		super();
		this.type = 17;
		this.first = bool;
		this.second = d;
		// Both flags are unboxed, so a null bool throws NullPointerException, and third is true
		// only when both are true; the shorter forms pass false for bool2, so their third is
		// false.
		this.third = bool && bool2;
		this.fourth = d2;
	}

	public HttpRequestWrapper(Dialogs screen, CompleteHandler option, MessageConsumer context) {
		super();
		UndeliveredHandler logger = UndeliveredHandler.instance;
		this.type = 3;
		this.first = screen;
		this.second = context;
		this.third = ContainerHelpers.createChannel(Integer.MAX_VALUE, 0, 6);
		// Counts sends; send starts a consumer only when this counter moves off zero.
		this.fourth = new AtomicInteger(0);

		// If the context holds a TabAdapter under that key, a CompletionCallback carrying the
		// option handler is added to it; with none, nothing is registered.
		TabAdapter screen2 = (TabAdapter) ((Dialogs)this.first).getContext().get(io.sentry.hints.h_2.d);
		if (screen2 != null) {
			int variant = 0;
			CompletionCallback onNewScreenListener = new CompletionCallback(variant, this, logger, option);
			((ScreenOwner)screen2).addCompletionHandler(onNewScreenListener);
		}
	}

	public HttpRequestWrapper(Typeface ninePathDrawable, MetadataTable metadataLoader) {
		this.type = 5;
		this.fourth = ninePathDrawable;
		this.first = metadataLoader;

		this.third = new androidx.emoji2.text.w_2(1024);
		// Two chars per metadata entry, enough for a UTF-16 surrogate pair; for example, 3 entries
		// give a 6-char array, and entry 1 writes from index 2.
		this.second = new char[((MetadataTable)this.first).size() * 2];

		int count = ((MetadataTable)this.first).size();
		for (int i = 0; i < count; i = i + 1) {
			androidx.emoji2.text.q_2 emojiMetadata = new androidx.emoji2.text.q_2(this, i);
			// Character.toChars writes one char for a BMP code point, leaving the pair's second
			// slot zero, and two chars for a supplementary code point.
			Character.toChars(emojiMetadata.c(), (char[])this.second, i * 2);
			// Each entry must have a positive b(), since the end index passed to a below is b()
			// minus one.
			Checks.require(emojiMetadata.b() > 0,
				"invalid metadata codepoint length");
			((androidx.emoji2.text.w_2)this.third).a(emojiMetadata, 0, emojiMetadata.b() - 1);
		}
	}

	public HttpRequestWrapper(TaskDispatcher request, ArrayList responseCallback, ArrayList neighborsList, ArrayList frontier) {
		super();
		this.type = 15;
		this.fourth = request;
		this.third = responseCallback;
		this.first = neighborsList;
		this.second = frontier;
	}

	@Override
	final public HttpResult execute() {
		// Turns the builder into a request and keeps it in third for getRequestHeaders. It runs
		// the request through RealCall.execute and stores the Response in fourth, so headers and
		// HEAD must be set before this call.
		RequestBuilder builder = (RequestBuilder)this.second;
		androidx.appcompat.widget.x_2 builtRequest = builder.build();
		this.third = builtRequest;
		Request request = (Request) this.first;
		// getClass on a null first throws NullPointerException here, before any call object is
		// made.
		request.getClass();
		this.fourth = new RealCall(request, builtRequest, false).execute();
		return this;
	}

	@Override
	final public void addHeader(String name, String value) {
		RequestBuilder requestBuilder = (RequestBuilder) this.second;
		requestBuilder.getClass();
		io.sentry.util.a_2.s(name, "name");
		io.sentry.util.a_2.s(value, "value");
		HeadersBuilder headers = requestBuilder.headers;
		headers.getClass();
		v2_2.v(name);
		v2_2.w(value, name);
		headers.add(name, value);
	}

	@Override
	final public void dismiss() {
		// The animation on the view in first is cleared, then its parent in second ends the
		// transition for it, and only after both is a() called on third.
		View indicator = (View)this.first;
		indicator.clearAnimation();
		ViewGroup screenLayout = (ViewGroup)this.second;
		indicator = (View)this.first;
		screenLayout.endViewTransition(indicator);
		((androidx.fragment.app.g_2)this.third).a();
	}

	@Override
	final public String getHeader(String name) {
		Response response = (Response) this.fourth;

		String value;
		// Null until execute has stored a response.
		if (response == null) {
			value = null;
		} else {
			response.getClass();
			value = Response.header(response, name);
		}
		return value;
	}

	@Override
	final public InputStream getInputStream()
	throws IOException {
		Response response = (Response) this.fourth;
		if (response == null) {
			// Unlike getHeader, reading the body or status before execute is an error rather than
			// null.
			throw new IOException("Please invoke execute first!");
		}
		ResponseBody body = response.body;
		if (body == null) {
			throw new IOException("no body found on response!");
		}
		InputStream source = ((RealResponseBody)body).source.inputStream();
		return source;
	}

	@Override
	final public Map getRequestHeaders() {
		Map headers;
		androidx.appcompat.widget.x_2 builtRequest = (androidx.appcompat.widget.x_2) this.third;
		// After execute, this returns the headers of the request that was sent. Before it, a
		// throwaway request is built from the builder only to read its headers, and third is left
		// untouched.
		if (builtRequest != null) {
			Headers requestHeaders = (Headers)builtRequest.d;
			headers = requestHeaders.toMap();
		} else {
			androidx.appcompat.widget.x_2 freshRequest = ((RequestBuilder)this.second).build();
			Headers headers2 = (Headers)freshRequest.d;
			Map map = headers2.toMap();
			headers = map;
		}
		return headers;
	}

	@Override
	final public Map getResponseHeaders() {
		Response response = (Response) this.fourth;
		Map headers;
		if (response == null) {
			headers = null;
		} else {
			Headers responseHeaders = response.headers;
			headers = responseHeaders.toMap();
		}
		return headers;
	}

	@Override
	final public int getStatusCode()
	throws IOException {
		boolean noResponse = this.fourth == null;

		if (noResponse) {
			throw new IOException("Please invoke execute first!");
		}
		Response response = (Response) this.fourth;
		return response.code;
	}

	@Override
	final public String getUrl() {
		String url;
		Response response = (Response)this.fourth;
		if (response == null) {
			return null;
		}
		Response priorResponse = response.priorResponse;
		// The final request's URL is returned only when there is a prior response whose code
		// isRedirect accepts and the current response is successful; a response with no prior one
		// gives null.
		if (priorResponse != null
			&& response.isSuccessful()
			&& ContainerHelpers.isRedirect(priorResponse.code)) {
			url = ((HttpUrl)((Response)this.fourth).request.b).urlString;
		} else {
			url = null;
		}
		return url;
	}

	@Override
	final public boolean onActionItemClicked2(ActionMode2 mode, MenuItem item) {
		// Every callback reuses the same ActionModeWrapper for a given mode, so the framework
		// callback sees one stable ActionMode object across create, prepare, click and destroy.
		ActionModeWrapper wrapper = this.getActionModeWrapper(mode);
		// Each click gets a fresh MenuItemWrapper, unlike menus, which are cached; the item must
		// be an ExtendedMenuItem or the cast fails.
		MenuItemWrapper itemWrapper = new MenuItemWrapper((Context)this.second, (ExtendedMenuItem) item);
		return ((ActionMode.Callback)this.first).onActionItemClicked(wrapper, itemWrapper);
	}

	@Override
	final public boolean onCreateActionMode2(ActionMode2 mode, MenuBuilder menu) {
		ActionModeWrapper wrapper = this.getActionModeWrapper(mode);
		Menu menuWrapper = this.getMenuWrapper(menu);
		return ((ActionMode.Callback)this.first).onCreateActionMode(wrapper, menuWrapper);
	}

	@Override
	final public boolean onPrepareActionMode2(ActionMode2 mode, MenuBuilder menu) {
		ActionModeWrapper wrapper = this.getActionModeWrapper(mode);
		Menu menuWrapper = this.getMenuWrapper(menu);
		return ((ActionMode.Callback)this.first).onPrepareActionMode(wrapper, menuWrapper);
	}

	@Override
	final public void onDestroyActionMode2(ActionMode2 mode) {
		ActionModeWrapper wrapper = this.getActionModeWrapper(mode);
		((ActionMode.Callback)this.first).onDestroyActionMode(wrapper);
	}

	@Override
	final public boolean requestHead() {
		((RequestBuilder)this.second).method("HEAD", null);
		return true;
	}

	/**
	 * Depth-first visit. The edges of a node are the list fourth maps it to, and each is visited
	 * first; the node is appended after them, so dependencies come before dependents. visitedNodes
	 * holds only the current path, so meeting a node on it means a cycle. Example: with A mapped
	 * to [B] and B to nothing, visiting A appends B then A; with A to [B] and B to [A], the second
	 * visit of A throws.
	 */
	final public void visitTopological(Object node, ArrayList topologicallySortedNodes, HashSet visitedNodes) {
		// Nodes already placed return at once, so a shared dependency is added only once.
		if (topologicallySortedNodes.contains(node)) {
			return;
		}
		if (visitedNodes.contains(node)) {
			throw new RuntimeException("This graph contains cyclic dependencies");
		}
		visitedNodes.add(node);
		ArrayList series = (ArrayList)((MapBase)fourth).getOrDefault(node, null);
		if (series != null) {
			int size = series.size();
			for (int i = 0; i < size; i++) {
				this.visitTopological(series.get(i), topologicallySortedNodes, visitedNodes);
			}
		}
		// Taken off the path on the way out, so that only nodes on the current descent count
		// toward a cycle.
		visitedNodes.remove(node);
		topologicallySortedNodes.add(node);
		
	}

	@Override
	final public void onResponse(String response) {
		// Type 15 treats the response as plain text; every other type parses it as JSON.
		int type = this.type;
		switch (type) {
			case 15: {
				final ArrayList<String> names = new ArrayList<String>();
				// Collects each word that is followed by a space and auto; for example, "fast
				// auto, slow auto" gives fast and slow.
				final Matcher matcher = Pattern.compile("(\\w+) auto").matcher(response);
				while (matcher.find()) {
					names.add(matcher.group(1));
				}
				UpdateCheckListener listener = ((ListenerHolder) ((TaskDispatcher)this.fourth).target).listener;
				// This runs only when the listener's host already tracks a thread for its key. The
				// old thread is released through ChatService, and the entry is replaced by a new
				// thread running ListRunnable over the names. That thread is attached to
				// ChatService unless the key is a DownloadScreen, then started. With no entry, the
				// names are dropped.
				if (listener.host.threads.containsKey(listener.key)) {
					ChatService service = (ChatService) ((ListenerHolder) ((TaskDispatcher)this.fourth).target).listener.host.registry.get(ChatService.class);
					UpdateCheckListener listener2 = ((ListenerHolder) ((TaskDispatcher)this.fourth).target).listener;
					service.releaseThread(listener2.host.threads.getOrDefault(listener2.key, null));
					UpdateCheckListener listener3 = ((ListenerHolder) ((TaskDispatcher)this.fourth).target).listener;
					listener3.host.threads.remove(listener3.key);
					Thread thread = new Thread(new ListRunnable(this, names, 0));
					UpdateCheckListener listener4 = ((ListenerHolder) ((TaskDispatcher)this.fourth).target).listener;
					listener4.host.threads.put(listener4.key, thread);
					UpdateCheckListener listener5 = ((ListenerHolder) ((TaskDispatcher)this.fourth).target).listener;
					if (!(listener5.key instanceof DownloadScreen)) {
						((ChatService) listener5.host.registry.get(ChatService.class)).attachThread(0L, thread);
					}
					// Started only after it is stored in threads, so the map already holds it when
					// it runs.
					thread.start();
				}
				return;
			}
			default:
				try {
					JSONObject object = new JSONObject(response);
					// getJSONArray throws JSONException when audio is missing or is not an array,
					// which leads to the catch below instead of opening a screen.
					JSONArray audio = object.getJSONArray("audio");
					((ItemListStore) fourth).parseItems(audio);
					Object mainActivity = first;
					Object baseMenu = second;
					((MainActivity)mainActivity).navigator.open((BaseScreen)baseMenu, ((MainActivity)mainActivity).settings.mode, null, false, true, 0L, new KeyboardOpenAction(this, 14), null);
				} catch (JSONException e) {
					e.printStackTrace();
					TaskDispatcher task = (TaskDispatcher)third;
					// On a parse failure, the TaskDispatcher in third gets null instead of a
					// result.
					task.onLoginResponse(null);
				}
				return;
		}

	}

	@Override
	final public void release() {
		// Drops the built request, then closes and clears the response. Later reads behave as
		// before execute: getStatusCode and getInputStream throw, and getHeader returns null.
		this.third = null;
		Response response = (Response) this.fourth;
		boolean notNull = response == null;
		if (!notNull) {
			response = (Response) this.fourth;
			response.close();
		}

		this.fourth = null;
	}

	final public void send(Message element) {
		try {
			// trySend does not wait; its result is checked for the closed and failed cases before
			// the counter is touched.
			Object result = ((Channel) this.third).trySend(element);
			boolean closed = result instanceof ClosedResult;
			Throwable error = null;
			if (closed) {
				ClosedResult closedResult;
				if (closed) {
					closedResult = (ClosedResult) result;
				} else {
					closedResult = null;
				}
				if (closedResult != null) {
					error = closedResult.cause;
				}
				// A channel closed with a cause rethrows that cause; one closed without a cause
				// raises ChannelClosedException.
				throw error == null ? new ChannelClosedException("Channel was closed normally") : error;
			}

			if (result instanceof FailedResult) {
				throw new IllegalStateException("Check failed.".toString());
			}

			// Only the send that finds the counter at zero hands a ConsumeTask to a_2.a0. For
			// example, the first send moves it from 0 to 1 and starts the task, and the second
			// sees 1 and does not.
			if (((AtomicInteger) this.fourth).getAndIncrement() == 0) {
				io.sentry.util.a_2.a0((Dialogs) this.first, null, new ConsumeTask(this, null), 3);
			}
		} catch (Throwable thrown) {
			// rethrow always throws, so this throw only tells the compiler the block ends; checked
			// throwables pass through unchanged.
			throw rethrow(thrown);
		}
	}

	/**
	 * Linear search on the identity of the wrapped mode. A mode not seen yet gets a new wrapper
	 * that is appended, so the list grows by one for each distinct mode.
	 */
	public final ActionModeWrapper getActionModeWrapper(ActionMode2 mode) {
		int min = 0;
		while (min < ((ArrayList) this.third).size()) {
			ActionModeWrapper wrapper = (ActionModeWrapper)((ArrayList) this.third).get(min);
			if (wrapper != null && wrapper.wrapped == mode) {
				break;
			}
			min++;
		}

		if (min < ((ArrayList) this.third).size()) {
			return (ActionModeWrapper)((ArrayList) this.third).get(min);
		} else {
			ActionModeWrapper wrapper = new ActionModeWrapper((Context)second, mode);
			((ArrayList) this.third).add(wrapper);
			return wrapper;
		}
	}

	public final Menu getMenuWrapper(MenuBuilder menu) {
		// Cached per MenuBuilder in fourth, so repeated prepare calls hand the framework callback
		// the same Menu object.
		Menu wrapper = (Menu) ((MapBase) fourth).getOrDefault(menu, null);
		if (wrapper == null) {
			wrapper = new MenuWrapper((Context) second, menu);
			((MapBase) this.fourth).put(menu, wrapper);
		}
		return wrapper;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased and unchecked, so nothing is tested at runtime and the original
		// throwable leaves as it is.
		throw (T) thrown;
	}
}
