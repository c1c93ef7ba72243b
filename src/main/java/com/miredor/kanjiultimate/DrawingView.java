/*
 * Collects finger strokes into an offscreen bitmap, and after each stroke writes a 100x100
 * black-and-white PGM file to app-private storage, runs it through the native OCR wrapper and
 * fills a delegate ListView with the candidate strings. A touch-down starts a path, moves extend
 * it with smoothed quadratic segments, and lifting the finger commits the path to the bitmap,
 * exports the file and reads it back for recognition. onDraw paints the committed bitmap with the
 * live path on top.
 */
package com.miredor.kanjiultimate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class DrawingView extends View 
{
	/**
	 * Must be set through setDelegateListView before the first stroke ends, since
	 * recognizeCharacter uses it and casts its adapter to ArrayAdapter.
	 */
	private ListView listView;
	private NHOcrWrapper ocrWrapper;
	
	/**
	 * Last raw touch point; each new quadratic segment uses it as the control point.
	 */
	private float lastX, lastY;
	private Canvas canvas;
	private Bitmap bitmap;

    private boolean bitmapPending = false;
	private Paint paint;
    private Paint bitmapPaint;
	private Path path;
    Context context;
	private int width, height;
	
	public DrawingView(Context context)
	{
		super(context);
        this.context = context;
		path = new Path();

        paint = new Paint();
        paint.setAntiAlias (true);
        paint.setDither (true);
        paint.setColor (Color.BLACK);
        paint.setStyle (Paint.Style.STROKE);
        paint.setStrokeJoin (Paint.Join.ROUND);
        paint.setStrokeCap (Paint.Cap.ROUND);
        paint.setStrokeWidth (12);

        bitmapPaint = new Paint (Paint.DITHER_FLAG);
        ocrWrapper = new NHOcrWrapper(1000L);
        // The returned native handle is stored on the wrapper and passed back on every later
        // recognition call.
        long handle = ocrWrapper.cppNewObj(this.context.getApplicationInfo().dataDir + "/dics", "jpn");
        ocrWrapper.setHandle(handle);
	}
	
	private void recognizeCharacter () {
        // This is the file exportBitmapAsPgm just wrote, so the stroke must be exported before
        // this runs.
        String path = context.getFilesDir().getAbsolutePath() + "/kanji.pgm";

        ocrWrapper.loadImage(ocrWrapper.getHandle(), path, 20);
        String[] results = ocrWrapper.results(ocrWrapper.getHandle(), 20);

        ArrayAdapter adapter = (ArrayAdapter)listView.getAdapter();

        listView.setEnabled(true);
        listView.setVerticalScrollBarEnabled(true);
        adapter.clear ();
        adapter.addAll (results);
        adapter.setNotifyOnChange(true);
        
        listView.smoothScrollToPosition(0);
	}
	
	private void addQuadSegment (float x, float y)
	{
		float dx = Math.abs (x - lastX);
	    float dy = Math.abs (y - lastY);
	    if (dx >= 0.0f || dy >= 0.0f) {
	        // Curving to the midpoint of the previous and current points, with the previous point
	        // as control, gives a smooth line: from (0,0) a move to (10,4) ends this segment at
	        // (5,2).
	        path.quadTo (lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
	        lastX = x;
	        lastY = y;
	    }
	}
	
	private void writeTextFile (String fileName, String contents) {
		  // MODE_PRIVATE truncates the file, so the header starts a fresh file. The pixel
		  // bytes are then appended in MODE_APPEND, so the header must be written first. The
		  // streams close even when a write throws.
		  try (FileOutputStream fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		      OutputStreamWriter osw = new OutputStreamWriter(fOut)) {

		      osw.write(contents);

		   }
		   catch (IOException e) {
		     e.printStackTrace();
		   }
		}
	
	private void writeBinaryFile(String fileName, byte[] bytes) {
	    try (FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_APPEND))
	    {
	        outputStream.write(bytes);
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Downscales the whole view bitmap to 100x100 without filtering and writes it as binary PGM:
	 * any pixel with nonzero alpha becomes black (0) and fully transparent ones white (255),
	 * stored row by row so pixel (3,2) lands at index 203.
	 */
	private void exportBitmapAsPgm () {
		setDrawingCacheEnabled (true);
	    // desired character resolution
	    int cWidth = 100;
	    int cHeight = 100;
	    Bitmap exportBitmap = Bitmap.createScaledBitmap (bitmap, cWidth, cHeight, false);

	    int size = cWidth * cHeight;
	    int maxColor = 255;

	    String header = String.format ("P5\n%d %d\n%d\n", cWidth, cHeight, maxColor);
	    writeTextFile ("kanji.pgm", header);

	    byte[] out = new byte[size];
	    for (int y = 0; y < cHeight; ++y) {
	    	for (int x = 0; x < cWidth; ++x) {

	            int alpha = Color.alpha(exportBitmap.getPixel(x, y));
	            if (alpha > 0) {
	                out[cWidth * y + x] = (byte)0;
	            }
	            else {
	                out[cWidth * y + x] = (byte)0xFF;
	            }
	        }
	    }

	    writeBinaryFile ("kanji.pgm", out);
	}
	
	private void startStroke (float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}
	
	private void finishStroke ()
    {      
        // The path ends at the last midpoint, so this line draws the final half-segment up to the
        // last touch point.
        path.lineTo(lastX, lastY);  
        canvas.drawPath(path, paint);    
        path.reset();
        // Exported after the path is drawn into the bitmap, so the new stroke is in the image.
        exportBitmapAsPgm ();
    }
	
	public NHOcrWrapper getNhOcrWrapper() {
        return ocrWrapper;
    }
	
	public Path getPath () {
		return path;
	}
	
	@Override
    protected void onDraw (Canvas canvas)
    {
        super.onDraw (canvas);
        
        if (!bitmapPending) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            canvas.drawPath(path, paint);
        }

        else {
            bitmap = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas (bitmap);
            bitmapPending = false;
        }   
    }
	
	@Override
    protected void onSizeChanged (int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		this.width = width;
		this.height = height;
		// A zero width or height would make createBitmap fail, so allocation waits for a real
		// size; a new bitmap drops all strokes drawn so far.
		if(this.width > 0 && this.height > 0){
			bitmap = Bitmap.createBitmap (this.width, this.height, Bitmap.Config.ARGB_8888);
	        canvas = new Canvas (bitmap);
		}
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event)
	{

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			startStroke(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			addQuadSegment(x, y);
			break;
		// Order matters: commit and export the stroke, then recognize from the written file; this
		// branch returns early, so the invalidate below covers only down and move.
		case MotionEvent.ACTION_UP:
			finishStroke (); 
			  
			  invalidate();

			  recognizeCharacter ();

			  return true;
		default:
			return true;
		}
		invalidate();
		return true;
	}

// accessor methods

    public void setDelegateListView (ListView listView) {
        this.listView = listView;
    }
    
    public void setPath(Path path) {
        this.path = path;
    }
}
