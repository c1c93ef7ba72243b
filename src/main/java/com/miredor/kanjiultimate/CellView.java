package com.miredor.kanjiultimate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One kanji cell of the puzzle: its example string drawn centred over the cell background, at
 * the example dimension as text size.
 */
public class CellView extends View {

	private String exampleString = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * cell is the place in the plus sign (0 centre, 1 above, 2 left, 3 below, 4 right); every
	 * cell looks the same.
	 */
	public CellView(Context context, int cell) {
		super(context);
		setBackgroundResource(R.drawable.cell);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public String getExampleString() {
		return exampleString;
	}

	public void setExampleString(String exampleString) {
		this.exampleString = exampleString;
		invalidate();
	}

	public void setExampleDimension(float exampleDimension) {
		textPaint.setTextSize(exampleDimension);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline sits below the centre by half the text's ascent and descent.
		float y = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
		canvas.drawText(exampleString, getWidth() / 2f, y, textPaint);
	}
}
