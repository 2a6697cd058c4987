package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.widget.x0_2;
import app.anim.HeightAnimation;
import app.effects.SkinFadeEndListener;
import app.touch.TouchFeedbackListener;
import app.util.EnumUtils;
import com.calledor.game.MainActivity;
import com.calledor.game.R;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Character creation form that walks through steps 2 to 5 and sends the whole form to
 * createCharacterUrl on each submit; step 1 means leaving the screen.
 */
public final class CreateCharacterScreen extends BaseScreen implements View.OnClickListener {

	/**
	 * Skins offered for any sex other than 3; selectedSkin indexes this table, not the ids.
	 */
	public static final int[] SKIN_IDS = new int[] {
		98, 97, 35, 71, 113
	};
	// Skins offered when the female sex (3) is selected
	public static final int[] SKIN_IDS_ALT = new int[] {
		40, 63
	};
	
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final Handler delayHandler = new Handler(Looper.getMainLooper());
	public final Handler stepHandler = new Handler(Looper.getMainLooper());

	public LinearLayout headerLayout;
	public ImageView closeButton;
	public ImageView faqButton;
	public LinearLayout characterLayout;
	public TextView captionLine1;
	public TextView captionLine2;
	public ViewGroup nicknameLayout;
	public ImageView nicknameBg;
	public ImageView nicknameBgSecond;
	public ImageView nicknameImage;
	public EditText nicknameInput;
	public EditText surnameInput;
	public ViewGroup nicknameErrorLayout;
	public TextView nicknameErrorText;
	public ViewGroup passLayout;
	public ImageView passBg;
	public ImageView passImage;
	public EditText passInput;
	public ViewGroup passErrorLayout;
	public TextView passErrorText;
	public TextView passRecoverText;
	public ViewGroup codeLayout;
	public ImageView codeBg;
	public ImageView codeImage;
	public EditText codeInput;
	public ViewGroup codeErrorLayout;
	public TextView codeErrorText;
	public TextView codeSendText;
	public ViewGroup promoLayout;
	public ImageView promoBg;
	public ImageView promoImage;
	public EditText promoInput;
	public ViewGroup promoErrorLayout;
	public TextView promoErrorText;
	public ViewGroup sexLayout;
	public ViewGroup maleLayout;
	public ImageView maleBg;
	public ViewGroup femaleLayout;
	public ImageView femaleBg;
	public ViewGroup skinLayout;
	public ImageView skinImage;
	public ViewGroup skinLeftLayout;
	public ViewGroup skinRightLayout;
	public ViewGroup rulesLayout;
	public CheckBox rulesCheckBox;
	public ViewGroup continueLayout;
	
	/**
	 * 1 stands for no step shown, and setStep(1) closes the screen.
	 */
	public int currentStep = 1;
	public int defaultStep = 1;
	
	/**
	 * Extra request parameters, sent in key order after the fixed ones; cleared on each
	 * createView.
	 */
	public final TreeMap<String, String> extraParams = new TreeMap<String, String>();
	public int resendCooldown = 0;
	
	public int selectedSex = 1;
	public int selectedSkin = 0;
	
	public CreateCharacterScreen(MainActivity mainActivity) {
		super(mainActivity);
	}

	@Override
	public boolean isCloseable() {
		return true;
	}
	
