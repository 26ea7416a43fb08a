/*
 * The chat's input bar. init inflates the layout, finds every child, fills the four rich cells,
 * and starts with both panels and the voice button hidden. The listeners set up in init send taps
 * to setVoiceMode, togglePanel, updateSendButton and onVoiceTouch. The state is voiceMode, which
 * decides whether the text row or the voice button shows, and recordCancelled, which tracks
 * whether the current hold-to-talk gesture is outside the button. At most one panel is visible at
 * a time, because togglePanel hides the other one first and hidePanel hides both. The screen
 * listener is asked to show or hide the keyboard whenever a panel or voice mode takes its place.
 * While no listener is set, its calls are skipped.
 */
package com.evledor.dzb.view.rongim;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evledor.app.R;

/**
 * The chat's input bar: a text box with a send button, a switch to a hold-to-talk voice button,
 * an emotion panel and a panel of rich entries (picture, camera, location, voice call). The
 * screen hears the bar through ConversationMessageBarListener and the rich entries through
 * ConversationMessageBarRichIconListener.
 */
public class ConversationMessageBar extends LinearLayout {

	/** Hears the bar. */
	public interface ConversationMessageBarListener {
		/** 0: the bar starts with the text box; otherwise with the voice button. */
		int getInputType();

		void onRecordStart();

		void onRecordCancel();

		void onRecordFinish();

		void toggleSoftInput(boolean show, View view);

		void sendTextMessage(String text);

		void onInputFocused();

		void onEmojiSend();
	}

	/** Hears the rich entries. */
	public interface ConversationMessageBarRichIconListener {
		void pickImage();

		void startCamera();

		void onLocationRequest();

		void onVoipRequest();
	}

	/** The views of the text row. */
	public static final class MessageBar {
		/**
		 * The bar's own views, not copies, so changes made through MessageBar show in the bar.
		 */
		private final EditText messageEditText;
		private final ImageView expressionImageView;

		MessageBar(EditText messageEditText, ImageView expressionImageView) {
			this.messageEditText = messageEditText;
			this.expressionImageView = expressionImageView;
		}

		public final EditText getMessageEditText() {
			return messageEditText;
		}

		public final ImageView getExpressionImageView() {
			return expressionImageView;
		}
	}

	private MessageBar messageBar;
	private View editLayout;
	private EditText editText;
	private ImageView changeView;
	private ImageView expressionView;
	private ImageView addView;
	private Button sendButton;
	private Button voiceButton;
	private View expressionLayout;
	private EmotionView emotionView;
	private View richTextLayout;
	private RichIconTextView imageRichIcon;
	private RichIconTextView cameraRichIcon;
	private RichIconTextView voipRichIcon;
	private RichIconTextView locationRichIcon;

	private ConversationMessageBarListener listener;
	private ConversationMessageBarRichIconListener richIconListener;
	/**
	 * false shows the text row; true shows the hold-to-talk button.
	 */
	private boolean voiceMode = false;
	/**
	 * Set on each ACTION_MOVE from whether the finger is outside the voice button, and read on
	 * ACTION_UP.
	 */
	private boolean recordCancelled = false;

	public ConversationMessageBar(Context context) {
		super(context);
		init();
	}

	public ConversationMessageBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Inflated straight into this view, so the findViewById calls below find its children.
		LayoutInflater.from(getContext()).inflate(R.layout.rc_conversation_message_bar, this);
		editLayout = findViewById(R.id.conversation_message_edit_layout);
		editText = (EditText) findViewById(R.id.conversation_message_bar_edit);
		changeView = (ImageView) findViewById(R.id.conversation_message_bar_change_iv);
		expressionView = (ImageView) findViewById(R.id.conversation_message_expression);
		addView = (ImageView) findViewById(R.id.conversation_message_bar_add_iv);
		sendButton = (Button) findViewById(R.id.conversation_message_bar_send_btn);
		voiceButton = (Button) findViewById(R.id.conversation_message_bar_voice_btn);
		expressionLayout = findViewById(R.id.conversation_message_bar_expression_layout);
		emotionView = (EmotionView) findViewById(R.id.conversation_message_bar_emotion_view);
		richTextLayout = findViewById(R.id.conversation_message_bar_rich_text_layout);
		imageRichIcon = (RichIconTextView) findViewById(R.id.imagetRichIcon);
		cameraRichIcon = (RichIconTextView) findViewById(R.id.camertRichIcon);
		voipRichIcon = (RichIconTextView) findViewById(R.id.voipRichIcon);
		locationRichIcon = (RichIconTextView) findViewById(R.id.locationRichIcon);
		showCell(imageRichIcon, R.drawable.rc_ic_pic, R.string.rich_icon_image_txt);
		showCell(cameraRichIcon, R.drawable.rc_ic_camera, R.string.rich_icon_take_photo_txt);
		showCell(locationRichIcon, R.drawable.rc_ic_location, R.string.rich_icon_location_txt);
		showCell(voipRichIcon, R.drawable.rc_ic_phone, R.string.rich_icon_phone_txt);
		messageBar = new MessageBar(editText, expressionView);

