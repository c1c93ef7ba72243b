/*
 * Shows a list of every puzzle id with the player's score, error count and playing time, taking
 * ids from the puzzle database and stats from the user database. onCreate fetches both shared
 * databases, onCreateView builds the cursor-backed adapter and hands the side index to a layout
 * listener, onResume enters fullscreen and takes key focus, and onDestroy closes the cursor and
 * both databases. Each row's look and replay handler are chosen by comparing its id with the last
 * finished id.
 */
package com.miredor.kanjiultimate;

import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StatFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor>{
	/**
	 * Binds one row per id from the cursor, querying the user database for each row as it is
	 * bound.
	 */
	static class StatAdapter extends CursorAdapter {
		UserDatabase userDatabase;
		/**
		 * Read once in the constructor; -1 when nothing is finished, which sends every row to the
		 * hidden branch.
		 */
		int maxFinishedId;
		Context context;
		OnIndexClickListener indexClickListener;
		@Override
		protected void onContentChanged() {
			super.onContentChanged();
		}

		public StatAdapter(Context context, Cursor c, UserDatabase userDatabase) {
			super(context, c, 0);
			this.userDatabase = userDatabase;
			this.context  = context;
			
			maxFinishedId = userDatabase.getLastFinishedId();
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView indexLabelView = (TextView) view
					.findViewById(R.id.indexLabel);
			// Column 0 of the id cursor holds the puzzle id shown as the row label.
			int id = cursor.getInt(0);
			indexLabelView.setText(Integer.toString(id));

			// 1 means finished, 0 a row that is present but not finished, -1 no row for this id.
			int finished = userDatabase.getFinish(id);

			ImageView scoreImageView = (ImageView) view
					.findViewById(R.id.scoreImageView);
			ImageView clockImageView = (ImageView) view
					.findViewById(R.id.clockImageView);
			ImageView errorImageView = (ImageView) view
					.findViewById(R.id.errorImageView);

			// Rows are recycled, so each branch sets the visibility and alpha of the views it
			// relies on: finished rows get full opacity, their stats and a StatTouchListener,
			// unfinished rows up to the last finished id are dimmed with blank labels and a
			// StatItemTouchListener, and all others hide the button and labels.
			if (id <= maxFinishedId && finished == 1) {
				scoreImageView.setAlpha(1.0f);
				clockImageView.setAlpha(1.0f);
				errorImageView.setAlpha(1.0f);

				Button button = (Button) view.findViewById(R.id.replay_button);
				button.setOnTouchListener(new StatTouchListener(this, id));
				button.setVisibility(View.VISIBLE);
				button.setAlpha(1.0f);

				
				TextView scoreLabel = (TextView) view
						.findViewById(R.id.scoreTextView);
				scoreLabel.setVisibility(View.VISIBLE);
				scoreLabel.setAlpha(1.0f);
				scoreLabel.setText(Integer.toString(userDatabase.getScore(id)));

				TextView errorLabel = (TextView) view
						.findViewById(R.id.errorTextView);
				errorLabel.setVisibility(View.VISIBLE);
				errorLabel.setAlpha(1.0f);
				errorLabel.setText(Integer.toString(userDatabase.getFails(id)));

				TextView clockLabel = (TextView) view
						.findViewById(R.id.clcokTextView);
				clockLabel.setVisibility(View.VISIBLE);
				clockLabel.setAlpha(1.0f);

				int time = userDatabase.getPlayingTime(id);
				// Integer division already floors here; 3725 seconds gives 1 hour, 2 minutes and 5
				// seconds, shown as 1:02:05, while 125 seconds has no hour part and shows as 2:05.
				float hr = (float) Math.floor(time / 3600);
				float min = (float) Math.floor(time / 60 - hr * 60);
				float sec = (float) Math.floor(time - min * 60 - hr * 60 * 60);
				String timeString;
				
				timeString = hr > 0 ?  String.format("%.0f:%02.0f:%02.0f", hr, min, sec) : String.format("%.0f:%02.0f", min, sec);
				clockLabel.setText(timeString);
			} else if (id <= maxFinishedId && finished == 0) {
				scoreImageView.setAlpha(0.3f);
				clockImageView.setAlpha(0.3f);
				errorImageView.setAlpha(0.3f);

				Button button = (Button) view.findViewById(R.id.replay_button);
				button.setOnTouchListener(new StatItemTouchListener(this, id));
				button.setVisibility(View.VISIBLE);
				button.setAlpha(1.0f);
				
				TextView scoreLabel = (TextView) view
						.findViewById(R.id.scoreTextView);
				scoreLabel.setVisibility(View.VISIBLE);
				scoreLabel.setAlpha(0.3f);
				scoreLabel.setText("");

				TextView clockLabel = (TextView) view
						.findViewById(R.id.clcokTextView);
				clockLabel.setVisibility(View.VISIBLE);
				clockLabel.setAlpha(0.3f);
				clockLabel.setText("");

				TextView errorLabel = (TextView) view
						.findViewById(R.id.errorTextView);
				errorLabel.setVisibility(View.VISIBLE);
				errorLabel.setAlpha(0.3f);
				errorLabel.setText("");
				
			} else {

				scoreImageView.setAlpha(0.3f);
				clockImageView.setAlpha(0.3f);
				errorImageView.setAlpha(0.3f);

				Button button = (Button) view.findViewById(R.id.replay_button);
				button.setVisibility(View.INVISIBLE);

				TextView scoreLabel = (TextView) view
						.findViewById(R.id.scoreTextView);
				scoreLabel.setVisibility(View.INVISIBLE);

				TextView clockLabel = (TextView) view
						.findViewById(R.id.clcokTextView);
				clockLabel.setVisibility(View.INVISIBLE);

				TextView errorLabel = (TextView) view
						.findViewById(R.id.errorTextView);
				errorLabel.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.list_view_item, parent, false);
			return v;
		}
		
		public void setIndexClickListener(OnIndexClickListener indexClickListener) {
			this.indexClickListener = indexClickListener;
			
		}
	}

	public static interface OnIndexClickListener {
		public void onIndexClick(int index);
	}

	private static DatabaseHelper puzzleDatabase;
	private static UserDatabase userDatabase;

	/**
	 * Distance between side-index labels, counted in puzzles.
	 */
	private static int indexStep = 100;

	public static StatFragment newInstance() {
		return new StatFragment();
	}

	// UI Field

	private StatAdapter statAdapter;

	ListView listView;
	
	private OnIndexClickListener indexClickListener;

	/**
	 * Places one label per indexStep puzzles, showing 1 instead of 0 for the first: 250 puzzles
	 * give 1, 100 and 200. Labels are spread evenly down the given height, so this needs at least
	 * one puzzle, as the height is divided by the label count.
	 */
	final void addSideIndex(RelativeLayout sideIndexView, int height) {
		List<Integer> indexList = new ArrayList<Integer>();

		for (int i = 0, cnt = puzzleDatabase.getCount(); i < cnt; i += indexStep) {
			indexList.add((i == 0) ? (i + 1) : i);
		}
		// Integer division happens before the float conversion: height 1000 with 3 labels gives a
		// step of 333, so labels sit at 0, 333 and 666.
		float step = height / indexList.size();
		int offset = 0;

		for (Integer i : indexList) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			TextView tv = (TextView) inflater.inflate(R.layout.side_index_item,
					null);
			tv.setText(String.valueOf(i));
			tv.setOnClickListener(new SelectionClickListener(this));
			tv.setY(offset * step);
			sideIndexView.addView(tv);
			offset += 1;
		}
	}

	private void enterFullscreen() {
		// Before Jelly Bean the window fullscreen flag is used; later versions use system UI
		// visibility flags on the decor view with a stable layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().hide();
			}
			getActivity().getWindow().getDecorView()
					.setOnSystemUiVisibilityChangeListener(
							new StatUiVisibilityListener(this));
			// The mask covers both flags but the value sets only FLAG_FULLSCREEN, so
			// FLAG_LAYOUT_IN_SCREEN is cleared.
			getActivity().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		} else {
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().hide();
			}

			View decorView = getActivity().getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new ImmersiveUiListener(
							this, decorView));

			final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(flags);
		}
	}

	// Life Cycle
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both are stored in static fields, so every instance of this fragment shares them.
		puzzleDatabase = DatabaseHelper.getInstance(getActivity());
		userDatabase = UserDatabase.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stat, container, false);
		listView = (ListView) v.findViewById(android.R.id.list);
		TextView tv = (TextView) v.findViewById(R.id.totalScoreTitle);
		// Only rows with finish = 1 count toward this total.
		int totalScore = userDatabase.getTotalScore();
		tv.setText(String.format(
				getResources().getString(R.string.totalScorePointTitle),
				totalScore));
		int count = puzzleDatabase.getCount();
		// The adapter takes this cursor; onDestroy closes it through getCursor.
		Cursor cursor = puzzleDatabase.getIdCursor(count);
		statAdapter = new StatAdapter(getActivity(), cursor, userDatabase);
		// Only the listener already set at this point reaches the adapter; a later
		// setIndexClickListener call updates just this fragment's field.
		statAdapter.setIndexClickListener(indexClickListener);
		listView.setAdapter(statAdapter);
		final RelativeLayout sideIndexView = (RelativeLayout) v
				.findViewById(R.id.side_index);

		// The side index's height is known only after layout, so the container is handed to a
		// global-layout listener rather than filled here.
		ViewTreeObserver vto = sideIndexView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutHeightListener(this,
				sideIndexView));
		return v;
	}

	@Override
	public void onDestroy() {
		// This closes the id cursor that onCreateView made; the others close the shared database
		// objects that onCreate obtained.
		statAdapter.getCursor().close();
		puzzleDatabase.close();
		userDatabase.close();
		super.onDestroy();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

	}

	@Override
	public void onResume() {
		super.onResume();
		enterFullscreen();
		// make sure we receive key events while we are on top
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// Keys reach StatKeyListener only while the view has focus, hence the two calls above.
		getView().setOnKeyListener(new StatKeyListener(this));
	}

	/**
	 * Must be called before onCreateView to reach the adapter.
	 */
	public void setIndexClickListener(OnIndexClickListener indexClickListener) {
		this.indexClickListener = indexClickListener;
		
	}
}
