/*
 * Builds and drives an SMS panel inside the host screen's contentFrame with three alternative
 * frames: an empty state, an open conversation and a new-message form. smsRecycler lists
 * smsThreads, matchRecycler lists recipients, and newContactList offers contactItems for picking a
 * recipient. Taps go to TouchpadRpcClickHandler action codes, text edits to InputWatcher, and
 * keyboard opening to KeyboardOpener, each keyed by an int. draftText drives the conversation's
 * send button via updateSendButton, while selectedContact, recipientNumber and pendingText drive
 * the new-message form via updateActionButtons. createView must run before the other methods
 * because they use the views and adapters it creates.
 */
package app.touchpad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import audio.ResourceUtils;
import lorvidor.LorviDorScrollListener;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.nornerel.core.views.CustomEditText;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class TouchpadSmsFragment extends BaseInterface 
{
    public final TouchpadScreen host;
    
    public LinearLayout noneFrame;
    public LinearLayout smsFrame;
    public LinearLayout newFrame;
    
    public ImageView smsBackground;
    public TextView smsNameView;
    public ImageView smsCallButton;
    public ImageView smsSendButton;
    public CustomEditText smsInput;
    
    public TextView newBackButton;
    public CustomEditText newNumberInput;
    public CustomEditText newMessageInput;
    public LinearLayout newContactFrame;
    public LinearLayout newNumberFrame;
    public TextView newContactNameView;
    public TextView newTextView;
    public ImageView newNumberDeleteButton;
    public MemSafeRecyclerView newContactList;
    public ImageView newSendButton;
    
    public LinearLayout newSmsButton;
    public TextView editSmsButton;
    
    public MemSafeRecyclerView smsRecycler;
    public SmsAdapter smsAdapter;
    
    public MemSafeRecyclerView matchRecycler;
    public SmsMessageAdapter matchAdapter;
    public ContactAdapter newContactAdapter;
    
    /**
     * Set to 0 in createView; showTab does not write it.
     */
    public int currentTab = 0;
    public int tabIndex = 0;
    
    /**
     * Text typed for the open conversation. Null or empty disables the send button in
     * updateSendButton.
     */
    public String draftText;
    public QuestItemData currentThread;
    /**
     * Backing list for SmsAdapter. openThread searches it by id to highlight the opened thread.
     */
    public final ArrayList smsThreads = new ArrayList();
    /**
     * Backing list for SmsMessageAdapter on matchRecycler. resetState clears it.
     */
    public final ArrayList recipients = new ArrayList();
    /**
     * Backing list for ContactAdapter on newContactList. selectContact indexes it directly, and
     * applyTheme clears it.
     */
    public final ArrayList contactItems = new ArrayList();
    
    /**
     * Message text in the new-message form. The new send button is enabled only when this is
     * non-empty and a recipient is set.
     */
    public String pendingText;
    /**
     * 0 means no contact is chosen. Any other value is an index into contactItems, set by
     * selectContact.
     */
    public int selectedContact = 0;
    /**
     * Number typed as the recipient in the new-message form. selectContact(0) clears it to "".
     */
    public String recipientNumber;
    public int selectedThread = 0;
    public QuestItemData pendingThread;

    public TouchpadSmsFragment(NvEventQueueActivity activity, TouchpadScreen host) 
    {
        super(activity);
        this.host = host;
    }

    @Override
    public final void onShown() 
    {
        // Every show of this panel goes through resetState, which clears the input, draft and
        // recipients before showing.
        this.resetState();
    }

    @Override
    public final void createView() 
    {
        // Idempotent guard: without it, a repeat call would inflate and add a second copy of the
        // panel to contentFrame.
        if (this.hasView()) return;
        
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.touchpad_sms, null);
        
        // The panel is added before its layout params are read, because an inflate with a null
        // root leaves them unset until addView supplies the container's defaults. The cast below
        // relies on those defaults being FrameLayout.LayoutParams.
        this.host.contentFrame.addView(this.view);
        
        android.view.ViewGroup.LayoutParams params = this.view.getLayoutParams();
        
        ((FrameLayout.LayoutParams) params).width = -1;
        ((FrameLayout.LayoutParams) params).height = -1;
        
        // -1 is MATCH_PARENT for both sides. Setting the params back applies them.
        this.view.setLayoutParams(params);
        
        // All three adapters are created here, not in the constructor, so they exist only once the
        // view has been built.
        this.smsAdapter = new SmsAdapter(this.smsThreads, this.activity, this.host);
        this.newContactAdapter = new ContactAdapter(this.contactItems, this.activity, this.host);
        this.matchAdapter = new SmsMessageAdapter(this.recipients, this.activity, this.host);
        
        this.smsRecycler = (MemSafeRecyclerView) this.view.findViewById(R.id.recycler);
        SpeedyLinearLayoutManager smsLayout = new SpeedyLinearLayoutManager(this.activity, 1, false);
        this.smsRecycler.setLayoutManager(smsLayout);
        this.smsRecycler.setAdapter(this.smsAdapter);
        // Marks the thread list as the starting tab; showTab(0) below shows the matching frame.
        this.currentTab = 0;
        
        this.matchRecycler = (MemSafeRecyclerView) this.view.findViewById(R.id.recycler_m);
        // With reverseLayout, adapter position 0 is laid out at the far end of the list, and
        // stackFromEnd anchors short content to that end. Both lists using this pattern keep their
        // first item against the end edge.
        LinearLayoutManager matchLayout = new SpeedyLinearLayoutManager(this.activity, 1, false);
        matchLayout.setStackFromEnd(true);
        matchLayout.setReverseLayout(true);
        this.matchRecycler.setLayoutManager(matchLayout);
        this.matchRecycler.setAdapter(this.matchAdapter);
        // The scroll listener gets this fragment and the same layout manager, so it sees positions
        // in the reversed order.
        this.matchRecycler.addOnScrollListener(new LorviDorScrollListener(23, this, matchLayout));
        
        this.noneFrame = (LinearLayout) this.view.findViewById(R.id.frame_none);
        this.smsFrame = (LinearLayout) this.view.findViewById(R.id.frame_sms);
        this.newFrame = (LinearLayout) this.view.findViewById(R.id.frame_new);
        
        this.newSmsButton = (LinearLayout) this.view.findViewById(R.id.new_sms);
        this.editSmsButton = (TextView) this.view.findViewById(R.id.edit_sms);
        
        ResourceUtils.attachLayoutTouch(this.activity, this.newSmsButton);
        // TouchpadRpcClickHandler codes in this class: 0 conversation call, 1 new-message send, 2
        // conversation send, 3 new SMS, 4 edit, 5 contact frame, 6 number delete, 7 back. Codes 1
        // and 2 are attached later, only when sending is allowed.
        this.newSmsButton.setOnClickListener(new TouchpadRpcClickHandler(this, 3));
        
        ResourceUtils.attachTextTouch(this.activity, this.editSmsButton);
        this.editSmsButton.setOnClickListener(new TouchpadRpcClickHandler(this, 4));
        
        this.newSendButton = (ImageView) this.view.findViewById(R.id.frame_new_send);
        
        this.newBackButton = (TextView) this.view.findViewById(R.id.frame_new_back);
        this.newContactNameView = (TextView) this.view.findViewById(R.id.frame_new_contact_name);
        this.newNumberInput = (CustomEditText) this.view.findViewById(R.id.frame_new_input_number);
        this.newMessageInput = (CustomEditText) this.view.findViewById(R.id.frame_new_input_sms);
        this.newContactFrame = (LinearLayout) this.view.findViewById(R.id.frame_new_contact);
        this.newTextView = (TextView) this.view.findViewById(R.id.frame_new_text_0);
        this.newNumberDeleteButton = (ImageView) this.view.findViewById(R.id.frame_new_number_delete);
        this.newNumberFrame = (LinearLayout) this.view.findViewById(R.id.frame_new_number);
        
        this.newContactList = (MemSafeRecyclerView) this.view.findViewById(R.id.frame_new_recycler);
        LinearLayoutManager newContactLayout = new SpeedyLinearLayoutManager(this.activity, 1, false);
        newContactLayout.setStackFromEnd(true);
        newContactLayout.setReverseLayout(true);
        this.newContactList.setLayoutManager(newContactLayout);
        this.newContactList.setAdapter(this.newContactAdapter);
        
        ResourceUtils.attachLayoutTouch(this.activity, this.newContactFrame);
        this.newContactFrame.setOnClickListener(new TouchpadRpcClickHandler(this, 5));
        
        ResourceUtils.attachImageTouch(this.activity, this.newNumberDeleteButton);
        this.newNumberDeleteButton.setOnClickListener(new TouchpadRpcClickHandler(this, 6));
        
        ResourceUtils.attachTextTouch(this.activity, this.newBackButton);
        this.newBackButton.setOnClickListener(new TouchpadRpcClickHandler(this, 7));
        
        // InputWatcher kinds are 0 conversation input, 1 number and 2 message. The KeyboardOpener
        // kinds for the same fields differ (1, 2 and 0), so the two sets must not be assumed to
        // match.
        this.newNumberInput.addTextChangedListener(new InputWatcher(this, 1));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so this field brings up a numeric keyboard.
        this.newNumberInput.setInputType(2);
        this.newNumberInput.setOnKeyboardOpenListener(new KeyboardOpener(this, 2));
        
        this.newMessageInput.addTextChangedListener(new InputWatcher(this, 2));
        this.newMessageInput.setOnKeyboardOpenListener(new KeyboardOpener(this, 0));
        
        this.smsBackground = (ImageView) this.view.findViewById(R.id.frame_sms_bg);
        this.smsNameView = (TextView) this.view.findViewById(R.id.frame_sms_name);
        this.smsCallButton = (ImageView) this.view.findViewById(R.id.frame_sms_call);
        this.smsSendButton = (ImageView) this.view.findViewById(R.id.frame_sms_send);
        this.smsInput = (CustomEditText) this.view.findViewById(R.id.frame_sms_input);
        
        ResourceUtils.attachImageTouch(this.activity, this.smsCallButton);
        this.smsCallButton.setOnClickListener(new TouchpadRpcClickHandler(this, 0));
        
        this.smsInput.addTextChangedListener(new InputWatcher(this, 0));
        this.smsInput.setOnKeyboardOpenListener(new KeyboardOpener(this, 1));
        
        // The empty-state frame is shown first, before any thread or new message is opened.
        this.showTab(0);
        
        this.view.setVisibility(View.GONE);
        // Like the phone panel, this one starts hidden. A DelayedReset of kind 6 is posted on the
        // root view to run after 1000 ms.
        this.view.postDelayed(new DelayedReset(this, 6), 1000);
    }

    @Override
    public final void hide() 
    {
        super.hide();
    }

    // opens the existing sms thread for this contact
    public void openThread(QuestItemData thread) 
    {
        // selectedThread is reset and the send button is recomputed from the current draftText, so
        // a draft left from another thread keeps send enabled. The frame is not switched here;
        // showTab must be called separately.
        this.selectedThread = 0;
        this.currentThread = thread;
        
        this.updateSendButton();
        
        // The background asset comes from the thread's progress value; for example, progress 2
        // gives "touchpad_cont_bg_2".
        io.sentry.util.a_2.a(this.smsBackground, "touchpad_cont_bg_" + thread.progress, this.activity);
        this.smsNameView.setText(thread.title);
        
        // Linear scan by id. The first match wins, and the early return skips the rest; if no id
        // matches, the previous highlight stays.
        for (int i = 0; i < this.smsThreads.size(); i++) 
        {
            if (((QuestItemData) this.smsThreads.get(i)).id == thread.id) 
            {
                this.smsAdapter.selectedPosition = i;
                this.smsAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void resetState() 
    {
        // Both the visible input and draftText are cleared, so nothing typed earlier survives a
        // reshow.
        this.smsInput.setText("");
        this.draftText = "";
        this.selectedThread = 0;
        this.smsAdapter = null;
        this.newContactAdapter = null;
        this.matchAdapter = null;
        this.recipients.clear();
        
        // show() runs after the state is cleared, so the panel never appears with stale input.
        this.show();
        
        // The soft keyboard is closed so that an input focused earlier does not keep it open over
        // the reset panel.
        NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
    }

    public void showTab(int tab) 
    {
        // All three frames are hidden first, so tabs 0..2 each leave exactly one visible. For
        // example, showTab(2) leaves only newFrame; any other value hides all three.
        this.noneFrame.setVisibility(View.GONE);
        this.smsFrame.setVisibility(View.GONE);
        this.newFrame.setVisibility(View.GONE);
        
        switch (tab) 
        {
            case 0:
                this.noneFrame.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.smsFrame.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.newFrame.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void updateSendButton() 
    {
        // Null and "" both count as empty. Each call replaces both listeners, so repeated calls
        // never stack handlers.
        if (this.draftText != null && this.draftText.length() > 0) 
        {
            this.smsSendButton.setImageDrawable(this.activity.getDrawable(R.drawable.ic_touchpad_sms_message_send_blue));
            this.smsSendButton.setOnTouchListener(new ButtonAnimator(this.activity, this.smsSendButton));
            this.smsSendButton.setOnClickListener(new TouchpadRpcClickHandler(this, 2));
        } 
        else 
        {
            this.smsSendButton.setImageDrawable(this.activity.getDrawable(R.drawable.ic_touchpad_sms_message_send));
            // Clearing both listeners makes the grey button inert, with no press animation and no
            // click.
            this.smsSendButton.setOnTouchListener(null);
            this.smsSendButton.setOnClickListener(null);
        }
    }

    public void selectContact(int contactId) 
    {
        // 0 shows the placeholder string and empties recipientNumber. Otherwise the title is read
        // from contactItems at that index, which must be within the list's size.
        if (contactId == 0) 
        {
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_touchpad_manager_selected, this.newContactNameView);
            this.newContactNameView.setTextColor(505356063);
            this.recipientNumber = "";
        } 
        else 
        {
            this.newContactNameView.setText(((ContactItem) this.contactItems.get(contactId)).title);
            this.newContactNameView.setTextColor(-13338378);
        }
        
        // Picking, or clearing, a contact always closes the contact list and restores the light
        // input background before the buttons are recomputed.
        this.newContactFrame.setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg));
        this.newContactList.setVisibility(View.GONE);
        this.selectedContact = contactId;
        
        this.updateActionButtons();
    }

    public void updateActionButtons() 
    {
        // Cases in priority order: a chosen contact shows only the contact frame; otherwise a
        // non-empty recipientNumber shows only the number frame with its delete button; otherwise
        // all three are shown and send is disabled. For example, selectedContact 0,
        // recipientNumber "123" and pendingText "hi" give the number frame and a blue send button
        // wired to code 1.
        if (this.selectedContact != 0) 
        {
            this.newNumberFrame.setVisibility(View.GONE);
            this.newTextView.setVisibility(View.GONE);
            this.newContactFrame.setVisibility(View.VISIBLE);
        } 
        else if (this.recipientNumber != null && !this.recipientNumber.isEmpty() && this.recipientNumber != "") 
        {
            this.newContactFrame.setVisibility(View.GONE);
            this.newTextView.setVisibility(View.GONE);
            this.newNumberFrame.setVisibility(View.VISIBLE);
            this.newNumberDeleteButton.setVisibility(View.VISIBLE);
        } 
        else 
        {
            this.newNumberFrame.setVisibility(View.VISIBLE);
            this.newContactFrame.setVisibility(View.VISIBLE);
            this.newTextView.setVisibility(View.VISIBLE);
            this.newNumberDeleteButton.setVisibility(View.GONE);
            this.newSendButton.setImageDrawable(this.activity.getDrawable(R.drawable.ic_touchpad_sms_message_send));
            this.newSendButton.setOnTouchListener(null);
            this.newSendButton.setOnClickListener(null);
            // The early return keeps the pendingText check below from enabling send when there is
            // no recipient.
            return;
        }
        
        // Send is enabled only past the first two cases and only for a non-empty pendingText.
        if (this.pendingText != null && !this.pendingText.isEmpty() && this.pendingText != "") 
        {
            this.newSendButton.setImageDrawable(this.activity.getDrawable(R.drawable.ic_touchpad_sms_message_send_blue));
            this.newSendButton.setOnTouchListener(new ButtonAnimator(this.activity, this.newSendButton));
            this.newSendButton.setOnClickListener(new TouchpadRpcClickHandler(this, 1));
        }
    }

    public void applyTheme() 
    {
        // Existing sibling panels are brought to a neutral state before this panel takes over as
        // panel state 3. Panels without a view are skipped so that they are not touched before
        // their views exist.
        if (this.host.dialPanel.hasView()) 
        {
            this.host.dialPanel.show();
        }
        
        if (this.host.phoneController.hasView()) 
        {
            this.host.phoneController.reset();
        }
        
        this.host.setPanelState(3);
        this.toggle();
        
        // The contact picker's list is emptied every time this runs.
        this.contactItems.clear();
        
        // menuState 1 selects the palette that pairs with the _night input drawables. Every other
        // value gets the palette in the else branch.
        if (this.host.menuState == 1) 
        {
            View strokeTop = this.view.findViewById(R.id.top_stroke);
            strokeTop.setBackgroundColor(-13092806);
            View strokeCenter = this.view.findViewById(R.id.center_stroke);
            strokeCenter.setBackgroundColor(-13092806);
            
            this.view.findViewById(R.id.stroke_0).setBackgroundColor(-13092806);
            this.view.findViewById(R.id.stroke_1).setBackgroundColor(-13092806);
            this.view.findViewById(R.id.stroke_2).setBackgroundColor(-13092806);
            this.view.findViewById(R.id.left_bg).setBackgroundColor(-13882322);
            
            ((TextView) this.view.findViewById(R.id.left_text)).setTextColor(Color.WHITE);
            ((TextView) this.view.findViewById(R.id.frame_none_text_0)).setTextColor(Color.WHITE);
            ((TextView) this.view.findViewById(R.id.frame_new_text_0)).setTextColor(Color.WHITE);
            ((TextView) this.view.findViewById(R.id.frame_new_text_1)).setTextColor(Color.WHITE);
            ((TextView) this.view.findViewById(R.id.frame_new_contact_text)).setTextColor(Color.WHITE);
            ((TextView) this.view.findViewById(R.id.frame_sms_name)).setTextColor(Color.WHITE);
            
            // Looked up again by id, these are the same views stored in newNumberInput,
            // newMessageInput and smsInput, so the assignments below repaint them a second time.
            CustomEditText numberInput = (CustomEditText) this.view.findViewById(R.id.frame_new_input_number);
            numberInput.setTextColor(Color.WHITE);
            numberInput.setHintTextColor(-8355710);
            
            CustomEditText messageInput = (CustomEditText) this.view.findViewById(R.id.frame_new_input_sms);
            messageInput.setTextColor(Color.WHITE);
            messageInput.setHintTextColor(-8355710);
            
            CustomEditText smsInputField = (CustomEditText) this.view.findViewById(R.id.frame_sms_input);
            smsInputField.setTextColor(Color.WHITE);
            smsInputField.setHintTextColor(-8355710);
            
            this.noneFrame.setBackgroundColor(-14935010);
            this.smsFrame.setBackgroundColor(-14935010);
            this.newFrame.setBackgroundColor(-14935010);
            
            this.smsInput.setTextColor(Color.WHITE);
            this.newMessageInput.setTextColor(Color.WHITE);
            this.newNumberInput.setTextColor(Color.WHITE);
            this.smsInput.setHintTextColor(-8355710);
            this.newNumberInput.setHintTextColor(-8355710);
            this.newMessageInput.setHintTextColor(-8355710);
            
            this.view.findViewById(R.id.frame_sms_bg_0).setBackgroundColor(-13882322);
            this.view.findViewById(R.id.frame_sms_bg_1).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg_night));
            this.view.findViewById(R.id.frame_new_bg_0).setBackgroundColor(-13882322);
            this.view.findViewById(R.id.frame_new_contact).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg_night));
            this.view.findViewById(R.id.frame_new_number).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg_night));
            this.view.findViewById(R.id.frame_new_bg_1).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg_night));
            this.view.findViewById(R.id.frame_none_bg_0).setBackgroundColor(-13882322);
        } 
        else 
        {
            View strokeTop = this.view.findViewById(R.id.top_stroke);
            strokeTop.setBackgroundColor(-5460820);
            View strokeCenter = this.view.findViewById(R.id.center_stroke);
            strokeCenter.setBackgroundColor(-5460820);
            
            this.view.findViewById(R.id.stroke_0).setBackgroundColor(-5460820);
            this.view.findViewById(R.id.stroke_1).setBackgroundColor(-5460820);
            this.view.findViewById(R.id.stroke_2).setBackgroundColor(-5460820);
            this.view.findViewById(R.id.left_bg).setBackgroundColor(-921102);
            
            ((TextView) this.view.findViewById(R.id.left_text)).setTextColor(-14737633);
            ((TextView) this.view.findViewById(R.id.frame_none_text_0)).setTextColor(-14737633);
            ((TextView) this.view.findViewById(R.id.frame_new_text_0)).setTextColor(-14737633);
            ((TextView) this.view.findViewById(R.id.frame_new_text_1)).setTextColor(-14737633);
            ((TextView) this.view.findViewById(R.id.frame_new_contact_text)).setTextColor(-14737633);
            ((TextView) this.view.findViewById(R.id.frame_sms_name)).setTextColor(-14737633);
            
            CustomEditText numberInput = (CustomEditText) this.view.findViewById(R.id.frame_new_input_number);
            numberInput.setTextColor(-14737633);
            numberInput.setHintTextColor(31704004);
            
            CustomEditText messageInput = (CustomEditText) this.view.findViewById(R.id.frame_new_input_sms);
            messageInput.setTextColor(-14737633);
            messageInput.setHintTextColor(31704004);
            
            CustomEditText smsInputField = (CustomEditText) this.view.findViewById(R.id.frame_sms_input);
            smsInputField.setTextColor(-14737633);
            smsInputField.setHintTextColor(31704004);
            
            this.noneFrame.setBackgroundColor(-263172);
            this.smsFrame.setBackgroundColor(-263172);
            this.newFrame.setBackgroundColor(-263172);
            
            this.smsInput.setTextColor(-14737633);
            this.newMessageInput.setTextColor(-14737633);
            this.newNumberInput.setTextColor(-14737633);
            // These hint colours override those set a few lines above on the same three views. The
            // later value here is the one that is shown.
            this.newNumberInput.setHintTextColor(505356063);
            this.newMessageInput.setHintTextColor(505356063);
            this.smsInput.setHintTextColor(505356063);
            
            this.view.findViewById(R.id.frame_sms_bg_0).setBackgroundColor(-1119251);
            this.view.findViewById(R.id.frame_sms_bg_1).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg));
            this.view.findViewById(R.id.frame_new_bg_0).setBackgroundColor(-1119251);
            this.view.findViewById(R.id.frame_new_contact).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg));
            this.view.findViewById(R.id.frame_new_number).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg));
            this.view.findViewById(R.id.frame_new_bg_1).setBackground(this.activity.getDrawable(R.drawable.touchpad_sms_input_bg));
            this.view.findViewById(R.id.frame_none_bg_0).setBackgroundColor(-1119251);
        }
    }
}
