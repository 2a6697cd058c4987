/*
 * Runs the download screen that fetches, checks and unpacks game data, with a rotating
 * picture-and-tip carousel and an animated progress bar. setDownloadMode picks the info text and
 * queues a task on GlSurfaceScreen, and startTask/cancelTask track per-screen threads in
 * downloadThreads. Blocking worker methods (checkLargeFiles, downloadApk, prepareFiles) post UI
 * changes back through view.post or the main-thread handler. They wait on shared flag and counter
 * objects handed to download listeners, polling every 10 ms. checkLargeFiles must run before
 * prepareFiles and getRequiredSpace, since it fills remoteFiles and sets hasLargeFile, which
 * selects the archive path or the per-file path.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.collections.ArrayMap;
import app.config.RemoteFile;
import app.config.TextureArchives;
import app.util.EnumUtils;

import refs.BooleanFlag;
import refs.IntCounter;
import refs.LongCounter;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.yandex.metrica.YandexMetrica;

import dispatch.Dispatcher;
import downloader.DataBinder;
import downloader.DownloadRequest;
import events.EventAction;
import font.FontLoader;
import listeners.ScreenListener;
import com.melmemex.core.views.CustomTypefaceSpan;
import streams.FileStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A blocking screen whose worker threads signal cancellation only through interruption; each
 * polling loop turns an interrupt into cleanup followed by a rethrown InterruptedException.
 */
public final class DownloadScreen extends BaseScreen {
	/**
	 * Mode code chosen by setDownloadMode; 1 and 3 use a fixed space check, 2, 4 and 5 download a
	 * file list, other values leave the info text unchanged.
	 */
	public int downloadMode;
	public ImageView logoView;
	public ImageView renderView;
	public TextView guideText;
	public ProgressBar progressBar;
	public TextView infoText;
	public TextView faqText;
	/**
	 * Its ordinal selects the archive list in prepareFiles: 0 first, 1 second, 2 third.
	 */
	public DownloadMode source;
	public ArrayList archiveList;
	public ConstraintLayout mainLayout;
	/**
	 * Every delayed carousel step is posted here, so one removeCallbacksAndMessages(null) call
	 * stops the whole rotation.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final String[] renderTexts;
	/**
	 * textIndex indexes renderTexts; renderIndex picks the render_pic_N drawable, and both wrap
	 * independently.
	 */
	public int textIndex = 0;
	public int renderIndex = 0;
	/**
	 * Keyed by the requesting screen; cancelTask interrupts and drops the thread stored for that
	 * key.
	 */
	public final ArrayMap downloadThreads = new ArrayMap();
	public final ArrayMap<BaseScreen, Thread> unpackThreads = new ArrayMap<BaseScreen, Thread>();
	/**
	 * Interrupted by onActivityResult and destroy; interruption is the only stop signal the
	 * polling loops respond to.
	 */
	public Thread worker = null;
	/**
	 * Set by checkLargeFiles; true sends prepareFiles down the full-archive path instead of
	 * file-by-file downloads.
	 */
	public boolean hasLargeFile;
	/**
	 * Volatile because checkLargeFiles spins on it from a worker thread while the UI thread fills
	 * it in.
	 */
	public volatile ArrayList remoteFiles;
	/**
	 * Last analytics payload sent, so reportProgress skips repeats of the same step.
	 */
	public HashMap lastProgress = new HashMap();
	public final File filesDir;
	/**
	 * Lives inside filesDir; deleteRecursive skips any directory with this name, so a wipe of
	 * filesDir leaves it and its backups intact.
	 */
	public final File downloadDir;
	
	
	public DownloadScreen(MainActivity activity) {
		super(activity);
		
		renderTexts = new String[] {
			activity.getResources().getString(R.string.launcher_donwload_render_1), 
			activity.getResources().getString(R.string.launcher_donwload_render_2), 
			activity.getResources().getString(R.string.launcher_donwload_render_3),
			activity.getResources().getString(R.string.launcher_donwload_render_4),
			activity.getResources().getString(R.string.launcher_donwload_render_5),
			activity.getResources().getString(R.string.launcher_donwload_render_6)
		};
		
		// The app-specific external files directory; both the download cache and the unpack target
		// are derived from it.
		this.filesDir = activity.getExternalFilesDir(null);
		this.downloadDir = new File(filesDir, "Downloads");
		
		
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		
	}
	