	@Override
	public boolean handleBack() {
		// Back is consumed only while the screen is shown, and goes through requestExit.
		if (isShown()) {
			requestExit();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void createView() {
		// An already shown screen keeps its views and state.
		if (isShown()) {
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		root = (ViewGroup)layoutInflater.inflate(R.layout.fragment_create_character, null);
		activity.rootLayout.addView(root, -1, -1);
		FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams)root.getLayoutParams();
		layoutParams0.width = -1;
		layoutParams0.height = -1;
		root.setLayoutParams(layoutParams0);
		
		headerLayout = root.findViewById(R.id.header_layout);
		closeButton = root.findViewById(R.id.btn_close);
		faqButton = root.findViewById(R.id.btn_faq);
		characterLayout = root.findViewById(R.id.character_layout);
		captionLine1 = root.findViewById(R.id.char_caption_1);
		captionLine2 = root.findViewById(R.id.char_caption_2);
		nicknameLayout = root.findViewById(R.id.char_layout_nickname);
		nicknameBg = root.findViewById(R.id.char_layout_nickname_bg);
		nicknameBgSecond = root.findViewById(R.id.char_layout_nickname_bg2);
		nicknameImage = root.findViewById(R.id.char_layout_nickname_image);
		nicknameInput = root.findViewById(R.id.char_layout_nickname_input);
		surnameInput = root.findViewById(R.id.char_layout_nickname_input2);
		nicknameErrorLayout = root.findViewById(R.id.char_layout_nickname_error);
		nicknameErrorText = root.findViewById(R.id.char_layout_nickname_error_text);
		passLayout = root.findViewById(R.id.char_layout_pass);
		passBg = root.findViewById(R.id.char_layout_pass_bg);
		passImage = root.findViewById(R.id.char_layout_pass_image);
		passInput = root.findViewById(R.id.char_layout_pass_input);
		passErrorLayout = root.findViewById(R.id.char_layout_pass_error);
		passErrorText = root.findViewById(R.id.char_layout_pass_error_text);
		passRecoverText = root.findViewById(R.id.char_layout_pass_recover);
		codeLayout = root.findViewById(R.id.char_layout_code);
		codeBg = root.findViewById(R.id.char_layout_code_bg);
		codeImage = root.findViewById(R.id.char_layout_code_image);
		codeInput = root.findViewById(R.id.char_layout_code_input);
		codeErrorLayout = root.findViewById(R.id.char_layout_code_error);
		codeErrorText = root.findViewById(R.id.char_layout_code_error_text);
		codeSendText = root.findViewById(R.id.char_layout_code_send);
		promoLayout = root.findViewById(R.id.char_layout_promo);
		promoBg = root.findViewById(R.id.char_layout_promo_bg);
		promoImage = root.findViewById(R.id.char_layout_promo_image);
		promoInput = root.findViewById(R.id.char_layout_promo_input);
		promoErrorLayout = root.findViewById(R.id.char_layout_promo_error);
		promoErrorText = root.findViewById(R.id.char_layout_promo_error_text);
		sexLayout = root.findViewById(R.id.char_layout_sex);
		maleLayout = root.findViewById(R.id.char_layout_sex_male);
		maleBg = root.findViewById(R.id.char_layout_sex_bg_male);
		femaleLayout = root.findViewById(R.id.char_layout_sex_female);
		femaleBg = root.findViewById(R.id.char_layout_sex_bg_female);
		skinLayout = root.findViewById(R.id.char_layout_skin);
		ImageView skinBg = root.findViewById(R.id.char_layout_skin_bg);
		skinImage = root.findViewById(R.id.char_layout_skin_image);
		skinLeftLayout = root.findViewById(R.id.char_layout_skin_left);
		skinRightLayout = root.findViewById(R.id.char_layout_skin_right);
		rulesLayout = root.findViewById(R.id.char_layout_rules);
		rulesCheckBox = root.findViewById(R.id.char_layout_rules_checkbox);
		continueLayout = root.findViewById(R.id.char_layout_continue);
		
		closeButton.setOnTouchListener(new TouchFeedbackListener(activity, closeButton));
		closeButton.setOnClickListener(new CreateCharacterClickListener(this, 2));
		
		faqButton.setOnTouchListener(new TouchFeedbackListener(activity, faqButton));
		faqButton.setOnClickListener(new CreateCharacterClickListener(this, 3));
		
		// The name block and the continue row keep their layout visibility. All other blocks start
		// hidden and setStep brings them in.
		nicknameLayout.setVisibility(View.GONE);
		passLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.GONE);
		promoLayout.setVisibility(View.GONE);
		sexLayout.setVisibility(View.GONE);
		skinLayout.setVisibility(View.GONE);
		rulesLayout.setVisibility(View.GONE);
		
		rulesCheckBox.setText(Html.fromHtml(activity.getResources().getString(R.string.launcher_accept_rules_link)));
		// LinkMovementMethod makes the links in the HTML rules text tappable; the transparent
		// highlight color hides the tap highlight.
		rulesCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
		rulesCheckBox.setLinkTextColor(0xffffffff);
		rulesCheckBox.setHighlightColor(0x00000000);
		
		SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.launcher_forgot_pass));
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		passRecoverText.setText(spannableString);
		
