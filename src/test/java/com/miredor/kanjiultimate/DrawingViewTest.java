/*
 * Feeds a DrawingView synthetic touch strokes and checks two results: the greyscale image it
 * writes to the activity's files directory, and the candidates it puts into the adapter of the
 * list set as its delegate. Native graphics mode makes the canvas draw real pixels, so the file's
 * bytes can be checked.
 */
package com.miredor.kanjiultimate;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Handwriting: strokes become kanji.pgm, which the OCR engine reads into the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {

	/**
	 * Each stroke is one down, ten evenly spaced moves and one up; from 30,100 to 170,100 each
	 * move adds 14 to x and the tenth lands exactly on the end point.
	 */
	private static void stroke(DrawingView view, float x1, float y1, float x2, float y2) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			view.onTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		view.onTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void strokesAreExportedAndRecognised() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DrawingView view = new DrawingView(activity);
		ListView list = new ListView(activity);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
				android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		view.setDelegateListView(list);
		// The view gets a 200 by 200 size before any stroke, while the file is checked at 100 by
		// 100, so view coordinates are halved in the image.
		view.layout(0, 0, 200, 200);
		// A horizontal and then a vertical stroke through the centre form a cross.
		stroke(view, 30, 100, 170, 100);
		stroke(view, 100, 30, 100, 170);

		byte[] pgm = Files.readAllBytes(new File(activity.getFilesDir(), "kanji.pgm").toPath());
		// Binary PGM header: magic P5, width and height, then the maximum grey value 255; one byte
		// per pixel follows.
		String header = "P5\n100 100\n255\n";
		assertEquals(header, new String(pgm, 0, header.length(), "US-ASCII"));
		// Header plus 100 * 100 pixel bytes, with nothing after them.
		assertEquals(header.length() + 100 * 100, pgm.length);
		// Dark along both strokes, white away from them.
		assertEquals(0, pgm[header.length() + 50 * 100 + 30]);
		// The index is row * 100 + column: the horizontal stroke at y 100 becomes row 50, and the
		// vertical one at x 100 becomes column 50.
		assertEquals(0, pgm[header.length() + 30 * 100 + 50]);
		// Pixel 10,10 is far from both strokes.
		assertEquals((byte) 0xFF, pgm[header.length() + 10 * 100 + 10]);
		// The cross must come out as 十 in the first place of the list.
		assertEquals(0, adapter.getPosition("十"));
	}
}
