/*
 * Wraps a KeyBoard with an input text field and a two-button bar from key_layout, and keeps the
 * typed digits in inputBuffer. Key clicks arrive through onClick: digits append, "Del" removes the
 * last character, and each change is shown and passed to both listeners through dispatchInput; the
 * bar buttons report onToggle instead. setInputMode switches which of the field and bar are shown
 * and how they are labelled for three modes.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.locker.R;

public class KeyBoardLayout extends LinearLayout implements View.OnClickListener {

	public static final int MODE_LOCK = 0;
	public static final int MODE_SETUP = 1;
	public static final int MODE_UNLOCK = 2;

	public KeyBoardLayout(Context context) {
		this(context, null);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		inflate(context, R.layout.key_layout, this);
		KeyBoard kb = (KeyBoard) findViewById(R.id.keyboard);
		// The keyboard forwards its key clicks here, where they meet the bar buttons' clicks in
		// the same switch.
		kb.setChildClickListener(this);
		Resources res = getResources();
		kb.setKeyBackground(new ColorDrawable(res.getColor(R.color.key_normal)), new ColorDrawable(res
				.getColor(R.color.key_press)));
		setBackgroundColor(res.getColor(R.color.key_bg));
		this.editText = (TextView) findViewById(android.R.id.edit);
		leftButton = (TextView) findViewById(android.R.id.button2);
		rightButton = (TextView) findViewById(android.R.id.button3);
		// The bar is taken as the left button's parent in key_layout, so hiding it hides both
		// buttons together.
		buttonBar = (View) leftButton.getParent();

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		inputBuffer = new StringBuffer(10);
	}

	private TextView editText;
	private TextView leftButton;
	private TextView rightButton;
	private View buttonBar;
	private StringBuffer inputBuffer;

	public void reset() {
		editText.setText("");
		inputBuffer.delete(0, inputBuffer.length());
		// Reapplying the current mode restores that mode's hint, whereas clearInput sets
		// input_pwd_hint.
		setInputMode(inputMode);
	}

	public void clearInput() {
		editText.setText("");
		editText.setHint(R.string.input_pwd_hint);
		inputBuffer.delete(0, inputBuffer.length());
	}

	void dispatchInput() {
		String text = inputBuffer.toString();
		editText.setText(text);
		if (inputListener != null)
			inputListener.onKeyInput(this, text);
		if(keyboardListener!=null)
			keyboardListener.onKeyInput(this, text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The keyboard gives "Del" this id; on an empty buffer it does nothing and notifies no
		// one.
		case android.R.id.button1://delete
			if (inputBuffer.length() != 0) {
				inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
				dispatchInput();
			}
			break;
		case android.R.id.button2:
			// The left button reports true and the right one false.
			if (keyboardListener != null)
				keyboardListener.onToggle(true);
			break;
		case android.R.id.button3:
			if (keyboardListener != null)
				keyboardListener.onToggle(false);
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// Digit keys use their digit as view id, so the id itself is appended, e.g. pressing 4
			// after "12" gives "124".
			inputBuffer.append(v.getId());
			dispatchInput();
			break;
		default:
			break;
		}
	}

	private KeyInputListener inputListener;
	private ExtendedKeyInputListener keyboardListener;

	public void setInputListener(KeyInputListener inputListener) {
		this.inputListener = inputListener;
	}

	private int inputMode;

	public void setInputMode(int inputMode) {
		this.inputMode = inputMode;
		// Only MODE_SETUP and MODE_UNLOCK set the bar's visibility; MODE_LOCK keeps whatever an
		// earlier mode left, and an unknown value is stored but changes no view.
		switch (inputMode) {
		case MODE_LOCK:
			editText.setVisibility(GONE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setText(R.string.input_forget);
			rightButton.setText(R.string.input_finger);
			break;
		case MODE_SETUP:
			editText.setVisibility(View.VISIBLE);
			editText.setHint(R.string.input_new);
			buttonBar.setVisibility(View.GONE);
			break;
		case MODE_UNLOCK:
			editText.setVisibility(View.VISIBLE);
			editText.setHint(R.string.input_new);
			buttonBar.setVisibility(View.VISIBLE);
			leftButton.setText(R.string.input_swith_custom);
			rightButton.setText(R.string.input_swith_fingerprint);
			break;
		default:
			break;
		}
	}

	public void setKeyboardListener(ExtendedKeyInputListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

}