		spannableString = new SpannableString(activity.getResources().getString(R.string.launcher_resend_code));
		// The underline starts at an offset taken from a resource, so only the tail of the resend
		// text is underlined.
		spannableString.setSpan(new UnderlineSpan(), activity.getResources().getInteger(R.integer.launcher_resend_code_span_start), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		codeSendText.setText(spannableString);
		
		nicknameInput.addTextChangedListener(new NameTextWatcher(this, 0));
		surnameInput.addTextChangedListener(new NameTextWatcher(this, 1));
		passInput.addTextChangedListener(new FieldTextWatcher(this, FormField.PASS, 1));
		codeInput.addTextChangedListener(new FieldTextWatcher(this, FormField.CODE, 1));
		promoInput.addTextChangedListener(new FieldTextWatcher(this, FormField.PROMO, 1));
		
		maleLayout.setOnTouchListener(new TouchFeedbackListener(activity, maleLayout));
		maleLayout.setOnClickListener(new CreateCharacterClickListener(this, 4));
		
		femaleLayout.setOnTouchListener(new TouchFeedbackListener(activity, femaleLayout));
		femaleLayout.setOnClickListener(new CreateCharacterClickListener(this, 5));

		skinLeftLayout.setOnTouchListener(new TouchFeedbackListener(activity, skinLeftLayout));
		skinLeftLayout.setOnClickListener(new CreateCharacterClickListener(this, 6));
		skinRightLayout.setOnTouchListener(new TouchFeedbackListener(activity, skinRightLayout));
		skinRightLayout.setOnClickListener(new CreateCharacterClickListener(this, 7));
		
		rulesCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		
		// State from an earlier session is reset here. The root stays hidden until animateEnter
		// shows it.
		extraParams.clear();
		resendCooldown = 0;
		
		selectedSex = 1;
		selectedSkin = 0;
		
		currentStep = 1;
		root.setVisibility(View.GONE);
	}

