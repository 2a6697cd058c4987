/*
 * Builds and drives a phone panel inside the host screen's contentFrame, with four alternative
 * frames: a dial pad, a call-details frame, a contact frame and a ringing/active call ("bell")
 * frame, plus a contact list. createView inflates the layout once, looks up every child view and
 * wires each click to a TouchpadClickHandler carrying its own integer action code, so the handler
 * must agree with these codes. setMode picks the visible frame, updateInputDisplay mirrors
 * enteredNumber, and bindBellInfo and updateBellState fill and advance the bell frame.
 * updateBellState also cancels everything queued on uiHandler and zeroes the static callStartTime.
 * Apart from updateBellState's state 0, these methods use views found in createView, so createView
 * must run first.
 */
package app.touchpad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.managers.ButtonAnimator;
import app.util.EnumUtils;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class TouchpadPhoneFragment extends BaseInterface 
{
    public final TouchpadScreen host;
    /**
     * Last value passed to setMode: 0 dial pad, 1 call frame, 2 contact frame, 3 bell frame. Any
     * other value is stored but leaves all four frames hidden.
     */
    public int currentMode = 0;
    
    /**
     * Twelve keys looked up by resource name in createView. Slots 0..8 enter digits, and slots
     * 9..11 get action codes 10..12.
     */
    public ImageView[] numpadButtons;
    public TextView inputNumberView;
    public String enteredNumber;
    
    public LinearLayout numberFrame;
    public LinearLayout contactFrame;
    public LinearLayout callFrame;
    public RecyclerView suggestionList;
    
    public LinearLayout callBackFrame;
    public ImageView callBackBackground;
    
    public TextView callNameView;
    public TextView callNumberView;
    public ImageView callCallButton;
    public ImageView callSmsButton;
    public ImageView callAddButton;
    
    public FrameLayout bellFrame;
    public ImageView bellOuterBackground;
    public ImageView bellBackground;
    
    public TextView bellNameView;
    public TextView bellNumberView;
    public TextView bellTimeView;
    
    public ImageView bellStopButton;
    public ImageView bellPickButton;
    
    public ImageView contactBackground;
    public TextView contactNameView;
    public TextView contactNumberView;
    public ImageView contactCallButton;
    public ImageView contactSmsButton;
    public ImageView contactDeleteButton;
    
    public TextView callButtonView;
    public TextView addContactView;
    public TextView contactsButtonView;
    
    /**
     * Raw list given to ContactsAdapter in the constructor. Field initialisers run before the
     * constructor body, so the adapter never receives null here.
     */
    public final ArrayList contactsList = new ArrayList();
    public final ContactsAdapter adapter;
    
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     * updateBellState states 0 and 2 clear it completely.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so one value is shared by every instance of this fragment. Only updateBellState
     * resets it to 0 here.
     */
    public static long callStartTime = 0L;

    public TouchpadPhoneFragment(NvEventQueueActivity activity, TouchpadScreen host) 
    {
        super(activity);
        this.host = host;
        // Built in the constructor, before any view exists. createView only attaches it to the
        // RecyclerView.
        this.adapter = new ContactsAdapter(this.contactsList, this.activity, this.host);
    }

    @Override
    public final void onShown() 
    {
        // Showing this panel needs no reset, unlike the SMS panel's onShown, which calls
        // resetState.
        this.show();
    }

    @Override
    public final void createView() 
    {
        // Makes createView idempotent. Without this guard, a second call would inflate again and
        // add a duplicate panel to contentFrame.
        if (this.hasView()) return;
        
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflated view has no layout params until addView below gives it the
        // container's defaults. That ordering is why the params can be read and cast only after
        // addView.
        this.view = (ViewGroup) inflater.inflate(R.layout.touchpad_phone, null);
        
        this.host.contentFrame.addView(this.view);
        
        // The params are cast to FrameLayout.LayoutParams, so this relies on contentFrame
        // producing that type. A width and height of -1 equal MATCH_PARENT, so the panel fills the
        // frame.
        android.view.ViewGroup.LayoutParams params = this.view.getLayoutParams();
        
        ((FrameLayout.LayoutParams) params).width = -1;
        ((FrameLayout.LayoutParams) params).height = -1;
        
        // Writing the mutated params back is what applies them and triggers a new layout pass.
        this.view.setLayoutParams(params);
        
        this.suggestionList = (RecyclerView) this.view.findViewById(R.id.recycler);
        this.suggestionList.setLayoutManager(new SpeedyLinearLayoutManager(this.activity, 1, false));
        this.suggestionList.setAdapter(this.adapter);
        
        this.numberFrame = (LinearLayout) this.view.findViewById(R.id.frame_number);
        this.callFrame = (LinearLayout) this.view.findViewById(R.id.frame_call);
        this.contactFrame = (LinearLayout) this.view.findViewById(R.id.frame_contact);
        this.bellFrame = (FrameLayout) this.view.findViewById(R.id.frame_bell);
        
        this.inputNumberView = (TextView) this.view.findViewById(R.id.input_number);
        
        this.addContactView = (TextView) this.view.findViewById(R.id.add_contact);
        // Each clickable view gets a separate TouchpadClickHandler whose int selects the action.
        // Codes 0 to 14 are each used exactly once in this method: 0-1 call SMS/add, 2-4 contact
        // call/SMS/delete, 5-6 bell stop/pick, 7 add contact, 8 call tab, 9 contacts tab, 10-12
        // the last three keys, 13 call-back frame, 14 call button.
        this.addContactView.setOnClickListener(new TouchpadClickHandler(this, 7));
        
        this.callButtonView = (TextView) this.view.findViewById(R.id.btn_call);
        this.callButtonView.setOnClickListener(new TouchpadClickHandler(this, 8));
        
        this.contactsButtonView = (TextView) this.view.findViewById(R.id.btn_contacts);
        // The contacts tab is the only view here that gets a ButtonAnimator touch listener. The
        // other buttons use ResourceUtils touch helpers instead.
        this.contactsButtonView.setOnTouchListener(new ButtonAnimator(this.activity, this.contactsButtonView));
        this.contactsButtonView.setOnClickListener(new TouchpadClickHandler(this, 9));
        
        // With menuState 1 the two buttons switch colours: the call text becomes black and the
        // contacts text white.
        if (this.host.menuState == 1) 
        {
            this.callButtonView.setTextColor(Color.BLACK);
            this.contactsButtonView.setTextColor(Color.WHITE);
        }
        
        this.numpadButtons = new ImageView[12];
        
        for (int i = 0; i < this.numpadButtons.length; i++) 
        {
            // Each key's id is found by name from "numpad_" and the loop index. The layout must
            // therefore define numpad_0 through numpad_11.
            String resId = EnumUtils.concatInt("numpad_", i);
            this.numpadButtons[i] = (ImageView) ResourceUtils.findViewByResourceName(this.activity, this.activity.getResources(), resId, "id", this.view);
            
            ResourceUtils.attachImageTouch(this.activity, this.numpadButtons[i]);
            
            // Slot i carries digit i + 1, so numpad_0 is key 1 and numpad_8 is key 9. Slots 9..11
            // fall through to the dedicated handlers below.
            if (i < 9) 
            {
                // digit keys 1..9
                this.numpadButtons[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, i + 1, 27));
            }
        }
        
        // Slots 9, 10 and 11 map to action codes 10, 11 and 12 in that order.
        this.numpadButtons[9].setOnClickListener(new TouchpadClickHandler(this, 10));
        this.numpadButtons[10].setOnClickListener(new TouchpadClickHandler(this, 11));
        this.numpadButtons[11].setOnClickListener(new TouchpadClickHandler(this, 12));
        
        this.callBackFrame = (LinearLayout) this.view.findViewById(R.id.frame_call_back);
        ResourceUtils.attachLayoutTouch(this.activity, this.callBackFrame);
        this.callBackFrame.setOnClickListener(new TouchpadClickHandler(this, 13));
        
        this.callBackBackground = (ImageView) this.view.findViewById(R.id.frame_call_bg);
        this.callNameView = (TextView) this.view.findViewById(R.id.frame_call_name);
        this.callNumberView = (TextView) this.view.findViewById(R.id.frame_call_number);
        
        this.callCallButton = (ImageView) this.view.findViewById(R.id.frame_call_call);
        ResourceUtils.attachImageTouch(this.activity, this.callCallButton);
        this.callCallButton.setOnClickListener(new TouchpadClickHandler(this, 14));
        
        this.callSmsButton = (ImageView) this.view.findViewById(R.id.frame_call_sms);
        ResourceUtils.attachImageTouch(this.activity, this.callSmsButton);
        this.callSmsButton.setOnClickListener(new TouchpadClickHandler(this, 0));
        
        this.callAddButton = (ImageView) this.view.findViewById(R.id.frame_call_add);
        ResourceUtils.attachImageTouch(this.activity, this.callAddButton);
        this.callAddButton.setOnClickListener(new TouchpadClickHandler(this, 1));
        
        this.contactBackground = (ImageView) this.view.findViewById(R.id.frame_cont_bg);
        this.contactNameView = (TextView) this.view.findViewById(R.id.frame_cont_name);
        this.contactNumberView = (TextView) this.view.findViewById(R.id.frame_cont_number);
        
        this.contactCallButton = (ImageView) this.view.findViewById(R.id.frame_cont_call);
        ResourceUtils.attachImageTouch(this.activity, this.contactCallButton);
        this.contactCallButton.setOnClickListener(new TouchpadClickHandler(this, 2));
        
        this.contactSmsButton = (ImageView) this.view.findViewById(R.id.frame_cont_sms);
        ResourceUtils.attachImageTouch(this.activity, this.contactSmsButton);
        this.contactSmsButton.setOnClickListener(new TouchpadClickHandler(this, 3));
        
        this.contactDeleteButton = (ImageView) this.view.findViewById(R.id.frame_cont_del);
        ResourceUtils.attachImageTouch(this.activity, this.contactDeleteButton);
        this.contactDeleteButton.setOnClickListener(new TouchpadClickHandler(this, 4));
        
        this.bellOuterBackground = (ImageView) this.view.findViewById(R.id.frame_bell_bgbg);
        this.bellBackground = (ImageView) this.view.findViewById(R.id.frame_bell_bg);
        
        this.bellStopButton = (ImageView) this.view.findViewById(R.id.frame_bell_stop);
        ResourceUtils.attachImageTouch(this.activity, this.bellStopButton);
        this.bellStopButton.setOnClickListener(new TouchpadClickHandler(this, 5));
        
        this.bellPickButton = (ImageView) this.view.findViewById(R.id.frame_bell_pick);
        ResourceUtils.attachImageTouch(this.activity, this.bellPickButton);
        this.bellPickButton.setOnClickListener(new TouchpadClickHandler(this, 6));
        
        this.bellNameView = (TextView) this.view.findViewById(R.id.frame_bell_name);
        this.bellNumberView = (TextView) this.view.findViewById(R.id.frame_bell_number);
        this.bellTimeView = (TextView) this.view.findViewById(R.id.frame_bell_time);
        
        // The panel is created hidden and only appears when show() or toggle() is called.
        this.view.setVisibility(View.GONE);
        
        // Kind 0 runs after 1000 ms on the root view; kind 1 (the calls tab and the dial pad) runs
        // at once, so a frame or list mode that the caller sets next in this turn stays.
        this.view.postDelayed(new ElapsedTimeUpdater(this, 0), 1000);
        new ElapsedTimeUpdater(this, 1).run();
    }

    @Override
    public final void hide() 
    {
        super.hide();
    }

    /**
     * enteredNumber must be non-null here. startCall sets it to "". When it is empty the
     * placeholder string is shown and add-contact becomes INVISIBLE, so it keeps its space.
     * Otherwise the digits are shown and add-contact is made visible.
     */
    public void updateInputDisplay() 
    {
        if (this.enteredNumber.length() == 0) 
        {
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_touchpad_phone_input, this.inputNumberView);
            
            if (this.host.menuState == 1) 
            {
                this.inputNumberView.setTextColor(-8355710);
            } 
            else 
            {
                this.inputNumberView.setTextColor(-4079167);
            }
            
            this.addContactView.setVisibility(View.INVISIBLE);
        } 
        else 
        {
            this.inputNumberView.setText(this.enteredNumber);
            
            if (this.host.menuState == 1) 
            {
                this.inputNumberView.setTextColor(Color.WHITE);
            } 
            else 
            {
                this.inputNumberView.setTextColor(Color.BLACK);
            }
            
            this.addContactView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The background asset name is "touchpad_cont_bg_" plus iconKey, so iconKey 3 gives
     * "touchpad_cont_bg_3", and it is applied to both bell images. The pick button shows only when
     * state is 1; every other value hides it. bellTimeView is left to updateBellState.
     */
    public void bindBellInfo(ContactInfo info, int state) 
    {
        String assetName = "touchpad_cont_bg_" + info.iconKey;
        
        io.sentry.util.a_2.a(this.bellBackground, assetName, this.activity);
        io.sentry.util.a_2.a(this.bellOuterBackground, assetName, this.activity);
        
        this.bellNameView.setText(info.name);
        this.bellNumberView.setText(info.phone);
        
        if (state == 1) 
        {
            this.bellPickButton.setVisibility(View.VISIBLE);
        } 
        else 
        {
            this.bellPickButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only states 0, 1 and 2 do anything; other values are ignored. State 0 touches no view except
     * the null-checked bellTimeView, so it can run before createView. State 1 hides pick and
     * starts ElapsedTimeUpdater kind 2 at once, and state 2 hides pick and stops the timer.
     */
    public void updateBellState(int state) 
    {
        switch (state) 
        {
            case 0: 
                // A null token removes every pending callback and message on uiHandler, whoever
                // posted them.
                uiHandler.removeCallbacksAndMessages(null);
                callStartTime = 0L;
                
                if (this.bellTimeView != null) 
                {
                    ResourceUtils.setTextFromResource(this.activity, R.string.fragment_touchpad_manager_connect, this.bellTimeView);
                }
                break;
                
            case 1: 
                this.bellPickButton.setVisibility(View.GONE);
                new ElapsedTimeUpdater(this, 2).run();
                break;
                
            case 2: 
                this.bellPickButton.setVisibility(View.GONE);
                uiHandler.removeCallbacksAndMessages(null);
                callStartTime = 0L;
                
                if (this.bellTimeView != null) 
                {
                    ResourceUtils.setTextFromResource(this.activity, R.string.fragment_touchpad_phone_call_stop, this.bellTimeView);
                }
                break;
        }
    }

    /**
     * An open SMS panel is reset first. Then the host switches to panel state 2, this panel
     * toggles, and the dial input is emptied. The contact-specific work is posted to
     * callButtonView so that it runs after this call returns.
     */
    public void startCall(int contactIndex) 
    {
        if (this.host.smsController.hasView()) 
        {
            this.host.smsController.resetState();
        }
        
        this.host.setPanelState(2);
        this.toggle();
        
        this.enteredNumber = "";
        this.updateInputDisplay();
        
        // post() queues the runnable on the UI thread, so it runs after setPanelState, toggle and
        // updateInputDisplay have finished.
        this.callButtonView.post(new com.google.android.material.datepicker.h_2(this, contactIndex, 2));
    }

    /**
     * All four frames are hidden first, so exactly one is visible for modes 0..3. For example,
     * setMode(3) leaves only bellFrame showing.
     */
    public void setMode(int mode) 
    {
        this.numberFrame.setVisibility(View.GONE);
        this.callFrame.setVisibility(View.GONE);
        this.contactFrame.setVisibility(View.GONE);
        this.bellFrame.setVisibility(View.GONE);
        
        this.currentMode = mode;
        
        switch (mode) 
        {
            case 0:
                this.numberFrame.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.callFrame.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.contactFrame.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.bellFrame.setVisibility(View.VISIBLE);
                break;
        }
        
        this.adapter.getClass();
    }
}