	/**
	 * With delete false the top directory itself is kept and only its contents go, which is how
	 * prepareFiles clears filesDir.
	 */
	public static void deleteRecursive(File dir, boolean delete) {
		if (dir.isDirectory()) { 
			// Directories named Downloads are skipped at any depth, so neither they nor their
			// contents are removed.
			if (dir.getName().equals("Downloads")) {
				return;
			}
			
			File[] files = dir.listFiles();
			for (File file : files) {
				deleteRecursive(file, true);
			}
		}
		
		if (delete) {
			dir.delete();
		}
	}
	
	/**
	 * Flattens the tree into a list of plain files only; an unreadable or non-directory argument
	 * yields an empty list because listFiles returns null.
	 */
	public static ArrayList listFilesRecursive(File directory) {
		ArrayList files = new ArrayList();
	    File[] fList = directory.listFiles();
		if (fList == null) {
			return files;
		}
		
		for (File file : fList) {
			if (file.isDirectory()) {
				files.addAll(listFilesRecursive(file));
			}
			else {
				files.add(file);
			}
		}
		
		return files;
	}
	
	/**
	 * Reads the file in 1 KB chunks through FileStreams.wrap and returns the MD5 as 32 lowercase
	 * hex characters.
	 */
	public static String md5Hex(File file) {
		StringBuilder result = new StringBuilder();
		
		try {
			FileInputStream stream = FileStreams.wrap(new FileInputStream(file), file);
			byte[] buffer = new byte[1024];
			
			MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            
            // Loops until read reports end of stream with -1; a zero-length read just repeats.
            while (numRead != -1) {
                numRead = stream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            
            stream.close();
            
            byte[] md5Bytes = digest.digest();
            
            for (byte b : md5Bytes) {
            	// Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
            	// byte 0x0a becomes 266, then "10a", then "0a".
            	result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		
		return result.toString().toLowerCase(Locale.ROOT);
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved before the check; an
	 * IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator stops a sibling such as files2 from matching a base of files.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e) {
			return false;
		}
	}

	/**
	 * Buckets progress into 20% steps and sends each new step once to the UI dispatcher and three
	 * analytics services.
	 */
	public final void reportProgress(String type, float percent, boolean completed) {
		HashMap params = new HashMap();
		// Progress is reported in steps of 20%
		float steppedPercent = (float) Math.floor(percent / 20.0F) * 20.0F;
		// For example 57.3 gives floor(2.865) = 2, so 40; only 100 or the completed flag marks the
		// step as downloaded.
		params.put("downloaded", steppedPercent == 100.0F || completed);
		params.put("type", type);
		params.put("percent", completed ? 100.0F : steppedPercent);
		
		// HashMap equality compares every entry, so an identical type, step and completion state
		// is dropped.
		if (lastProgress.equals(params)) {
			return;
		}
		
		lastProgress = params;
		
		StringBuilder logMessage = new StringBuilder();
		
		if (type.equals("zip")) {
			logMessage.append("Download actives: ");
		}
		else if (type.equals("zipUnpack")) {
			logMessage.append("Unpack archives: ");
		}
		else {
			logMessage.append("Download files: ");
		}
		
		// The log text uses the stepped value, not the payload's percent, so a completed call
		// below 100 still logs its bucket.
		int rounded = (int) steppedPercent;
		logMessage.append(rounded).append("%");
		Dispatcher dispatcher = activity.dispatcher;
		((Handler) dispatcher.target).post(new EventAction(dispatcher, logMessage.toString(), this, 8));
		YandexMetrica.reportEvent("downloadCache_" + type + "_" + rounded);
		AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "downloadCache_" + type + "_" + rounded, new HashMap());
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("percent", String.valueOf(steppedPercent));
		FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("downloadCache", bundle);
	}
	
	@Override
	public final boolean isBlocking() {
		return true;
	}

	@Override
	public final void onShow() {
		// Views only exist after onCreateView, so showing before creation does nothing.
		if (!isCreated()) {
			return;
		}
		
		// Clears any rotation still pending from an earlier show so only one five-second chain
		// runs.
		handler.removeCallbacksAndMessages(null);
		Random random = new Random();
		// The first tip is random while the picture always starts at render_pic_0.
		textIndex = random.nextInt(renderTexts.length);
		renderIndex = 0;
		renderView.setImageResource(activity.getResources().getIdentifier("render_pic_" + renderIndex, "drawable", activity.getPackageName()));
		guideText.setText(renderTexts[textIndex]);
		guideText.setOnClickListener(new DownloadClickListener(this, 0));
		
		// Starts the carousel; animateTextChange reposts itself every 5 seconds after that.
		handler.postDelayed(new DownloadAction(this, 3), 5000);
	}

	@Override
	public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!isCreated()) {
			return false;	
		}
		
		// Interrupting the worker makes whichever polling loop it is in cancel its download and
		// rethrow.
		if (worker != null) {
			worker.interrupt();
		}
		
