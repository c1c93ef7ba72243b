package com.miredor.kanjiultimate;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The one-character answer box. Dismissing the soft keyboard with Back hands the text to the
 * listener.
 */
public class SingleCharEditText extends EditText {

	public interface TextSubmitListener {
		void onSubmit(String input);
	}

	private TextSubmitListener listener;

	public SingleCharEditText(Context context) {
		super(context);
	}

	public void setListener(TextSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back reaches the box before the input method closes the keyboard.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& listener != null) {
			listener.onSubmit(getText().toString());
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