		// Starts in text mode with both panels closed; updateSendButton then shows the add button
		// unless the box already holds text.
		expressionLayout.setVisibility(GONE);
		richTextLayout.setVisibility(GONE);
		voiceButton.setVisibility(GONE);
		updateSendButton();

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit; typing only spaces still shows the add button, because
				// the text is trimmed before the check.
				updateSendButton();
			}
		});
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus closes the panels so the keyboard can take their place; the click
				// handler below covers taps when the box already has focus and no focus change
				// fires.
				if (hasFocus) {
					hidePanel();
					if (listener != null) {
						listener.onInputFocused();
					}
				}
			}
		});
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanel();
				if (listener != null) {
					listener.onInputFocused();
				}
			}
		});
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = getMessageEditString();
				// Whitespace-only text is ignored, and the text is sent untrimmed. Clearing the
				// box after a send triggers the watcher, which brings back the add button.
				if (!TextUtils.isEmpty(text.trim()) && listener != null) {
					listener.sendTextMessage(text);
					editText.setText("");
				}
			}
		});
		changeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVoiceMode(!voiceMode);
			}
		});
		expressionView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The emotion button toggles the emotion panel and closes the rich panel; the add
				// button below does the opposite.
				togglePanel(expressionLayout, richTextLayout);
			}
		});
		addView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePanel(richTextLayout, expressionLayout);
			}
		});
		voiceButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onVoiceTouch(v, event);
			}
		});
		emotionView.setOnEmotionItemClickListener(new EmotionPagerAdapter.EmotionClickListener() {
			@Override
			public void onEmotionClick(Drawable pictureDrawable, String sourceContent, int position) {
				if (!TextUtils.isEmpty(sourceContent)) {
					// The emotion's code is inserted at the cursor; getSelectionStart gives -1
					// when there is no cursor, and max turns that into the start of the text.
					// Empty codes are skipped.
					editText.getText().insert(Math.max(0, editText.getSelectionStart()), sourceContent);
				}
			}
		});
		imageRichIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (richIconListener != null) {
					richIconListener.pickImage();
				}
			}
		});
		cameraRichIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (richIconListener != null) {
					richIconListener.startCamera();
				}
			}
		});
		voipRichIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (richIconListener != null) {
					richIconListener.onVoipRequest();
				}
			}
		});
		locationRichIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (richIconListener != null) {
					richIconListener.onLocationRequest();
				}
			}
		});
	}

	/** A cell of the "+" panel: its picture over its name. */
	private static void showCell(RichIconTextView cell, int icon, int name) {
		cell.getIconView().setImageResource(icon);
		cell.getNameView().setText(name);
	}

	public final void setConversationMessageBarListener(ConversationMessageBarListener listener) {
		this.listener = listener;
		// The starting mode is applied at once, so setting a listener can switch rows and, for
		// voice mode, ask that listener to hide the keyboard. Passing null leaves the mode
		// unchanged.
		if (listener != null) {
			setVoiceMode(listener.getInputType() != 0);
		}
	}

	public final void setOnRichIconTextViewClickListener(ConversationMessageBarRichIconListener listener) {
		this.richIconListener = listener;
	}

	public final MessageBar getMessageBar() {
		return messageBar;
	}

	public final RichIconTextView getVOIPRichIconTextView() {
		return voipRichIcon;
	}

	public final String getMessageEditString() {
		// Never returns null, so callers can call trim on the result.
		return editText.getText() == null ? "" : editText.getText().toString();
	}

	public final void setMessageEditText(CharSequence text) {
		editText.setText(text);
		// Moves the cursor to the end of the new text; with null text there is nothing to select.
		if (text != null) {
			editText.setSelection(editText.getText().length());
		}
	}

	/** Whether the emotion or the rich entry panel shows. */
	public final boolean isPanelShown() {
		return expressionLayout.getVisibility() == VISIBLE || richTextLayout.getVisibility() == VISIBLE;
	}

	/** Same as isPanelShown: a panel takes the keyboard's place. */
	public final boolean isPanelExpanded() {
		return isPanelShown();
	}

	public final void hidePanel() {
		// Only the panels are hidden here; collapsePanel also hides the keyboard.
		expressionLayout.setVisibility(GONE);
		richTextLayout.setVisibility(GONE);
	}

	/** Hides the panels and the keyboard. */
	public final void collapsePanel() {
		hidePanel();
		if (listener != null) {
			listener.toggleSoftInput(false, editText);
		}
	}

	/** Back to the text box, panels closed. */
	public final void resetInputBar() {
		collapsePanel();
		// collapsePanel has already asked for the keyboard to hide, and leaving voice mode does
		// not ask for it again.
		setVoiceMode(false);
	}

	/** Forgets a recording that was going on. */
	public final void resetInputState() {
		recordCancelled = false;
		// Clears the flag and the pressed look without calling the listener.
		voiceButton.setPressed(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The emotion grid and the rich cells inside the panels are not included here.
		editText.setEnabled(enabled);
		changeView.setEnabled(enabled);
		expressionView.setEnabled(enabled);
		addView.setEnabled(enabled);
		sendButton.setEnabled(enabled);
		voiceButton.setEnabled(enabled);
	}

	private void setVoiceMode(boolean voice) {
		voiceMode = voice;
		// the switch shows lit while the bar is in voice mode
		changeView.setSelected(voice);
		// Swaps the voice button and the text row. Entering voice mode closes the panels and the
		// keyboard; leaving it shows neither.
		voiceButton.setVisibility(voice ? VISIBLE : GONE);
		editLayout.setVisibility(voice ? GONE : VISIBLE);
		if (voice) {
			hidePanel();
			if (listener != null) {
				listener.toggleSoftInput(false, editText);
			}
		}
		updateSendButton();
	}

	private void togglePanel(View panel, View other) {
		// Closing the other panel first keeps at most one panel visible.
		other.setVisibility(GONE);
		if (panel.getVisibility() == VISIBLE) {
			// Closing an open panel hands the space back to the keyboard: focus first, then the
			// request to show it.
			panel.setVisibility(GONE);
			editText.requestFocus();
			if (listener != null) {
				listener.toggleSoftInput(true, editText);
			}
		} else {
			if (voiceMode) {
				// Opening a panel from voice mode brings back the text row.
				setVoiceMode(false);
			}
			if (listener != null) {
				listener.toggleSoftInput(false, editText);
			}
			panel.setVisibility(VISIBLE);
			if (listener != null) {
				// The listener hears onInputFocused, the same call a tap on the box makes.
				listener.onInputFocused();
			}
		}
	}

	/** The send button shows while there is text; otherwise the "add" button. */
	private void updateSendButton() {
		// hasText is false in voice mode, so there the send button hides and the add button shows
		// whatever the box holds.
		boolean hasText = !voiceMode && !TextUtils.isEmpty(getMessageEditString().trim());
		sendButton.setVisibility(hasText ? VISIBLE : GONE);
		addView.setVisibility(hasText ? GONE : VISIBLE);
	}

	/** Hold to talk: release inside to send, slide out to cancel. */
	private boolean onVoiceTouch(View v, MotionEvent event) {
		if (listener == null) {
			// Not consuming the event lets the button's own touch handling run, so no recording
			// starts.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each press starts uncancelled, whatever the previous gesture ended as.
			recordCancelled = false;
			v.setPressed(true);
			listener.onRecordStart();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The coordinates are in the button's own frame, so sliding above it gives a negative
			// y and marks the recording cancelled; sliding back inside clears the mark.
			boolean outside = event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth()
					|| event.getY() > v.getHeight();
			recordCancelled = outside;
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			if (recordCancelled) {
				listener.onRecordCancel();
			} else {
				listener.onRecordFinish();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			// A cancelled gesture always cancels the recording, wherever the finger was.
			listener.onRecordCancel();
			return true;
		default:
			// Other actions are not consumed.
			return false;
		}
	}
}