	@Override
	public void release() {
		// All three handlers are emptied so no delayed step or animation callback touches the
		// views after release.
		super.release();
		mainHandler.removeCallbacksAndMessages(null);
		delayHandler.removeCallbacksAndMessages(null);
		stepHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public ViewPropertyAnimator animateExit() {
		// Pending main-handler callbacks are dropped first. The header moves up and the character
		// panel down by size.y while the root fades out over 300 ms.
		mainHandler.removeCallbacksAndMessages(null);
		Point size = d_2.g(activity.getWindowManager().getDefaultDisplay());
		
		headerLayout.clearAnimation();
		headerLayout.setTranslationY(0.0f);
		headerLayout.animate().setDuration(300).translationY(-size.y).start();
		
		characterLayout.clearAnimation();
		characterLayout.setTranslationY(0.0f);
		characterLayout.animate().setDuration(300).translationY(size.y).start();
		
		root.clearAnimation();
		root.setAlpha(1.0f);
		root.setVisibility(View.VISIBLE);
		
		return EnumUtils.fadeView(root, 0.0f, 300);
	}

	@Override
	public ViewPropertyAnimator animateEnter() {
		// Mirror of animateExit: the header and character panel start size.y away and slide to 0
		// while the root fades in over 300 ms.
		mainHandler.removeCallbacksAndMessages(null);
		Point size = d_2.g(activity.getWindowManager().getDefaultDisplay());
		
		headerLayout.clearAnimation();
		headerLayout.setTranslationY(-size.y);
		headerLayout.animate().setDuration(300).translationY(0).start();
		
		characterLayout.clearAnimation();
		characterLayout.setTranslationY(size.y);
		characterLayout.animate().setDuration(300).translationY(0).start();
		
		captionLine1.setText(R.string.launcher_enter_name_surname);
		captionLine2.setText(R.string.launcher_enter_name_surname2);
		
		nicknameLayout.setVisibility(View.VISIBLE);
		// Every field starts in state 1 with clearFlag, which also resets sex to 1, skin to index
		// 0 and unchecks the rules.
		applyFormFieldState(FormField.NICKNAME, 1, true, null);
		applyFormFieldState(FormField.PASS, 1, true, null);
		applyFormFieldState(FormField.CODE, 1, true, null);
		applyFormFieldState(FormField.PROMO, 1, true, null);
		applyFormFieldState(FormField.SEX, 1, true, null);
		applyFormFieldState(FormField.SKIN, 1, true, null);
		applyFormFieldState(FormField.RULES, 1, true, null);
		
		// Since setStep(1) closes the screen, defaultStep has to be above 1 for the form to stay
		// open. createView reset currentStep to 1, so any other default counts as a change and
		// runs the step animations.
		setStep(defaultStep);
		
		root.clearAnimation();
		root.setAlpha(0.0f);
		root.setVisibility(View.VISIBLE);
		
		return EnumUtils.fadeView(root, 1.0f, 300);
	}

	/**
	 * Does nothing when the arrays differ in length or every text already matches. Otherwise every
	 * view slides left by its own width while fading out over 150 ms, and the x0_2 end action
	 * receives the index and the new texts.
	 */
	public void fadeOutTextsIfChanged(TextView[] textViews, String[] newTexts) {
		if (textViews.length != newTexts.length) {
			return;
		}
		boolean changed = false;
		for (int i = 0; i < textViews.length; i++) {
			if (!textViews[i].getText().equals(newTexts[i])) {
				changed = true;
				break;
			}
		}
		if (!changed) {
			return;
		}
		for (int i = 0; i < textViews.length; i++) {
			textViews[i].clearAnimation();
			textViews[i].setTranslationX(0.0f);
			textViews[i].setAlpha(1.0f);
			textViews[i].animate().alpha(0).translationX(-textViews[i].getWidth()).setDuration(150).withEndAction(new x0_2(this, textViews, i, newTexts, 5)).start();
		}
	}

	public void requestExit() {
		// An open message dialog blocks exit so a second confirmation is not stacked on it.
		if (((MessageDialog)activity.getScreen(MessageDialog.class)).isShown()) {
			return;
		}
		hideKeyboard();
		// Steps 1 and 2 leave without asking, since setStep(1) closes the screen. Steps 3 and 4
		// ask with one message, all later steps with another.
		if (currentStep == 2 || currentStep == 1) {
			setStep(1);
		} else {
			String messageText = null;
			if (currentStep == 3 || currentStep == 4) {
				messageText = activity.getResources().getString(R.string.launcher_createchar_exit_request1);
			} else {
				messageText = activity.getResources().getString(R.string.launcher_createchar_exit_request2);
			}
			((MessageDialog)activity.getScreen(MessageDialog.class)).showMessage(R.drawable.ic_launcher_question, messageText,
				activity.getResources().getString(R.string.launcher_yes), activity.getResources().getString(R.string.launcher_no),
				new CreateCharacterClickListener(this, 0), new CreateCharacterClickListener(this, 1)
			);
		}
	}

	public void hideKeyboard() {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Acts only on views that are currently visible; revealViewBottom is its counterpart for
	 * hidden ones. Text views are measured at wrap-content and animated toward height 0, other
	 * views toward _12sdp.
	 */
	public void revealView(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// The listener is removed before cancel so the old animation's end callback cannot run
		// against the state set here.
		if (view.getAnimation() != null) {
			view.getAnimation().setAnimationListener(null);
			view.getAnimation().cancel();
		}
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		
		boolean isText = view instanceof TextView;
		if (isText) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		int newHeight = 0;
		if (!isText) {
			newHeight = activity.getResources().getDimensionPixelSize(R.dimen._12sdp);
		}
		HeightAnimation heightAnimation = new HeightAnimation(view, view.getMeasuredHeight(), newHeight, true);
		heightAnimation.setDuration(300L);
		heightAnimation.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(heightAnimation);
	}
	
	@Override
	public void onClick(View v) {
		// While the resend cooldown is above zero, taps on the resend text are ignored before any
		// validation runs.
		if (v == codeSendText && resendCooldown > 0) {
			return;
		}
		// Only emptiness is checked; the error message names whichever part is missing, or both.
		if (nicknameInput.length() <= 0 || surnameInput.length() <= 0) {
			FormField errorField = FormField.NICKNAME;
			if (nicknameInput.length() <= 0 && surnameInput.length() <= 0) {
				applyFormFieldState(errorField, 2, false, activity.getResources().getString(R.string.launcher_input_name_surname));
			} else if (nicknameInput.length() <= 0) {
				applyFormFieldState(errorField, 2, false, activity.getResources().getString(R.string.launcher_input_name));
			} else if (surnameInput.length() <= 0) {
				applyFormFieldState(errorField, 2, false, activity.getResources().getString(R.string.launcher_input_surname));
			}
			return;
		}
		hideKeyboard();
		// Detaching all three submit listeners keeps a second tap from sending another request
		// until setStep attaches them again. The name check above returns before this, so a
		// missing name leaves the buttons live.
		continueLayout.setOnClickListener(null);
		passRecoverText.setOnClickListener(null);
		codeSendText.setOnClickListener(null);
		String actionName = "none";
		if (v == continueLayout) {
			actionName = "continue";
		} else if (v == passRecoverText) {
			actionName = "pass_recover";
		} else if (v == codeSendText) {
			actionName = "code_resend";
		}
		LinkedList<Pair<String, String>> queryParams = new LinkedList<Pair<String, String>>();
		queryParams.add(new Pair<String, String>("type", EnumUtils.characterStateName(currentStep).toLowerCase(Locale.ROOT)));
		queryParams.add(new Pair<String, String>("action", actionName));
		
		// Name and surname are joined with an underscore, e.g. "A" and "B" become "A_B".
		String nicknameText = nicknameInput.getText().toString() + "_" + surnameInput.getText().toString();
		queryParams.add(new Pair<String, String>("nickname", nicknameText));
		queryParams.add(new Pair<String, String>("pass", passInput.getText().toString()));
		queryParams.add(new Pair<String, String>("code", codeInput.getText().toString()));
		queryParams.add(new Pair<String, String>("promo", promoInput.getText().toString()));
		queryParams.add(new Pair<String, String>("sex", EnumUtils.genderName(selectedSex).toLowerCase(Locale.ROOT)));
		// The skin is sent as the index into the active skin table, not as the skin id stored in
		// it.
		queryParams.add(new Pair<String, String>("skin", String.valueOf(selectedSkin)));
		queryParams.add(new Pair<String, String>("rules", String.valueOf(rulesCheckBox.isChecked())));
		
		// TreeMap iteration appends the extra pairs after the fixed ones, sorted by key.
		for (Map.Entry<String, String> entry : extraParams.entrySet()) {
			queryParams.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
		}
		
		// Dropping this screen's earlier requests keeps at most one create-character request in
		// flight.
		activity.requestManager.cancelRequests(this);
		activity.requestManager.sendRequest(this, activity.urls.createCharacterUrl, queryParams, false, true, 1000L, new ResponseHandler(this), null);
	}

	/**
	 * Picks the skin table by selectedSex, wraps desiredSkin into it and stores the result in
	 * selectedSkin. Without animation the image is cleared and reloaded at once, e.g. sex 1 and
	 * index 2 loads skin 35. With animation the current image slides out over 150 ms and
	 * SkinFadeEndListener takes over.
	 */
	public void changeSkin(int desiredSkin, boolean forward, boolean animate) {
		int[] skinArray = SKIN_IDS;
		if (selectedSex == 3) {
			skinArray = SKIN_IDS_ALT;
		}
		int skin = desiredSkin;
		// Out-of-range indexes wrap around: with the five SKIN_IDS, -1 becomes 4 and 5 becomes 0;
		// with the two SKIN_IDS_ALT, an index of 4 left over from the other table becomes 0.
		if (skin < 0) {
			skin = skinArray.length-1;
		} else if (skin >= skinArray.length) {
			skin = 0;
		}
		selectedSkin = skin;
		if (!animate) {
			skinImage.setImageDrawable(null);
			activity.requestManager.loadImage(this, activity.urls.skinImageUrl(skinArray[selectedSkin]), new ResponseHandler(this));
			return;
		}
		skinImage.clearAnimation();
		skinImage.setTranslationX(0.0f);
		skinImage.setAlpha(1.0f);
		ViewPropertyAnimator animate2 = skinImage.animate().alpha(0.0f);
		// Forward slides the old image left by its own width, backward slides it right.
		int i = forward ? -1 : 1;
		animate2.translationX(i * skinImage.getWidth()).setDuration(150).withEndAction(new SkinFadeEndListener(this, skinArray, forward, 1)).start();
	}

	/**
	 * fieldState 1 is the normal look, 2 the error look with the error row slid in, 3 a dimmed
	 * field with disabled inputs. Any other value changes nothing past the text reset. clearFlag
	 * resets values and applies the look at once; without it the change is animated.
	 */
	public void applyFormFieldState(FormField formField, int fieldState, boolean clearFlag, String errorText) {
		ImageView[] bgImages = null;
		ImageView mainImage = null;
		TextView[] editTexts = null;
		ViewGroup errorLayout = null;
		TextView errorTextView = null;
		if (formField == FormField.NICKNAME) {
			bgImages = new ImageView[] { nicknameBg, nicknameBgSecond };
			mainImage = nicknameImage;
			editTexts = new TextView[] { nicknameInput, surnameInput };
			errorLayout = nicknameErrorLayout;
			errorTextView = nicknameErrorText;
		} else if (formField == FormField.PASS) {
			bgImages = new ImageView[] { passBg };
			mainImage = passImage;
			editTexts = new TextView[] { passInput };
			errorLayout = passErrorLayout;
			errorTextView = passErrorText;
		} else if (formField == FormField.CODE) {
			bgImages = new ImageView[] { codeBg };
			mainImage = codeImage;
			editTexts = new TextView[] { codeInput };
			errorLayout = codeErrorLayout;
			errorTextView = codeErrorText;
		} else if (formField == FormField.PROMO) {
			bgImages = new ImageView[] { promoBg };
			mainImage = promoImage;
			editTexts = new TextView[] { promoInput };
			errorLayout = promoErrorLayout;
			errorTextView = promoErrorText;
		} else if (formField == FormField.SEX) {
			// With clearFlag the sex resets to 1 and both backgrounds switch at once. Without it,
			// the background of each option not currently selected fades out over 150 ms and
			// AuthBackgroundUpdater finishes the change, so with selectedSex 1 both fade.
			if (clearFlag) {
				selectedSex = 1;
				maleBg.setImageResource(fieldState == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
				femaleBg.setImageResource(fieldState == 2 ? R.drawable.auth_bg_error : R.drawable.auth_bg_email);
			} else {
				if (selectedSex != 2) {
					maleBg.clearAnimation();
					maleBg.animate().alpha(0).setDuration(150).withEndAction(new AuthBackgroundUpdater(this, fieldState, 0)).start();
				}
				if (selectedSex != 3) {
					femaleBg.clearAnimation();
					femaleBg.animate().alpha(0).setDuration(150).withEndAction(new AuthBackgroundUpdater(this, fieldState, 1)).start();
				}
			}
			return;
		} else if (formField == FormField.SKIN) {
			if (clearFlag) {
				selectedSkin = 0;
			}
			// Clearing reloads skin index 0 without animation; otherwise the current skin is
			// redrawn with the slide animation.
			changeSkin(selectedSkin, true, !clearFlag);
			return;
		} else if (formField == FormField.RULES) {
			if (clearFlag) {
				rulesCheckBox.setChecked(false);
			}
			int i = R.drawable.checkbox_launcher;
			if (fieldState == 2) {
				i = R.drawable.checkbox_launcher_error;
			}
			rulesCheckBox.setButtonDrawable(i);
			return;
		}
		if (clearFlag) {
			for (TextView textView : editTexts) {
				textView.setText("");
				// The promo field is refilled from the saved promo code, when one exists, instead
				// of staying empty.
				if (textView == promoInput) {
					String str = activity.settings.promoCode;
					if (str != null) {
						textView.setText(str);
					}
				}
			}
		}
		// A null errorText keeps the message already shown.
		if (errorText != null) {
			errorTextView.setText(errorText);
		}
		if (fieldState == 1) {
			for (ImageView imageView : bgImages) {
				imageView.setImageResource(R.drawable.auth_bg_email);
			}
			mainImage.clearAnimation();
			if (clearFlag) {
				mainImage.setAlpha(1.0f);
			} else {
				d_2.z(mainImage, 1.0f, 150L);
			}
			for (TextView textView : editTexts) {
				textView.setEnabled(true);
				textView.setFocusable(true);
				textView.setFocusableInTouchMode(true);
				textView.setTextColor(0xffffffff);
			}
			// The error row stays visible and is pushed down by _11sdp rather than hidden.
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.clearAnimation();
			if (clearFlag) {
				errorLayout.setTranslationY(activity.getResources().getDimensionPixelSize(R.dimen._11sdp));
				return;
			} else {
				errorLayout.animate().translationY(activity.getResources().getDimensionPixelSize(R.dimen._11sdp)).setDuration(300).start();
				return;
			}
		} else if (fieldState == 3) {
			for (ImageView imageView : bgImages) {
				imageView.setImageResource(R.drawable.auth_bg_email);
			}
			mainImage.clearAnimation();
			if (clearFlag) {
				mainImage.setAlpha(0.2f);
			} else {
				d_2.z(mainImage, 0.2f, 150L);
			}
			for (TextView textView : editTexts) {
				textView.setEnabled(false);
				textView.setFocusable(false);
				textView.setFocusableInTouchMode(false);
				// An alpha of 0x33 is 51/255, about the same 20% as the 0.2 image alpha above.
				textView.setTextColor(0x33ffffff);
			}
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.clearAnimation();
			if (clearFlag) {
				errorLayout.setTranslationY(activity.getResources().getDimensionPixelSize(R.dimen._11sdp));
				return;
			} else {
				errorLayout.animate().translationY(activity.getResources().getDimensionPixelSize(R.dimen._11sdp)).setDuration(300).start();
				return;
			}
		} else if (fieldState == 2) {
			for (ImageView imageView : bgImages) {
				imageView.setImageResource(R.drawable.auth_bg_error);
			}
			mainImage.clearAnimation();
			if (clearFlag) {
				mainImage.setAlpha(1.0f);
			} else {
				d_2.z(mainImage, 1.0f, 150L);
			}
			for (TextView textView : editTexts) {
				textView.setEnabled(true);
				textView.setFocusable(true);
				textView.setFocusableInTouchMode(true);
				textView.setTextColor(0xffffffff);
			}
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.clearAnimation();
			if (clearFlag) {
				// Translation 0 brings the error row into view.
				errorLayout.setTranslationY(0.0f);
			} else {
				errorLayout.animate().translationY(0.0f).setDuration(300).start();
			}
		}
	}

	public void postStepChange(boolean clearFlag, boolean animate) {
		delayHandler.removeCallbacksAndMessages(null);
		// Every call first drops whatever is still pending, so when setStep posts twice in one
		// pass only the later DelayedAction runs, 300 ms after that last call.
		delayHandler.postDelayed(new DelayedAction(this, clearFlag, animate, 1), 300);
	}

	/**
	 * Step 1 closes the screen instead of showing a step. Only step 3 enables the
	 * password-recovery link and only step 4 the resend link.
	 */
	public void setStep(int desiredStep) {
		if (desiredStep == 1) {
			activity.closeScreen(CreateCharacterScreen.class);
			return;
		}
		hideKeyboard();
		activity.requestManager.cancelRequests(this);
		int previousStep = currentStep;
		currentStep = desiredStep;
		continueLayout.setVisibility(View.VISIBLE);
		continueLayout.setOnTouchListener(new TouchFeedbackListener(activity, continueLayout));
		continueLayout.setOnClickListener(this);
		
		View.OnClickListener onClickListener;
		if (desiredStep == 3) {
			onClickListener = this;
		} else {
			onClickListener = null;
		}
		passRecoverText.setOnClickListener(onClickListener);

		if (desiredStep == 4) {
			onClickListener = this;
		} else {
			onClickListener = null;
		}
		codeSendText.setOnClickListener(onClickListener);

		// The listeners above are reattached even when the step does not change, which re-enables
		// the buttons that onClick detached. The field animations below run only on a real change.
		if (desiredStep == previousStep) {
			return;
		}
		// Steps 4 and 3 replace this delayed change with their own postStepChange call further
		// down; steps 2 and 5 keep the (false, false) variant.
		postStepChange(false, false);
		FormField formField;
		switch (desiredStep) {
			case 4:
				fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
					new String[] {
						activity.getResources().getString(R.string.launcher_this_name_occup),
						activity.getResources().getString(R.string.launcher_this_name_occup2)
					});
				revealViewBottom(nicknameLayout);
				revealViewBottom(passLayout);
				revealViewBottom(codeLayout);
				revealView(promoLayout);
				revealView(sexLayout);
				revealView(skinLayout);
				revealView(rulesLayout);
				postStepChange(false, true);
				formField = FormField.NICKNAME;
				applyFormFieldState(formField, 3, false, null);
				applyFormFieldState(FormField.PASS, 3, false, null);
				applyFormFieldState(FormField.CODE, 1, true, null);
				break;
			case 5:
				fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
					new String[] {
						activity.getResources().getString(R.string.launcher_this_name_free),
						activity.getResources().getString(R.string.launcher_this_name_free2)
					});
				revealViewBottom(nicknameLayout);
				revealView(passLayout);
				revealView(codeLayout);
				revealViewBottom(promoLayout);
				revealViewBottom(sexLayout);
				revealViewBottom(skinLayout);
				revealViewBottom(rulesLayout);
				formField = FormField.NICKNAME;
				applyFormFieldState(formField, 3, false, null);
				applyFormFieldState(FormField.PROMO, 1, true, null);
				applyFormFieldState(FormField.SEX, 1, true, null);
				applyFormFieldState(FormField.SKIN, 1, true, null);
				applyFormFieldState(FormField.RULES, 1, true, null);
				break;
			case 3:
				fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
					new String[] {
						activity.getResources().getString(R.string.launcher_this_name_occup),
						activity.getResources().getString(R.string.launcher_this_name_occup2)
					});
				revealViewBottom(nicknameLayout);
				revealViewBottom(passLayout);
				revealView(codeLayout);
				revealView(promoLayout);
				revealView(sexLayout);
				revealView(skinLayout);
				revealView(rulesLayout);
				postStepChange(true, false);
				formField = FormField.NICKNAME;
				applyFormFieldState(formField, 3, false, null);
				applyFormFieldState(FormField.PASS, 1, true, null);
				break;
			case 2:
				fadeOutTextsIfChanged(new TextView[] { captionLine1, captionLine2 },
					new String[] {
						activity.getResources().getString(R.string.launcher_enter_name_surname),
						activity.getResources().getString(R.string.launcher_enter_name_surname2)
					});
				revealViewBottom(nicknameLayout);
				revealView(passLayout);
				revealView(codeLayout);
				revealView(promoLayout);
				revealView(sexLayout);
				revealView(skinLayout);
				revealView(rulesLayout);
				applyFormFieldState(FormField.NICKNAME, 1, true, null);
				break;
			default:
		}
	}

	/**
	 * Acts only on views that are not visible yet, makes them visible and starts a HeightAnimation
	 * with false as the last argument. Text views get 150 ms, others 300 ms.
	 */
	public void revealViewBottom(final View view) {
		if (view.getVisibility() == View.VISIBLE) {
			return;
		}
		if (view.getAnimation() != null) {
			view.getAnimation().setAnimationListener(null);
			view.getAnimation().cancel();
		}
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		
		boolean isText = view instanceof TextView;
		if (isText) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		int newHeight = 0;
		if (!isText) {
			newHeight = activity.getResources().getDimensionPixelSize(R.dimen._12sdp);
		}
		HeightAnimation heightAnimation = new HeightAnimation(view, view.getMeasuredHeight(), newHeight, false);
		heightAnimation.setDuration(isText ? 150L : 300L);
		heightAnimation.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(heightAnimation);
	}
}
