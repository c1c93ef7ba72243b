/*
 * Keeps one shared helper over the asset-backed user.db, whose user table holds per-puzzle score,
 * playing time, fail count, finish flag and last-update time keyed by i_id. Writers look up the
 * row's rowid and then update it or insert a new row, closing the writable database afterwards;
 * readers run one query each and return a fixed default when no row matches.
 */
package com.miredor.kanjiultimate;

import android.content.Context;
import android.database.Cursor;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserDatabase extends SQLiteAssetHelper {
	private static UserDatabase instance;

	/**
	 * Created lazily from the application context, so the helper does not keep an activity alive;
	 * later calls return the same object whatever context they pass.
	 */
	public static UserDatabase getInstance(Context context) {
		if (instance == null) {
			context = context.getApplicationContext();
			instance = new UserDatabase(context);
		}
		return instance;
	}

	
	private UserDatabase(Context context) {
		super(context, "user.db", null, 1);
	}

	
	// DB Query
	
	public void saveProgress(int time, int errors, int i_id) {
		// -1 marks no row; SQLite rowids are positive, so rowId > 0 below means the row exists.
		int rowId;
		Cursor cursor = instance.getReadableDatabase().rawQuery("select rowid from user where i_id = ?",
				new String[] { Integer.toString(i_id) });
		cursor.moveToFirst();
		if (cursor.isAfterLast())
		{
			rowId = -1;
		}
		else
		{
			rowId = cursor.getInt(0);
		}
		cursor.close();
		
		// last_update gets the current time in whole seconds.
		int timestamp = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
		
		if (rowId > 0)
		{
			  
			// Only time, fails and last_update change; score and finish keep their values.
			instance.getWritableDatabase().execSQL("update user set playing_time = ?, fails = ?, last_update = ? where i_id = ?",
					new String[] { Integer.toString(time), Integer.toString(errors), Integer.toString(timestamp), Integer.toString(i_id) });
		}
		else
		{
			
			instance.getWritableDatabase().execSQL("insert into user(i_id, playing_time, fails, last_update) values(?, ?, ?, ?)",
					new String[] {Integer.toString(i_id), Integer.toString(time), Integer.toString(errors), Integer.toString(timestamp) });
		}	
		// Closing after each write means the next get...Database call reopens the database.
		instance.getWritableDatabase().close();
	}
	/**
	 * Same lookup-then-update-or-insert as saveProgress, but also stores the score and finish
	 * flag.
	 */
	public void saveScore(int finalScore,  int time, int errors, int finished, int i_id) 
	{
        int rowId;
        Cursor cursor = instance.getReadableDatabase().rawQuery("select rowid from user where i_id = ?",
                new String[] { Integer.toString(i_id) });
        cursor.moveToFirst();
        if (cursor.isAfterLast())
        {    
        	rowId = -1;        
        }
        else
        {
        	rowId = cursor.getInt(0);
        }
        cursor.close();
        
        int timestamp = (int) (Calendar.getInstance().getTimeInMillis() / 1000);

        if (rowId > 0)
        {
        	instance.getWritableDatabase().execSQL("update user set score = ?, playing_time = ?, fails = ?, finish = ?, last_update = ? where i_id = ?",
        			new String[] { Integer.toString(finalScore), Integer.toString(time), Integer.toString(errors), Integer.toString(finished), Integer.toString(timestamp), Integer.toString(i_id) });
        }
        else
        {
        	instance.getWritableDatabase().execSQL("insert into user(i_id, score, playing_time, fails, finish, last_update) values(?, ?, ?, ?, ?, ?)",
        			new String[] {Integer.toString(i_id), Integer.toString(finalScore), Integer.toString(time), Integer.toString(errors), Integer.toString(finished), Integer.toString(timestamp) });
        }
        instance.getWritableDatabase().close();
    }
	/**
	 * Resets the stats but keeps the row, with finish set to 0 and time stored as last_update. An
	 * absent i_id creates no row.
	 */
	public void clearProgress(int i_id, long time) 
	{

		instance.getWritableDatabase()
				.execSQL(
						"update user set score = null, playing_time = null, fails = null, finish = 0, last_update = ? where i_id = ?",
						new String[] { Long.toString(time), Integer.toString(i_id) });
		instance.getWritableDatabase().close();
	}
	
	/*
	 * retrieve
	 */
	public int getFails(int i_id) 
	{
		Cursor cursor = instance
				.getReadableDatabase()
				.rawQuery("select fails from user where i_id = ?", new String[] {Integer.toString(i_id) });
		cursor.moveToFirst();
		int v;
		if (cursor.isAfterLast())
		{
			// 0 when the puzzle has no row.
			v = 0;
		}
		else
		{
			v = cursor.getInt(0);
		}
		cursor.close();
		return v;
	}
	
	/**
	 * Ascending ids of all finished puzzles; empty when none.
	 */
	public List<Integer> getFinishedIds()
	{
		Cursor cursor = instance
				.getReadableDatabase()
				.rawQuery(
						"select i_id from user where finish = 1 order by i_id",
						null);
		cursor.moveToFirst();
		ArrayList<Integer> finished = new ArrayList<Integer>();
		while ((!cursor.isAfterLast())) 
		{
			finished.add(cursor.getInt(0));
			cursor.moveToNext();
		}
		cursor.close();
		return finished;
	}
	
	/**
	 * Highest finished id, or -1 when no puzzle is finished.
	 */
	public int getLastFinishedId()
	{
		Cursor cursor = instance
				.getReadableDatabase()
				.rawQuery(
						"select i_id from user where finish = 1 order by i_id desc limit 1",
						null);
		cursor.moveToFirst();
		int lastId;
		if (cursor.isAfterLast()) 
		{
			lastId = -1;
		}
		else
		{
			lastId = cursor.getInt(0);
		}
		cursor.close();
		return lastId;
	}
	
	
	// returns an id
	public int getNextIndex(int defaultIndex) {
		// Picks the puzzle to play: defaultIndex is capped at one past the highest finished puzzle
		// with a positive score, then moved back to the lowest puzzle with a score of zero or less
		// if that comes earlier.
		Cursor cursor = instance
				.getReadableDatabase()
				.rawQuery(
						"select max(i_id) from user where finish = 1 and score > 0",
						null);
		cursor.moveToFirst();
		int lastScoredEntry;
		if (cursor.isAfterLast()) 
		{
			lastScoredEntry = 0;
		} 
		else 
		{
			lastScoredEntry = cursor.getInt(0);
		}
		cursor.close();
		
		 cursor = instance
				.getReadableDatabase()
				.rawQuery(
						"select min(i_id) from user where score <= 0",
						null);
		cursor.moveToFirst();
		int firstNonscoredEntry;
		if (cursor.isAfterLast()) 
		{
			firstNonscoredEntry = 0;
		} 
		else 
		{
			firstNonscoredEntry = cursor.getInt(0);
		}
		
			
		// Any defaultIndex at or above lastScoredEntry becomes lastScoredEntry + 1: with 10 as the
		// last scored entry, 5 stays 5 while 10 and 15 both become 11.
		if (defaultIndex > lastScoredEntry - 1) {
			defaultIndex = lastScoredEntry + 1;
		}
	
		// Rows whose score is null do not match score <= 0, so only rows with a stored zero or
		// negative score pull the index back: with defaultIndex 5, a first such entry of 3 gives
		// 3.
		if ((firstNonscoredEntry > 0)  && (firstNonscoredEntry < defaultIndex)) {
			defaultIndex = firstNonscoredEntry;
		}
		cursor.close();
		return defaultIndex;
	}
	
	public int getTotalFails()
	{
		// total() yields 0.0 rather than null on no rows, and the result is read back as an int.
		Cursor cursor = instance.getReadableDatabase()
				.rawQuery("select total(fails) from user", null);
		cursor.moveToFirst();
		int v ;
		if(cursor.isAfterLast())
		{
			v = 0;
		}else{
			v = cursor.getInt(0);
		}
		cursor.close();
		return v;
	}
	
	public int getPlayingTime(int i_id)
	{
		Cursor cursor = instance.getReadableDatabase()
				.rawQuery("select playing_time from user where i_id = ?", new String[] { Integer.toString(i_id) });
		cursor.moveToFirst();
		int v;
		if(cursor.isAfterLast())
		{
			v = 0;
		}else{
			v = cursor.getInt(0);
		}
		cursor.close();
		return v;
	}
	
	public int getTotalScore() 
	{
		// Sums only finished puzzles.
		Cursor cursor = instance.getReadableDatabase()
				.rawQuery("select total(score) from user where finish = 1",
						null);
		cursor.moveToFirst();
		int v;
		if(cursor.isAfterLast())
		{
			v = 0;
		}else{
			v = cursor.getInt(0);
		}
		cursor.close();
		return v;
	}
	
	public int getScore(int i_id)
	{
		    
		// Unfinished or missing rows read as 0.
		Cursor cursor = instance.getReadableDatabase()
				.rawQuery("select score from user where finish = 1 and i_id = ?", new String[] { Integer.toString(i_id) });
		cursor.moveToFirst();
		int v;
		if(cursor.isAfterLast())
		{
			v = 0;
		}else{
			v = cursor.getInt(0);
		}
		cursor.close();
		return v;
	}
	
	
	public int getFinish(int id)
	{
			  
		Cursor cursor = instance.getReadableDatabase()
				.rawQuery("select finish from user where i_id = ?", new String[] { Integer.toString(id) });
		cursor.moveToFirst();
		int v ;
		if(cursor.isAfterLast()){
			// -1 separates a missing row from a stored 0, which StatAdapter uses to hide a row's
			// stats.
			v = -1;
		}else
		{
			v = cursor.getInt(0);
		}
		cursor.close();
		return v;
		
	}
	
	public boolean isFinishedCount(int count)
	{
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select count(i_id) from user where finish = 1", null);
		cursor.moveToFirst();
		int finishedCount = 0;
		if (cursor.isAfterLast()) 
		{			
			finishedCount = 0;
		}else
		{
			finishedCount = cursor.getInt(0);
		}
		
		cursor.close();
	
		// True only for an exact match, not for more finished puzzles than count.
		return finishedCount == count;
	}
	
	public boolean isFinished(int idx)
	{
		Cursor cursor = getReadableDatabase().rawQuery(
				"select finish from user where i_id = ?",
				new String[] { Integer.toString(idx) });
		cursor.moveToFirst();
		int finished = 0;
		if(cursor.isAfterLast()){
			finished = 0;
		}else {
			finished =	cursor.getInt(0);
		}
		cursor.close();

		// A missing row counts as not finished.
		return finished > 0;
	}
	
	public boolean exceedsScoredCount(int count) 
	{
		Cursor cursor = instance.getReadableDatabase()
				.rawQuery("select count(i_id) from user where finish = 1 and score > 0", null);
		cursor.moveToFirst();
		int scoredCount;
		if(cursor.isAfterLast())
		{
			scoredCount = 0;
		}else{
			scoredCount = cursor.getInt(0);
		}
		cursor.close();
		// Strictly greater: a count equal to the number of finished, positively scored puzzles
		// gives false.
		return count > scoredCount;
	}

}