		return true;
	}

	@Override
	public final boolean onBackPressed() {
		if (!isCreated()) {
			return false;	
		}
		
		((MessageDialog) activity.getScreen(MessageDialog.class)).showMessage(
				R.drawable.ic_launcher_question,
				activity.getResources().getString(R.string.launcher_stop_downloading_request),
				activity.getResources().getString(R.string.launcher_yes),
				activity.getResources().getString(R.string.launcher_no),
				new DownloadClickListener(this, 2),
				new DownloadClickListener(this, 3)
				);
		
		return true;
	}

	@Override
	public final void onCreateView() {
		// Guard so the layout is inflated and attached to rootLayout only once.
		if (isCreated()) {
			return;
		}
		
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    view = inflater.inflate(R.layout.fragment_download, null);
	    activity.rootLayout.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(layoutParams);
		
		mainLayout = (ConstraintLayout) view.findViewById(R.id.main_layout);
		logoView = (ImageView) view.findViewById(R.id.download_logo);
		renderView = (ImageView) view.findViewById(R.id.download_render);
		guideText = (TextView) view.findViewById(R.id.download_guide_text);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progressbar);
		infoText = (TextView) view.findViewById(R.id.download_text);
		faqText = (TextView) view.findViewById(R.id.faq_text);
		// Builds a looping animation for the indeterminate bar out of 120 gradient frames.
		AnimationDrawable progressDrawable = new AnimationDrawable();
		progressDrawable.setOneShot(false);
		
		// Three 40-frame phases, each fraction 0.025 × step, running 0 to 0.975 within its phase.
		for (int state = 0; state < 120; ++state) {
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
			gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gradientDrawable.setGradientRadius(activity.getResources().getDimensionPixelSize(R.dimen._128sdp));
			
			// Phase one moves the left stop from the first colour to the second while the right
			// holds the first; phase two swaps them; phase three brings the right back, so the
			// last frame matches the first and the loop is seamless.
			if (state < 40) {
				gradientDrawable.setColors(new int[] {
					(int) new ArgbEvaluator().evaluate(0.025f * state, 0xBD491887, 0xB3832CF3), 
					(int) new ArgbEvaluator().evaluate(0.025f * state, 0xBD491887, 0xBD491887)
				});
			}
			else if (state < 80) {
				gradientDrawable.setColors(new int[] {
					(int) new ArgbEvaluator().evaluate(0.025f * (state - 40), 0xB3832CF3, 0xBD491887), 
					(int) new ArgbEvaluator().evaluate(0.025f * (state - 40), 0xBD491887, 0xB3832CF3)
				});
			}
			else {
				gradientDrawable.setColors(new int[] {
					(int) new ArgbEvaluator().evaluate(0.025f * (state - 80), 0xBD491887, 0xBD491887), 
					(int) new ArgbEvaluator().evaluate(0.025f * (state - 80), 0xB3832CF3, 0xBD491887)
				});
			}
			
			
			gradientDrawable.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen._4sdp));
			gradientDrawable.setStroke(activity.getResources().getDimensionPixelSize(R.dimen._1sdp), 0xFF7C33D9);
			// 120 frames of 16 ms each give a cycle of about 1.92 seconds.
			progressDrawable.addFrame(gradientDrawable, 16);
		}
		
		progressBar.setIndeterminateDrawable(progressDrawable);
		progressBar.setIndeterminate(true);
		SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.launcher_faq_request));
		// The font and underline cover from a resource-defined start offset to the end of the FAQ
		// text.
		spannableString.setSpan(new CustomTypefaceSpan(FontLoader.getFont(activity, R.font.ttnorms_medium)), activity.getResources().getInteger(R.integer.launcher_faq_request_span_start), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), activity.getResources().getInteger(R.integer.launcher_faq_request_span_start), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		faqText.setText(spannableString);
		faqText.setOnClickListener(new DownloadClickListener(this, 1));
		// Hidden until animateShow makes it visible.
		view.setVisibility(View.GONE);
	}

	@Override
	public final void destroy() {
		// Stops the carousel and signals the worker before the base class tears the view down.
		handler.removeCallbacksAndMessages(null);
		
		if (worker != null) {
			worker.interrupt();
		}
		
		worker = null;
		super.destroy();
	}

	@Override
	public final ViewPropertyAnimator animateHide() {
		handler.removeCallbacksAndMessages(null);
		// Reads the display size so both parts can slide a full screen height off screen.
		Point screenSize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
        mainLayout.clearAnimation();
		mainLayout.setTranslationY(0);
		// The main layout slides down and the logo slides up over the same 300 ms as the fade.
		mainLayout.animate().setDuration(300).translationY(screenSize.y).start();
		logoView.clearAnimation();
		logoView.setTranslationY(0);
		logoView.animate().setDuration(300).translationY(-screenSize.y).start();
		view.clearAnimation();
		view.setAlpha(1);
		view.setVisibility(View.VISIBLE);
		
		// The caller gets the fade animator to chain on the end of the hide.
		return EnumUtils.fadeView(view, 0, 300);
	}

	@Override
	public final ViewPropertyAnimator animateShow() {
		handler.removeCallbacksAndMessages(null);
		Point screenSize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
        mainLayout.clearAnimation();
		// Mirror of animateHide: both parts start one screen height away and slide back to 0 while
		// alpha goes from 0 to 1.
		mainLayout.setTranslationY(screenSize.y);
		mainLayout.animate().setDuration(300).translationY(0).start();
		logoView.clearAnimation();
		logoView.setTranslationY(-screenSize.y);
		logoView.animate().setDuration(300).translationY(0).start();
		view.clearAnimation();
		view.setAlpha(0);
		view.setVisibility(View.VISIBLE);
		
		return EnumUtils.fadeView(view, 1, 300);
	}

	public final void setDownloadMode(int mode) {
		// create() first so infoText and progressBar exist before they are written.
		create();
		downloadMode = mode;
		io.sentry.android.core.d_2.c("dltrace", "Download mode: ".concat(EnumUtils.updateActionName(mode)));
		
		// Modes 2 and 5 share one text; any mode outside 1–5 leaves the previous text in place.
		if (downloadMode == 1) {
			infoText.setText(R.string.launcher_donwload_info_1);
		}
		else if (downloadMode == 2 || downloadMode == 5) {
			infoText.setText(R.string.launcher_donwload_info_2);
		}
		else if (downloadMode == 3) {
			infoText.setText(R.string.launcher_donwload_info_3);
		}
		else if (downloadMode == 4) {
			infoText.setText(R.string.launcher_donwload_info_4);
		}
		
		progressBar.setIndeterminate(true);
		// A maximum of 10000 gives progress a resolution of one ten-thousandth while the bar stays
		// indeterminate.
		progressBar.setMax(10000);
		progressBar.setProgress(0);
		
		GlSurfaceScreen screen = (GlSurfaceScreen) activity.getScreen(GlSurfaceScreen.class); 
		// The mode task runs from GlSurfaceScreen's pending queue, which is created here if it
		// does not exist yet.
		screen.pendingTasks.add(new DownloadModeTask(this));
		
		if (!screen.isCreated()) {
			screen.create();
		}
	}
	
	public final void scheduleRender() {
        // Uses a fresh main-thread Handler, so removeCallbacksAndMessages on the handler field
        // does not cancel this post.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DownloadAction(this, 8));
    }
	
	public final long getFreeSpace() {
		File downloadDir = activity.getExternalFilesDir(null);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		StatFs stats = new StatFs(downloadDir.toString());
		// Available bytes as available blocks × block size, for example 1000 × 4096 = 4,096,000.
		return stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
	}
	
	public final long getRequiredSpace() {
		// Returns the shortfall in bytes; a positive result means space is missing and a negative
		// one is spare space, for example 100 MiB needed with 40 MiB free gives 60 MiB.
		if (downloadMode == 1 || downloadMode == 3) {
			return 100 * 1024 * 1024 - getFreeSpace();
		}
		
		// Relies on remoteFiles being filled by checkLargeFiles; with hasLargeFile the archive
		// size is added on top of the file sizes.
		if (downloadMode == 2 || downloadMode == 5 || downloadMode == 4) {
			long needSpace = 0;
			
			if (hasLargeFile) {
				needSpace += activity.config.getArchiveSize(source);
			}
			
			for (RemoteFile remoteFile : (ArrayList<RemoteFile>) remoteFiles) {
				needSpace += remoteFile.size;
			}
			
			return needSpace - getFreeSpace();
		}
		
		return 0;
	}
	
	/**
	 * Resets the shared state, has the UI thread supply the file list, then decides between
	 * archive and per-file download.
	 */
	public final void checkLargeFiles() throws InterruptedException {
		hasLargeFile = false;
		remoteFiles = null;
		
		if (downloadMode != 2 && downloadMode != 5 && downloadMode != 4) {
			return;
		}
		
		// Action 9 runs on the UI thread, and this thread then spins until remoteFiles becomes
		// non-null.
		view.post(new DownloadAction(this, 9));
		
		// Wait until the UI thread has filled in the file list
		while (remoteFiles == null) {
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException ex) {
				// Action 10 goes to the UI thread before the interrupt is rethrown.
				activity.runOnUiThread(new DownloadAction(this, 10));
				
				throw ex;
			}
		}
		
		
		// Any single file over 500,000,000 bytes selects the archive path.
		for (RemoteFile remoteFile : (ArrayList<RemoteFile>)remoteFiles) {
			if (remoteFile.size > 500000000) {
				hasLargeFile = true;
				break;
			}
		}
		
		// Otherwise the archive is chosen when the summed file sizes reach its size, for example
		// three 200 MB files = 600 MB against a 550 MB archive.
		if (!hasLargeFile) {
			long total = 0;
			
			for (RemoteFile remoteFile : (ArrayList<RemoteFile>) remoteFiles) {
				total += remoteFile.size;
			}
			
			if (total >= activity.config.getArchiveSize(source)) {
				hasLargeFile = true;
			}
		}
	}
	
	public final void animateTextChange() {
        handler.removeCallbacksAndMessages(null);

        // Both indices advance together but wrap on their own bounds: the text count and a fixed
        // six pictures.
        textIndex++;
        renderIndex++;

        if (textIndex >= renderTexts.length) {
            textIndex = 0;
        }
        
        if (renderIndex >= 6) {
            renderIndex = 0;
        }
        
        renderView.clearAnimation();
        // Both views slide left by their own width and fade out over 300 ms; their end actions
        // handle the next step.
        renderView.animate()
                .translationX(-renderView.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new DownloadAction(this, 4)).start();

        guideText.clearAnimation();
        guideText.animate()
                .translationX(-guideText.getWidth())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new DownloadAction(this, 5)).start();

        // Reschedules the next rotation, and the removal at the top keeps these timers from
        // stacking.
        handler.postDelayed(new DownloadAction(this, 6), 5000);
    }

    /**
     * Undoes the backup made by prepareFiles: the settings and save files under Downloads/back
     * replace the current copies in filesDir.
     */
    public final void restoreBackup() {
    	File backFile = new File(downloadDir, "back/NORNEREL/settings.ini");
    	File backSaveFile = new File(downloadDir, "back/gta_sa.set");
    	File settingsFile = new File(filesDir, "NORNEREL/settings.ini");
    	File saveFile = new File(filesDir, "gta_sa.set");
    	
    	// Each file is restored only if its backup exists, removing the current copy and creating
    	// its parent directory first so the rename can land.
    	if (backFile.exists()) {
    		if (settingsFile.exists()) {
	    		settingsFile.delete();    		
			}
			
			if (!settingsFile.getParentFile().exists()) {
				settingsFile.getParentFile().mkdirs();
			}
    		
			backFile.renameTo(settingsFile);
    	}
    	
    	if (backSaveFile.exists()) {
    		if (saveFile.exists()) {
	    		saveFile.delete();    		
			}
			
			if (!saveFile.getParentFile().exists()) {
				saveFile.getParentFile().mkdirs();
			}
    		
			backSaveFile.renameTo(saveFile);
    	}
    }
    
    /**
     * Any earlier task for the same screen is cancelled before its map entry is replaced.
     */
    public final void startTask(BaseScreen screen, PairListCallback callback, int param1) {
    	if (downloadThreads.containsKey(screen)) {
    		cancelTask(screen);
    	}
    	
    	// The stored Thread is created without a body and is not started here; cancelTask
    	// interrupts it only if it is alive.
    	Thread worker = new Thread();
    	downloadThreads.put(screen, worker);
    	
    	// Threads for screens other than DownloadScreen are also registered with ChatService, and
    	// cancelTask unregisters them.
    	if (!(screen instanceof DownloadScreen)) {
    		((ChatService) activity.getScreen(ChatService.class)).registerThread(0, worker);
    	}
    	
    	GlSurfaceScreen glScreen = (GlSurfaceScreen) activity.getScreen(GlSurfaceScreen.class); 
		// The update check runs as a GlSurfaceScreen pending task, created on demand just as in
		// setDownloadMode.
		glScreen.pendingTasks.add(new UpdateCheckListener(this, screen, param1, callback));
		
		if (!glScreen.isCreated()) {
			glScreen.create();
		}
    }
    
    /**
     * Does nothing for unknown screens; otherwise interrupts and removes the screen's threads,
     * then notifies its listener with event code 16.
     */
    public final void cancelTask(BaseScreen screen) {
    	if (!downloadThreads.containsKey(screen)) {
    		return;
    	}
    	
    	// remove(key, value) drops the entry only if it still maps to this task, so a thread
    	// stored meanwhile is picked up on the next pass.
    	while (true) {
    		Thread task = (Thread) downloadThreads.getOrDefault(screen, null);
    		
    		if (task == null) {
    			break;
    		}
    		
    		if (task.isAlive()) {
    			task.interrupt();
    		}
    		
    		downloadThreads.remove(screen, task);
    		((ChatService)activity.getScreen(ChatService.class)).unregisterThread(task);
    	}
    	
    	downloadThreads.remove(screen);
    	MainActivity mainActivity = activity;
    	androidx.appcompat.widget.r_2 screenListeners = mainActivity.screenListeners;
    	String channel = mainActivity.config.channel;
    	// The listener is looked up by screen in the screenListeners map; a screen without one
    	// gets no event.
    	ScreenListener listener = (ScreenListener) ((ArrayMap) screenListeners.c_3).getOrDefault(screen, null);
    	
    	if (listener != null) {
    		listener.onEvent(new Dispatcher(screenListeners, channel, 16));
    	}
    }
    
    /**
     * Same interrupt-and-unregister loop as cancelTask over unpackThreads, without a listener
     * notification.
     */
    public final void cancelUnpack(BaseScreen screen) {
    	if (!unpackThreads.containsKey(screen)) {
    		return;
    	}
    	
    	while (true) {
    		Thread task = unpackThreads.getOrDefault(screen, null);
    		
    		if (task == null) {
    			break;
    		}
    		
    		if (task.isAlive()) {
    			task.interrupt();
    		}
    		
    		unpackThreads.remove(screen, task);
    		((ChatService)activity.getScreen(ChatService.class)).unregisterThread(task);
    	}
    	
    	unpackThreads.remove(screen);
    }
    
	/**
	 * Downloads the client APK into downloadDir, retrying until the listener marks it ready, and
	 * never returns normally.
	 */
	public final void downloadApk() throws InterruptedException {
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		
		BooleanFlag isApkReady = new BooleanFlag();
		isApkReady.value = false;
		
		// Each attempt deletes any previous APK first; isApkReady ends the outer loop and hasApk
		// ends the wait for one attempt.
		while (!isApkReady.value) {
			File outputFile = new File(downloadDir, "nornerel_client.apk");
        	
            if (outputFile.exists()) {
                outputFile.delete();
            }
            
            BooleanFlag hasApk = new BooleanFlag();
            hasApk.value = true;
            // The download is written under a name with an added .temp suffix.
            DownloadRequest request = new DownloadRequest(activity.config.clientUrl, downloadDir.toString(), "nornerel_client.apk.temp");
        	request.priority = 100;
			request.readTimeout = 32 * 1024 * 1024;
			request.connectTimeout = 32 * 1024 * 1024;
			request.writeTimeout = 32 * 1024 * 1024;
			request.retryCount = 1;
			request.prepare();
        	DataBinder manager = request.build();
        	
        	manager.start(new ApkDownloadListener(this, hasApk, isApkReady));
        	
        	// Only the listener, the flag's other holder, changes hasApk; an interrupt cancels the
        	// request before it is rethrown.
        	while (hasApk.value) {
        		try {
        			Thread.sleep(10);
        		}
        		catch (InterruptedException ex) {
        			manager.cancel();
        			throw ex;
        		}
        	}
		}
		
		// Action 2 goes to the UI thread once the APK is ready.
		view.post(new DownloadAction(this, 2));
		
		// The thread then sleeps until interrupted, so InterruptedException is the only way out.
		while (true) {
			Thread.sleep(10);
		}
	}
	
	/**
	 * Fetches game data either as whole archives unpacked in parallel or as individual files,
	 * depending on hasLargeFile.
	 */
	public final void prepareFiles() throws InterruptedException {
		// The archive path backs up the settings and save files into Downloads/back because
		// filesDir is about to be cleared.
		if (hasLargeFile) {
			File settingsFile = new File(filesDir, "NORNEREL/settings.ini");
			File saveFile = new File(filesDir, "gta_sa.set");
			File backFile = new File(downloadDir, "back/NORNEREL/settings.ini");
	    	File backSaveFile = new File(downloadDir, "back/gta_sa.set");
	    	
	    	if (settingsFile.exists()) {
	    		if (backFile.exists()) {
		    		backFile.delete();    		
				}
				
				if (!backFile.getParentFile().exists()) {
					backFile.getParentFile().mkdirs();
				}
	    		
				settingsFile.renameTo(backFile);
	    	}
	    	
	    	if (saveFile.exists()) {
	    		if (backSaveFile.exists()) {
		    		backSaveFile.delete();    		
				}
				
				if (!backSaveFile.getParentFile().exists()) {
					backSaveFile.getParentFile().mkdirs();
				}
	    		
				saveFile.renameTo(backSaveFile);
	    	}
			
	    	// Clears filesDir, keeping the directory itself and every Downloads directory, which
	    	// holds the backups.
	    	deleteRecursive(filesDir, false);
			
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			
			TextureArchives textureArchives = activity.config.archives;
			int ordinal = source.ordinal();
		    // Ordinal 0, 1 and 2 pick the first, second and third archive lists; any other ordinal
		    // gives null.
		    ArrayList archives = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : textureArchives.thirdArchives : textureArchives.secondArchives : textureArchives.firstArchives;
		    IntCounter index = new IntCounter();
		    index.value = 0;
			
			while (index.value < archives.size()) {
				String url = (String) archives.get(index.value);
				// The local name is everything after the last '/', so a/b/tex.zip becomes tex.zip.
				String mod = url.substring(url.lastIndexOf('/') + 1);
				boolean isValid = new File(downloadDir, mod).exists();
				
				if (isValid) {
					Date modified = new Date(new File(downloadDir, mod).lastModified());
					Date now = Calendar.getInstance().getTime();
					long diff = now.getTime() - modified.getTime();
					// A cached archive is reused only if modified within the last hour (0 to
					// 3,600,000 ms); a future timestamp counts as stale.
					if (diff < 0 || diff > 60 * 60 * 1000) {
						isValid = false;
					}
				}
				
				if (!isValid) {
					BooleanFlag isReady = new BooleanFlag();
					isReady.value = false;
					
					// Retries until isReady is set; each attempt deletes any partial file and
					// starts a new request.
					while (!isReady.value) {
						BooleanFlag jobStatus = new BooleanFlag();
						jobStatus.value = true;
						File file = new File(downloadDir, mod);
			            
			            if (file.exists()) {
			                file.delete();
			            }
						
						DownloadRequest request = new DownloadRequest(url, downloadDir.toString(), androidx.activity.d_2.n(mod, ".temp"));
						request.priority = 100;
						request.readTimeout = 32 * 1024 * 1024;
						request.connectTimeout = 32 * 1024 * 1024;
						request.writeTimeout = 32 * 1024 * 1024;
						request.retryCount = 1;
						request.prepare();
						DataBinder manager = request.build();
						
						manager.start(new ArchiveDownloadListener(this, jobStatus, archives, index, mod, isReady));
						
			        	while (jobStatus.value) {
			        		try {
			        			Thread.sleep(10);
			        		}
			        		catch (InterruptedException ex) {
			        			// On interrupt the download is cancelled and the backed-up files
			        			// are restored before rethrowing, since filesDir has already been
			        			// cleared.
			        			manager.cancel();
			        			restoreBackup();
			        			throw ex;
			        		}
			        	}
					}
				}
				
				index.value++;
			}
			
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			
			// Action 11 is posted only while the view exists, as every later UI update in this
			// path is.
			if (isCreated()) {
				view.post(new DownloadAction(this, 11));
			}
		    
			// Entries are unpacked relative to the directory two levels above filesDir.
			String unpackDir = filesDir.getParentFile().getParentFile().toString() + File.separator;
			
			// Only the first archive in the list is opened and unpacked here.
			if (archives.size() != 0) {
				String activityPackageName = activity.getPackageName();
			    
				// try-with-resources closes the ZipFile even on interrupt or error; interrupts are
				// checked between passes because the scans ignore them.
				try (ZipFile zip = new ZipFile(new File(downloadDir, ((String)archives.get(0)).substring(((String)archives.get(0)).lastIndexOf('/') + 1)))) { 
			    	if (Thread.interrupted()) {
			    		throw new InterruptedException();
			    	}
					
					Enumeration<? extends ZipEntry> entries = zip.entries();
					// The first pass sums the sizes of non-directory entries to serve as the
					// progress denominator.
					long totalSize = 0;
					
					while (entries.hasMoreElements()) {
						ZipEntry entry = (ZipEntry) entries.nextElement();
						
						if (!entry.isDirectory()) {
							totalSize += entry.getSize();
						}
					}
			    	
			    	if (Thread.interrupted()) {
			    		throw new InterruptedException();
			    	}
				    
					ConcurrentHashMap progressMap = new ConcurrentHashMap();
			        // One unpack task per entry runs on a pool sized to the processor count; each
			        // task records its byte count in progressMap.
			        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			        entries = zip.entries();
			        
			        while (entries.hasMoreElements()) {
			            ZipEntry entry = (ZipEntry) entries.nextElement();
			            executor.execute(new ArchiveEntryTask(this, entry, activityPackageName, unpackDir, zip, progressMap, archives));
			        }
		            
			        executor.shutdown();
		            
		        	long lastTime = System.currentTimeMillis();
			        
		            // shutdown lets queued tasks finish, and isTerminated becomes true only once
		            // all have completed.
		            while (!executor.isTerminated()) {
		            	try {
		            		Thread.sleep(10);
		            		
		            		// Roughly every 100 ms the per-entry counts are summed and posted as a
		            		// fraction of totalSize.
		            		if (System.currentTimeMillis() - lastTime > 100) {
			                    lastTime = System.currentTimeMillis();
			                    Iterator iterator = progressMap.values().iterator();
			                    long currentTotalSize = 0L;
			                    
			                    while (iterator.hasNext()) {
			                        currentTotalSize += (Long) iterator.next();
			                    }
			                    
			                    if (isCreated()) {
			                    	view.post(new ProgressRunnable(this, currentTotalSize, totalSize, 0));
			                    }
			                }
		            	}
		            	catch (InterruptedException ex) {
		            		// shutdownNow interrupts running tasks and drops queued ones before
		            		// the interrupt is rethrown.
		            		executor.shutdownNow();
		            		throw ex;
		            	}
		            }
		        } 
			    catch (IOException e) {
			    	// An I/O failure deletes every downloaded archive so the next run downloads
			    	// them again.
			    	for (String mod : (ArrayList<String>) archives) {
						File file = new File(downloadDir, mod.substring(mod.lastIndexOf('/') + 1));
			            if (file.exists()) {
			                file.delete();
			            }
	                }
			    	
			    	e.printStackTrace();
			    	restoreBackup();
			    	// Rethrown as InterruptedException so callers handle every abort of this
			    	// method the same way.
			    	throw new InterruptedException();
			    }
			    
			    if (isCreated()) {
					view.post(new DownloadAction(this, 0));
			    }
			}
			
			// After a successful unpack every downloaded archive is deleted and the backups are
			// moved back.
			index.value = 0;
			
			while (index.value < archives.size()) {
				new File(downloadDir, ((String)archives.get(index.value)).substring(((String)archives.get(index.value)).lastIndexOf('/') + 1)).delete();
				index.value++;
			}
			
			restoreBackup();
		}
		else {
			// Per-file path: total holds the combined byte count, and progress and total are
			// shared across files for overall progress.
			int count = remoteFiles.size();
			IntCounter counter = new IntCounter();
			LongCounter total = new LongCounter();
			LongCounter progress = new LongCounter();
			
			for (RemoteFile remoteFile : (ArrayList<RemoteFile>) remoteFiles) {
				total.value += remoteFile.size;
			}
			
			for (counter.value = 0; counter.value < count; ++counter.value) {
				BooleanFlag isReady = new BooleanFlag();
				isReady.value = false;
				RemoteFile remoteFile = (RemoteFile) remoteFiles.get(counter.value);
				
				while (!isReady.value) {
					BooleanFlag jobStatus = new BooleanFlag();
					jobStatus.value = true;
					// The "files/" prefix is cut from the remote path, so files/data/x.img lands
					// in filesDir/data under remoteFile.name.
					File parentFile = new File(filesDir, remoteFile.path.substring("files/".length())).getParentFile();
					String fileName = remoteFile.name;
					File file = new File(parentFile, fileName);
					
					// A path that resolves outside filesDir, for example through "..", aborts the
					// whole download before anything is written.
					if (!isInsideDir(filesDir, file)) {
						throw new InterruptedException();
					}
					
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
		            
		            if (file.exists()) {
		                file.delete();
		            }
		            
		            LongCounter last = new LongCounter();
		            String url = remoteFile.url;
		            io.sentry.android.core.d_2.c("dltrace", "Downloading: " + url);
					DownloadRequest request = new DownloadRequest(url, parentFile.getPath(), androidx.activity.d_2.n(fileName, ".temp"));
					request.priority = 100;
					request.readTimeout = 32 * 1024 * 1024;
					request.connectTimeout = 32 * 1024 * 1024;
					request.writeTimeout = 32 * 1024 * 1024;
					// overwrite is set only here, unlike the APK and archive requests.
					request.overwrite = true;
					request.retryCount = 1;
					request.prepare();
					DataBinder manager = request.build();
		        	
		        	manager.start(new FileDownloadListener(this, last, jobStatus, progress, total, parentFile, remoteFile, isReady));

		        	while (jobStatus.value) {
		        		try {
		        			Thread.sleep(10);
		        		}
		        		catch (InterruptedException ex) {
		        			manager.cancel();
		        			throw ex;
		        		}
		        	}
				}
			}
			
			// Action 1 goes to the UI thread once every file has been reported ready.
			view.post(new DownloadAction(this, 1));
		}
	}
}
