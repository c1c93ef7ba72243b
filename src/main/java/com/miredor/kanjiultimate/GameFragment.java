/*
 * Runs either one kanji puzzle or, when the index is one past the puzzle count, a total-score
 * screen. For a puzzle it lays out five cells in a plus shape and hides the centre character until
 * it is solved. A one-character SingleCharEditText over the centre cell passes input through
 * onSubmit to checkAnswer, which saves a score or a fail and may post the total to a Play Games
 * leaderboard. Horizontal flings go through the auto-swipe preference to navigation methods that
 * save progress and then hand a target index to the PuzzleNavigationListener. A shared-preferences
 * flag tracks whether the soft keyboard is meant to be up; lifecycle callbacks and keyboard
 * helpers read and write it.
 */
package com.miredor.kanjiultimate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameFragment extends Fragment implements View.OnTouchListener, SingleCharEditText.TextSubmitListener {
	
	SingleCharEditText answerInput;
	private Runnable delayedTask;
	/**
	 * Bundle key carrying the index from newInstance(int) to onCreate; with no arguments the index
	 * comes from the save file instead.
	 */
	private static final String ARG_INDEX_KEY = "com.miredor.kanjiultimate.indexKey"; //index KEY
	private TextView indexView;
	private DatabaseHelper puzzleDatabase;
	/**
	 * Puzzle indexes run from 1 to getCount(); the value getCount() + 1 selects the score screen
	 * in onCreateView and the navigation checks.
	 */
	int currentIndex;
	private View rootView;
	/**
	 * Set only in onCreate when no arguments were given; if it is non-null, onCreateView re-reads
	 * the save file to take the index.
	 */
	private SaveData savedGame;
	UserDatabase scoreStore;
	List<ImageView> digitViews;
	private AdDatabaseHelper appPreferences;
	private ImageView swipeImageView;
	/**
	 * startTime is uptime in whole seconds. stopTimer copies elapsedMark into elapsedSeconds, and
	 * elapsedMark is the time that gets saved and scored.
	 */
	long startTime, elapsedSeconds, elapsedMark;
	TextView timerTextView;
	private TextView hintTextView;
	private Button settingsButton;
	private Interpolator interpolator;
	List<CellView> cellViews;
	/**
	 * The centre (first) character of the decoded puzzle text, set in startPuzzle and compared
	 * against input in checkAnswer.
	 */
	String answer;
	boolean answerCorrect;
	/**
	 * While answerSubmitted is true, checkAnswer ignores further non-empty input; only the
	 * empty-input branch sets it back to false.
	 */
	private boolean answerSubmitted, isRevealed;
	int failCount, shownScore;
	/**
	 * The hint shows once mistakeCount exceeds mistakeBaseline. firstUnlocked and lastUnlocked
	 * come from refreshUnlockRange, and both being 0 is treated as no unfinished puzzle left.
	 */
	private int mistakeCount, mistakeBaseline, firstUnlocked, lastUnlocked;
	/**
	 * Created by setupScoreScreen; onDetach removes delayedTask from it so the score count-up does
	 * not run after detach.
	 */
	Handler handler;
	/**
	 * Receives every touch forwarded from onTouch and turns it into onDown and onFling calls.
	 */
	private final GestureDetector detector = new GestureDetector(
			getActivity(), new GestureListener());
	Button pauseButton;
	boolean isHintUsed;
	/**
	 * A MessageHandler that posts and removes the timer runnable in startTimer, stopTimer,
	 * startPuzzle and onDestroy.
	 */
	Handler uiHandler;
	private Runnable timerRunnable; 
	
	InterstitialAd interstitialAd;

	/**
	 * Turns a tap into a keyboard request and a horizontal fling into puzzle navigation.
	 */
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onDown(MotionEvent e) {
			
			Log.d("GameFragment", "uni OnDown");
			
			// On the score screen a tap only closes the settings fragment. On a puzzle it forces
			// the keyboard up unless the flag says it is already shown; toggling again would hide
			// it.
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity()); 
			boolean isShowSoftkeyboard = shared.getBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false);
			
			int dbCount = puzzleDatabase.getCount();
			if (currentIndex >= dbCount + 1) {
				Log.d("GameFragment", "game is over and score fragment");
			} else {		
			
		    	if (!isShowSoftkeyboard && currentIndex <= dbCount) {
			    	Log.d("GameFragment", "showKeyboard");
			    	showSoftKeyboard();
		    	}
			}
			removeSettingsFragment();
	    	return true;
	    }
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Returns true for any fling, including vertical or short ones, unless navigation
			// throws. For example, diffX -150, diffY 40 and velocityX -800 make a left fling;
			// diffX 80 is too short to count.
			boolean result = false;
			try {
				
		    	float diffY = e2.getY() - e1.getY();
		    	float diffX = e2.getX() - e1.getX();
		    	SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity()); 
		    	boolean isAutoswipeOn = shared.getBoolean("com.miredor.autoswipeon", true);
		    	
		    	if (Math.abs(diffX) > Math.abs(diffY)) {
		    		if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
		            	//right or left
		            	if (diffX > 0){
		            		//right
            				if (isAutoswipeOn) {
            					//auton swipe, follow solve order
            					goToPreviousPuzzle();
            				} else {
            					//skip to previous puzzle
            		    		navigateToPrevious();
            				}
		            	} else {
		            		//left
		            		if (isAutoswipeOn) {
		            			
		            			//auto swipe on follow solve order
		            			if (!isAllSolved()) {
		            				// In auto-swipe mode a left fling goes to the next unfinished
		            				// puzzle while any remain, and to the score screen once all
		            				// are solved.
		            				jumpToUnsolved();
		            			} else {
		            				advanceToNextPuzzle();
		            			}
		            		} else {
		            			//auto swipe off
		            			int maxPuzzleCount = puzzleDatabase.getCount();
		            			// In manual mode a left fling steps forward one index, except on
		            			// the last puzzle with everything solved, where it opens the score
		            			// screen.
		            			if (currentIndex != maxPuzzleCount || !isAllSolved()) {
		            				goToNextPuzzle();
	            				} else {
	            					//last puzzle solved, show the score screen
	            					advanceToNextPuzzle();
	            				}
		            			
		            		}
		            	}
		            	
		            }
		        } 
		        result = true;
		    } catch (Exception exception) {
		    	exception.printStackTrace();
		    }
		    return result;
		}
	}
	
	/**
	 * Must be set before any navigation runs, because every navigation method calls listener
	 * without a null check.
	 */
	public void setListener(PuzzleNavigationListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Each callback receives the index to show next, not the current one.
	 */
	public interface PuzzleNavigationListener {
		void onNextPuzzle(int index);

		void onPreviousPuzzle(int index);
		
		void onShowPuzzle(int index);
	}
	
	private PuzzleNavigationListener listener;
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	private void showHint() {
		hintTextView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the hint's layout space, so nothing shifts when it toggles.
	 */
	private void hideHint() {
		hintTextView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Reaching this callback means the keyboard was dismissed, so the keyboard flag is cleared
	 * first. Submits are ignored before startPuzzle has created any cells.
	 */
	@Override
	public void onSubmit(String input) {
		
		Log.d("GameFragment", "uni onDismiss");
		
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		shared.edit().putBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false).commit();
		
		if (cellViews != null) {
			
			if (cellViews.size() == 0) {
				return;
			}
			
			//enter touched and input valid
			if (input != null && input.length() > 0) {
	
				// A matching answer while answerCorrect is false only stops the timer and never
				// reaches checkAnswer. Every other non-empty input is checked.
				if (input.equalsIgnoreCase(answer) && !answerCorrect) {
					stopTimer();
					return;
				}
				checkAnswer(input);
			}
		}
	}
	
	/**
	 * This method only ever shows the hint and never hides it. After startPuzzle sets both counts
	 * to 0, the first wrong answer raises mistakeCount to 1 and the next refresh reveals the hint.
	 */
	private void refreshHintVisibility() {
		if (mistakeCount > mistakeBaseline) {
			showHint();
		}
	}
	
	/**
	 * Uses a text size of 65% of the cell, so a 100 px cell gives 65. It returns the font's bottom
	 * metric, the extent below the baseline, rather than a full line height. The measureText
	 * result is discarded.
	 */
	private float measureTextHeight(float viewHeight, String ch) {
		TextPaint textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(viewHeight*0.65f);
		textPaint.setColor(Color.BLACK);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			textPaint.setTextLocale(Locale.JAPANESE);
		}
		textPaint.measureText(ch);
		return textPaint.getFontMetrics().bottom;
	}
	
	/**
	 * Converts using the display density, so 50 dp becomes 100 px at density 2.0.
	 */
	private float dpToPx(float dp)
	{
		return (dp * getResources().getDisplayMetrics().density);
	}
	
	/**
	 * Only this variant sets arguments; a fragment from the no-argument newInstance makes onCreate
	 * resume from the save file.
	 */
	public static GameFragment newInstance(int index) {
		GameFragment fragment = new GameFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_INDEX_KEY, index);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static GameFragment newInstance() {
		return new GameFragment();
	}
	
	/**
	 * When no saved game can be loaded, it deletes the file and pops the back stack instead of
	 * showing a puzzle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("GameFragment", "uni onCreate");
		
		puzzleDatabase = DatabaseHelper.getInstance(getActivity());
		scoreStore = UserDatabase.getInstance(getActivity());
		appPreferences = AdDatabaseHelper.getInstance(getActivity());
		uiHandler = new MessageHandler(this);
		
		if (getArguments() != null) {
			currentIndex = getArguments().getInt(ARG_INDEX_KEY);
		} else {
			savedGame = FileUtils.loadData(getActivity(), "1.gamedata");
			
			if (savedGame == null) {
				FileUtils.deleteFile(getActivity(), "1.gamedata");
				getActivity().getFragmentManager().popBackStack();
			}
		}			
	}
	
	/**
	 * Inflates the score layout for index getCount() + 1 and the puzzle layout otherwise. Each
	 * branch attaches a different ad listener and settings-button listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.d("GameFragment", "uni onCreateView");
		
		final int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex == dbCount + 1) {
			
			hideSoftKeyboard();

			rootView = inflater.inflate(R.layout.fragment_score, container, false);
			rootView.setOnTouchListener(this);
			rootView.setBackgroundResource(R.color.black_transparency);
			digitViews = new ArrayList<ImageView>();
			
			interstitialAd = new InterstitialAd(getActivity());
			interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
			interstitialAd.setAdListener(new AdCloseListener(this));
			loadInterstitialAd();
			
			settingsButton = (Button) rootView.findViewById(R.id.settings);
			
			settingsButton.setOnClickListener(new SettingsToggleListener(this));
			swipeImageView = (ImageView) rootView.findViewById(R.id.swipeImageView);	
			
			setupScoreScreen();
			
		} else {

			rootView = inflater.inflate(R.layout.fragment_game, container, false);
			
			rootView.setOnTouchListener(this);
			timerTextView = (TextView) rootView.findViewById(R.id.timerTextView);
			swipeImageView = (ImageView) rootView.findViewById(R.id.swipeImageView);	
			indexView = (TextView) rootView.findViewById(R.id.indexView);
			
			interstitialAd = new InterstitialAd(getActivity());
			interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
			interstitialAd.setAdListener(new AdLoadListener(this));
			loadInterstitialAd();
			
			settingsButton = (Button) rootView.findViewById(R.id.settings);
			
			settingsButton.setOnClickListener(new SettingsOpenListener(this));
			
			// A restored game ignores the index from onCreate and takes it from getCount() of a
			// fresh load of the save file.
			if(savedGame == null) {
				cellViews = new ArrayList<CellView>();
			} else {
				cellViews = new ArrayList<CellView>();	
				SaveData savedData = FileUtils.loadData(getActivity(), "1.gamedata");
				if (savedData != null) {
					currentIndex = savedData.getCount();
				}
			}
			
			hintTextView = (TextView) rootView.findViewById(R.id.hintTextView);
			hintTextView.setVisibility(View.INVISIBLE);
			// The hint is stored as hexadecimal text of UTF-8 bytes and decoded the same way as
			// the puzzle characters.
			String hint = decodeUtf8(hexToBytes(puzzleDatabase.getHint(currentIndex)));
			hintTextView.setText(hint);
			
			pauseButton = (Button) rootView.findViewById(R.id.pause);
			pauseButton.setVisibility(View.GONE);
			pauseButton.setOnClickListener(new GameFragmentClickListener(this));
			
			startPuzzle(rootView, currentIndex);
		}

		return rootView;
	}
	
	private void loadInterstitialAd() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		//add test device
		adRequestBuilder.addTestDevice("CC62EED3CFFC98EC4C9A38D5F614D681");
		// Both registered test device ids receive test ads instead of live ones for this request.
		adRequestBuilder.addTestDevice("CB4A2D56D196FEE02E744256BBC3BCB9");
		AdRequest adRequest = adRequestBuilder.build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Removing the timer callback here stops a posted tick from running after the fragment is
		// destroyed.
		puzzleDatabase.close();
		uiHandler.removeCallbacks(timerRunnable);

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		
		Log.d("GameFragment", "uni onDetach");
		
		try {
			
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
			boolean isShowSoftkeyboard = shared.getBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false);
			
			// Hides the keyboard only when the flag says it is shown. Any exception is printed so
			// that super.onDetach still runs.
			if (isShowSoftkeyboard) {
				hideSoftKeyboard();
			}
			
			if (handler != null) {
				// Removes a pending post of the runnable from countUpScore before the fragment
				// detaches.
				handler.removeCallbacks(delayedTask);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d("GameFragment", "uni onPause");
		hideSoftKeyboard();
	}
	
	/**
	 * startTimer here is what starts ticking for an unfinished puzzle, because startPuzzle leaves
	 * a runnable in place. The key listener makes back presses reach GameFragmentKeyListener.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("GameFragment", "uni onResume");
		
		hideSystemUI();
		startTimer();
		
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new GameFragmentKeyListener(this));
		
		int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex < dbCount + 1 && currentIndex > 0) {
			
 			CellView cell = cellViews.get(0);
 			
			Log.d("GameFragment", "cellView.getExampleString " + cell.getExampleString());
			Log.d("GameFragment", "uni requestFocus text " + answerInput.getText());
			
			// Any text held in the centre cell is moved into the answer box with the cursor at its
			// end, and the cell is then cleared, so the text appears in one place only.
			if (cell.getExampleString().length() > 0) {
				
				answerInput.setText(cell.getExampleString());
				answerInput.setSelection(answerInput.getText().length());
				cell.setExampleString("");
			}
			
			answerInput.requestFocus();
			// Back saves the game while the answer box holds the focus, too.
			answerInput.setOnKeyListener(new GameFragmentKeyListener(this));
			pauseButton.setVisibility(View.VISIBLE);
		} else {
			hideSoftKeyboard();
		}
	}

	/**
	 * The flag is read only to be logged; the keyboard is forced up for every puzzle index.
	 */
	@Override
	public void onStart() {
		Log.d("GameFragment", "uni onStart");
		super.onStart();
		
		int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex < dbCount + 1 && currentIndex > 0) {
		
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity()); 
			boolean isShowSoftKeybaordKey = shared.getBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false);
			
			Log.d("GameFragment", "uni isShowSoftKeyboard " + isShowSoftKeybaordKey);
			
			showSoftKeyboard();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.d("GameFragment", "uni onStop");
	}
	
	final void advanceAfterDelay() {
		// isAllSolved checks the finished count over all puzzles, so this branch runs only
		// when every puzzle is finished.
		if (isAllSolved()) {
			hideSoftKeyboard();
			
			//get next puzzle id.
			refreshUnlockRange();
			
			final Handler handler = new Handler();
			handler.postDelayed(new ResumeRunnable(this), 1000);
		} else {
			// Sets the flag because the next puzzle is expected to open with the keyboard up.
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity()); 
			shared.edit().putBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", true).commit();
			
			refreshUnlockRange();
			// Compares against the last unfinished id. With lastUnlocked 7, index 9 posts
			// AdvanceRunnable, index 3 posts GameStepRunnable, and index 7 posts nothing.
			if (currentIndex > lastUnlocked) {
				
				//go to a new puzzle
				final Handler handler = new Handler();
				handler.postDelayed(new AdvanceRunnable(this), 1000);
				
			} else if (currentIndex < lastUnlocked) {
				
				final Handler handler = new Handler();
				handler.postDelayed(new GameStepRunnable(this), 1000);
				
			}
		}
	}
	
	final void popGameFragment()
	  {
	    // POP_BACK_STACK_INCLUSIVE pops the "GameFragmentTag" entry itself too.
	    getFragmentManager().popBackStack("GameFragmentTag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	  }
	  
	/**
	 * Writes the fragment's state to the file that onCreate loads when it is created without
	 * arguments.
	 */
	final void saveGameData() {
		
		SaveData savedGame = new SaveData(this);
		savedGame.save(getActivity(), "1.gamedata");
	}
	
	/**
	 * Before Jelly Bean it hides the status bar with window flags. Because FLAG_LAYOUT_IN_SCREEN
	 * is in the mask but not in the value, setFlags clears it. Newer versions use system UI
	 * visibility flags instead.
	 */
	private void hideSystemUI() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().hide();
			}
			
			getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new FullscreenListener(this));
			
			getActivity().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
						
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().hide();
			}
			
			final View currentView = getActivity().getWindow().getDecorView();
			
			currentView.setOnSystemUiVisibilityChangeListener(new ImmersiveListener(this, currentView));
			
			currentView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					);
		}
	}
	
	/**
	 * Resets startTime to the current uptime. An existing runnable is posted after one second; if
	 * none exists, a ClockRunnable is only created here and not posted.
	 */
	@SuppressLint("NewApi")
	final void startTimer() {
		
		startTime = (SystemClock.uptimeMillis() / 1000);
		if (timerRunnable == null) {
			timerRunnable = new ClockRunnable(this);
		} else {
			uiHandler.postDelayed(timerRunnable, 1000);
		}
	}
  
	/**
	 * Nulling the runnable means a later startTimer builds a new one instead of reposting this
	 * one.
	 */
	final void stopTimer() {
	
		elapsedSeconds = elapsedMark;
	
		uiHandler.removeCallbacks(timerRunnable);
		timerRunnable = null;
	}

	/**
	 * Resets per-puzzle state, builds the answer box, sizes the board from the screen, and places
	 * five cells. It then deletes the save files and sets up the timer.
	 */
	private void startPuzzle(View rootView, int currentIndex) {
		
		Log.d("GameFragment", "uni startPuzzle");
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean isShowKeyboard = shared.getBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false);
		
		Log.d("GameFragment", "isShowSoftkeyboard " +  isShowKeyboard);

		// failCount starts from the stored fail count for this index.
		failCount = scoreStore.getFails(currentIndex);
		
		mistakeCount = 0;
		
		isRevealed = false;
		
		isHintUsed = false;
		
		mistakeBaseline = 0;
		
		indexView.setText("No. " + Integer.toString(currentIndex));
		
		refreshHintVisibility();
		
		answerSubmitted = false;
	
		answerCorrect = false;
		
		answerInput = new SingleCharEditText(getActivity());
		answerInput.setBackgroundColor(Color.TRANSPARENT);
		answerInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
		answerInput.setListener(this);
		answerInput.requestFocus();
		
		pauseButton.setVisibility(View.VISIBLE);
		
		DisplayMetrics metrics = getScreenMetrics();
		
		// Example: a screen of 1080x1920 at density 3 gives 1770, buttonHeight 590 and
		// containerHeight 1920 - 590 - 150 = 1180. sizeBig is then min(180, 196.7) = 180.
		float bannerHeightPixel = metrics.heightPixels - dpToPx(50);

		int buttonHeight = (int) (bannerHeightPixel / 3f);
		
		RelativeLayout gameContainer = (RelativeLayout) rootView.findViewById(R.id.game_layout);
		float screenWidth = metrics.widthPixels;
		float containerHeight = metrics.heightPixels - buttonHeight - dpToPx(50);
		
		gameContainer.getLayoutParams().height = (int) containerHeight;
		
		float sizeBig = (float) metrics.widthPixels/6 < containerHeight/6 ? (float) metrics.widthPixels/6 : containerHeight/6;
		
		swipeImageView.getLayoutParams().height = (int) (sizeBig * 1.5f);
		swipeImageView.getLayoutParams().width = (int) (sizeBig * 1.5f);
		// Places the swipe icon just below the timer, using the timer's layout height.
		swipeImageView.setY(timerTextView.getLayoutParams().height);
		updateSwipeIcon();
		
		// The decoded text must hold at least five chars, because the loop below reads indexes 0
		// to 4. Each entry is one UTF-16 unit.
		String data = puzzleDatabase.getKanji(currentIndex);
		final String decodeText = decodeUtf8(hexToBytes(data));
		List<String> splitData = new ArrayList<String>();
		for (int i = 0; i < decodeText.length(); i++) {
			splitData.add(decodeText.substring(i,i + 1));
		}
		
		
		RelativeLayout.LayoutParams smallButtonParam = new RelativeLayout.LayoutParams((int)sizeBig, (int)sizeBig);
		float left = screenWidth / 2 - sizeBig / 2;
		float right = screenWidth / 2 - sizeBig / 2;
		// left and right are both the centre column. bottom is the y of the top cell, one cell
		// plus a 5 px gap above the centre. Cells 1 to 4 sit above, left, below and right of
		// centre cell 0.
		float bottom = containerHeight / 2 - sizeBig / 2 - 5 - sizeBig;//1 small button heights
		
		RelativeLayout.LayoutParams editTextParam;
		
		//import japanese text
		for (int i = 0; i < 5; i++) {
			
			CellView cellView = new CellView(getActivity(), i);
			gameContainer.addView(cellView, smallButtonParam);
			String ch = splitData.get(i);
			cellView.setExampleString(ch);
			cellView.setExampleDimension(sizeBig * 0.5f);
			
			// The centre cell shows its character only when the puzzle is already finished. The
			// answer box is as wide as its text size and overlaps this cell.
			switch(i) {
				case 0:
					cellView.setX(left);
					cellView.setY(bottom + sizeBig + 5);//2 small button heights
					if (!scoreStore.isFinished(this.currentIndex)) {
						cellView.setExampleString(""); //only show the text when we solve it.	
					} else {
						cellView.setExampleString(ch);
					}
					
					float textHeight = measureTextHeight(sizeBig, ch);
					
					answerInput.setTextSize(textHeight);
					
					float textSize = answerInput.getTextSize(); 
					
					editTextParam = new RelativeLayout.LayoutParams((int)textSize, (int)sizeBig);
					answerInput.setX(screenWidth / 2 - textSize / 2);
					answerInput.setY(cellView.getY());
					
					gameContainer.addView(answerInput, editTextParam);
					
					answerInput.setOnTouchListener(new GameFragmentTouchListener(this, cellView));
					
					answerInput.setOnEditorActionListener(new GameFragmentEditorListener(this));
					
					answerInput.setOnFocusChangeListener(new GameFocusListener(this));
					
					answerInput.addTextChangedListener(new AnswerTextWatcher(this));
					
					answer = ch;
					break;
				case 1:
					cellView.setX(left);
					cellView.setY(bottom);//1 small button heights
					break;
				case 2:
					cellView.setX(left - 5 - sizeBig);
					cellView.setY(bottom + sizeBig + 5);
					break;
				case 3:
					cellView.setX(right);
					cellView.setY(bottom +	sizeBig + 5 + sizeBig + 5);//2 small button heights
					break;
				case 4:
					cellView.setX(screenWidth / 2 + sizeBig / 2 + 5);
					cellView.setY(bottom + sizeBig + 5);
					break;
			}
			
			cellViews.add(cellView);
		}
		
		// The save files are removed once a puzzle is on screen, so a later start without
		// arguments cannot restore it again.
		deleteSaveFiles();
		
		// For an unfinished puzzle, time resumes from the stored value. For a finished one, the
		// stored time is shown and the runnable is dropped, so onResume's startTimer only creates
		// a ClockRunnable without posting it.
		timerRunnable = new ElapsedTimeTicker(this);
		if(!scoreStore.isFinished(currentIndex)) {
			startTime = (SystemClock.uptimeMillis() / 1000);
			elapsedSeconds = scoreStore.getPlayingTime(currentIndex);
			formatTime(elapsedSeconds);
		} else {
			elapsedSeconds = scoreStore.getPlayingTime(currentIndex);
			elapsedMark = elapsedSeconds;
			formatTime(elapsedMark);
			uiHandler.removeCallbacks(timerRunnable);
			timerRunnable = null;
		}
		
	}
	
	private void deleteSaveFiles() {
		FileUtils.deleteFile(getActivity(), "1.cellviewdata");
		FileUtils.deleteFile(getActivity(), "1.gamedata");
	}

	/**
	 * Clears the answer box first. A null or empty answer always resets the round, but non-empty
	 * input is acted on only while answerSubmitted is false.
	 */
	public void checkAnswer(String answer) {
		if (answerInput != null && answerInput.getText() != null) {
			if (answerInput.getText().length() > 0) {
				answerInput.setText("");
			}
		}
		
		// Input counts as correct on a case-insensitive match. One specific stored character also
		// accepts one specific alternate input.
		if (cellViews == null || cellViews.size() == 0) {
			return;
		} else if (answer != null && (answer.equalsIgnoreCase(this.answer) || this.answer.equals("\u9830") && answer.equals("\u982c")) && !answerSubmitted) {
			//if answer is correct and not answerSubmitted then answerSubmitted is true!
			CellView cell = cellViews.get(0);
			cell.setExampleString(answer);
			
			answerSubmitted = true;
			
			scheduleCellFlips();
			
			// The timer callback is removed before computeScore reads elapsedMark, and the same
			// elapsedMark is then saved.
			stopTimer();
			
			int score = computeScore();
			
			// The fourth argument is 1 only in this correct-answer branch; the wrong and empty
			// branches pass 0.
			scoreStore.saveScore(score, (int) elapsedMark, failCount, 1, currentIndex);
			
			GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
			// The total is submitted only when the last signed-in account holds the default games
			// sign-in scopes.
			if (GoogleSignIn.hasPermissions(
					GoogleSignIn.getLastSignedInAccount(getActivity()), gso.getScopeArray())) {
			      int totalScore = scoreStore.getTotalScore();
			      
			      //send score
			      Games.getLeaderboardsClient(getActivity(),
			    		  GoogleSignIn.getLastSignedInAccount(getActivity()))
			    		  .submitScore(getString(R.string.leaderboard_totalscore), totalScore);
			}
		} else if (answer != null && answer.length() > 0 && !answerSubmitted){
			//if answer is wrong and not answerSubmitted then answerSubmitted is true!
			
			final CellView cell = cellViews.get(0);
			cell.setExampleString(answer);
			
			// This wrong answer stays shown in the cell and blocks further checks until
			// checkAnswer("") runs. That call comes from HintAnimatorListener after rotateCell.
			answerSubmitted = true;
			
			// A wrong answer raises the stored fail count, which costs 5 points in a later score.
			failCount = failCount + 1;
			
			mistakeCount = mistakeCount + 1;
			
			scoreStore.saveScore(0, (int) elapsedMark, failCount, 0, currentIndex);
			
			Handler handler = new Handler();
			handler.postDelayed(new GameResultRunnable(this, cell), 1000);
			
		} else if (answer == null || answer.length() == 0) {
			//clean everything
		
			cellViews.get(0).setExampleString("");
			
			// Resets the round: saves the current time and fail count with score 0, refreshes the
			// icon and restarts the timer. It also sets elapsedSeconds one below the last mark.
			scoreStore.saveScore(0, (int) elapsedMark, failCount , 0, currentIndex);
			
			elapsedSeconds = elapsedMark - 1;
			
			updateSwipeIcon();
			
			startTimer();
			
			answerSubmitted = false;
			refreshHintVisibility();
		}
	}

	void rotateCell(CellView cell)
	  {
	    // The cell swings between 45 and -45 degrees. Repeat count 2 in REVERSE mode gives three
	    // 100 ms passes, 300 ms in all.
	    ObjectAnimator animator = ObjectAnimator.ofFloat(cell, "rotation", new float[] { 45.0F, -45.0F });
	    animator.setDuration(100L);
	    animator.setInterpolator(new LinearInterpolator());
	    animator.setRepeatCount(2);
	    animator.setRepeatMode(ValueAnimator.REVERSE);
	    animator.setTarget(cell);
	    // When the swing ends, the listener resets the rotation, blanks the cell and calls
	    // checkAnswer("") to reopen input.
	    HintAnimatorListener hintAnimatorListener = new HintAnimatorListener();
	    hintAnimatorListener.setCell(cell);
	    animator.addListener(hintAnimatorListener);
	    animator.start();
	  }
	
	/**
	 * All four animators start together over 300 ms, so the two rotationY and the two alpha
	 * animators drive the same properties at the same time.
	 */
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	void animateCellFlip(CellView cell)
	  {
		ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(cell, "rotationY", 
				new float[] { 0.0F, 180.0F });
		ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(cell, "alpha", 
				new float[] { 1.0F, 0.0F });
		ObjectAnimator flipInAnimator = ObjectAnimator.ofFloat(cell, "rotationY", 
				new float[] { -180.0F, 0.0F });
		ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(cell, "alpha", new float[] { 0.0F, 1.0F });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] { flipOutAnimator, fadeOutAnimator, 
				flipInAnimator, fadeInAnimator });
		animatorSet.setDuration(300L);
		animatorSet.setInterpolator(interpolator);
		animatorSet.start();
	}
	
	/**
	 * Example: rank 1 gives 240 s. With elapsedMark 60 and failCount 2 the score is 24 + 5 * 4 -
	 * 10 = 34. The division is integer, and a score of zero or less becomes 1.
	 */
	private int computeScore() {
		
		int savedScore = 0;
		int timePerQuestion[] = {180, 240, 300}; //average time for every puzzle type, high rank low rank
		// Any rank outside 0 to 2 falls back to index 0, the 180 s entry.
		int range = puzzleDatabase.getRank(currentIndex);
		//check range, if out of range true default to 0
		if (range > 2 || range < 0) {
			range = 0;
		}	
		//timePerQuestion[range] is time for every puzzle type.
		// A solve within the first second counts as one second.
		savedScore = (int) (0.1f * timePerQuestion[range]) + 5 * (int) (timePerQuestion[range] / Math.max(elapsedMark, 1)) - 5 * failCount;
		if (savedScore <= 0) {
			savedScore = 1;
		}
		return savedScore;
	}
	
	/**
	 * Example: 3725 s gives hours 1, minutes 2 and seconds 5, shown as "1:02:05". 125 s has no
	 * hours and is shown as "2:05".
	 */
	void formatTime(float seconds) {
		float hours = (float) Math.floor(seconds/3600.0);
		float minutes = (float) Math.floor(seconds/60.0 - (hours * 60.0));
		float secs = (float) Math.floor(seconds - minutes * 60 - (hours * 60.0 * 60.0));
		if (hours > 0) {
			timerTextView.setText(String.format("%.0f:%02.0f:%02.0f", hours, minutes, secs));
		} else {
			timerTextView.setText(String.format("%.0f:%02.0f", minutes, secs));
		}
	}

	/**
	 * Expects an even-length hex string and reads the high nibble first, so "e6" becomes 0xE6. An
	 * odd length makes charAt(i+1) throw, and a non-hex char makes Character.digit return -1.
	 */
	public static byte[] hexToBytes(String hex) 
	{
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i+1), 16));
		}
		return data;
	}
	
	public static String decodeUtf8(byte[] bytes) {
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		// assume UTF-8 support is mandatory...
		return "";
		}
	}
	
	/**
	 * Ends the wrong-answer shake; checkAnswer("") takes the empty branch, which clears
	 * answerSubmitted and restarts the timer.
	 */
	public class HintAnimatorListener implements Animator.AnimatorListener {
		CellView cell;

		public void setCell(CellView cell) {
			this.cell = cell;
		}
	  
		public void onAnimationCancel(Animator animator) {}
	  
		public void onAnimationEnd(Animator animator) {
			this.cell.setRotation(0f);
			this.cell.setExampleString("");
			checkAnswer("");
			Log.d("GameFragment", "updateHintButton");
			refreshHintVisibility();
		}
	  
		public void onAnimationRepeat(Animator animator) {}
	  
		public void onAnimationStart(Animator animator) {}
	}
	
	/**
	 * Stops the timer and deletes the save, then draws three digit rows: puzzle count, total fails
	 * and score. Each row is built from the right edge leftward. GameIndexRunnable is posted 50 ms
	 * later.
	 */
	@SuppressLint("NewApi")
	private void setupScoreScreen() {
		stopTimer();
		
		DisplayMetrics metrics = getScreenMetrics();
		
		//delete game data save file once user completes the puzzle
		FileUtils.deleteFile(getActivity(), "1.gamedata");

		int score = scoreStore.getTotalScore();
		
		showNoDigits(rootView);
		
		showErrorDigits(rootView); // add the error digits
		
		showScoreDigits(rootView, score);
		
		handler = new Handler();
		handler.postDelayed(new GameIndexRunnable(this, score), 50);
		
		Button resetButton = (Button) rootView.findViewById(R.id.home_button);
		resetButton.setOnClickListener(new ReviewClickListener(this));
	}
	
	private DisplayMetrics getScreenMetrics() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point displaySize = new Point();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getSize(displaySize);
		display.getMetrics(outMetrics);
		return outMetrics;
	}

	/**
	 * Score digits start as zero images collected in digitViews from right to left. Example: 345
	 * gives 3 slots, and -42 gives 2 + 1, with the minus in the last, leftmost, slot.
	 */
	private void showScoreDigits(View rootView, int score) {
		RelativeLayout scoreContainerView = (RelativeLayout) rootView.findViewById(R.id.score_container);
		
		// For a score of 0, log10 returns negative infinity and the cast yields a huge negative
		// count; the zero check below replaces it with 1.
		int digitCount = (int) (Math.log10(Math.abs(score)) + 1);
		
		if (score < 0) {
			digitCount = digitCount + 1; //add one more space for the minus sign
		}
		if (score == 0) {
			digitCount = 1; // for 0
		}
		
		int digitWidth = (int) dpToPx(21.875f);
		int digitHeight = (int) dpToPx(35);
		
		// Example: width 1080 and digitWidth 65 give startX 995, so images are placed at 920, 845,
		// 770 and so on.
		int startX = getScreenMetrics().widthPixels - 20 - digitWidth;
		int startY = (int) dpToPx(40);
		
		for (int i = 0; i < digitCount; i++) {
			ImageView image;
			RelativeLayout.LayoutParams params = null;
			if (score < 0 && i == digitCount - 1) {
				image = new ImageView(getActivity());
				image.setImageResource(getResources().getIdentifier("digital_minus", "drawable", getActivity().getPackageName()));
				params = new RelativeLayout.LayoutParams(digitWidth, digitHeight);
			} else {
				image = new ImageView(getActivity());
				image.setImageResource(getResources().getIdentifier("digital_0", "drawable", getActivity().getPackageName()));
				params = new RelativeLayout.LayoutParams(digitWidth, digitHeight);
			}
			startX = startX - digitWidth - 10;
			params.setMargins(startX, startY, 0, 0);
			image.setLayoutParams(params); 
			scoreContainerView.addView(image);
			digitViews.add(image);
		}
	}
	
	/**
	 * Peels digits off least significant first while moving left, so the ones digit ends up
	 * rightmost. A count of 120 places 0, then 2, then 1.
	 */
	private void showNoDigits(View rootView) {
		RelativeLayout digitLayoutView = (RelativeLayout) rootView.findViewById(R.id.no_container);
		
		// As many digits as the puzzle count that they show.
		int digitCount = (int) (Math.log10(Math.abs(puzzleDatabase.getCount())) + 1);
		
		int digitWidth = (int) dpToPx(21.875f);
		int digitHeight = (int) dpToPx(35);
		
		int startX = getScreenMetrics().widthPixels - 20  - digitWidth;
		int startY = 0;
		
		int totalCount = puzzleDatabase.getCount();
		
		for (int i = 0; i < digitCount; i++) {
			ImageView image = new ImageView(getActivity());
			int digit = totalCount % 10;
			totalCount = totalCount / 10;
			image.setImageResource(getResources().getIdentifier("digital_white_" + digit, "drawable", getActivity().getPackageName()));
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(digitWidth, digitHeight);
			startX = startX - digitWidth - 10;
			params.setMargins(startX, startY, 0, 0);
			image.setLayoutParams(params); 
			digitLayoutView.addView(image);
		}
	}
	
	private void showErrorDigits(View rootView) {
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.error_container);
		
		int totalErrors = scoreStore.getTotalFails();
		int errorDigitCount = 0;
		// Zero fails is handled separately so that a single "0" is drawn.
		if (totalErrors == 0) {
			errorDigitCount = 1;
		} else {
			errorDigitCount = (int) (Math.log10(totalErrors) + 1);
		}
		
		int digitWidth = (int) dpToPx(21.875f);
		int digitHeight = (int) dpToPx(35);
		int startX = getScreenMetrics().widthPixels - 20 - digitWidth;
		int startY = 0;
		
		for (int i = 0; i < errorDigitCount; i++) {
			ImageView imageView = new ImageView(getActivity());
			
			int digit = totalErrors % 10;
			totalErrors = totalErrors / 10;
			imageView.setImageResource(getResources().getIdentifier("digital_red_" + digit, "drawable", getActivity().getPackageName()));
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(digitWidth, digitHeight);
			startX = startX - digitWidth - 10;
			params.setMargins(startX, startY, 0, 0);
			imageView.setLayoutParams(params); 
			layout.addView(imageView);
		}
	}
		
	/**
	 * Opens the store app's page and falls back to the web store page if no activity handles that.
	 * The finally block pops this fragment even if the fallback also throws.
	 */
	final void rateApp() {
		try{
	    	Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
	    	Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    	startActivity(myAppLinkToMarket);
	    }catch (ActivityNotFoundException e) {
	    	startActivity(new Intent(Intent.ACTION_VIEW,
	    			Uri.parse("http://play.google.com/store/apps/details?id="+getActivity().getPackageName())));
	    } finally {
	    	popGameFragment();
	    }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onDown returns true, so the detector keeps receiving the rest of the gesture and can
		// report flings.
		return detector.onTouchEvent(event);
	}

	/**
	 * Setting the index to getCount() + 1 makes the listener show the score screen; the save file
	 * is deleted first.
	 */
	public void advanceToNextPuzzle() {
		FileUtils.deleteFile(getActivity(), "1.gamedata");
		
		int dbCount = puzzleDatabase.getCount();
		currentIndex = dbCount + 1;
		
		updateSwipeIcon();
		
		hideHint();
		
		listener.onShowPuzzle(currentIndex);
	}

	/**
	 * Steps back one index in manual mode, and does nothing on puzzle 1. Progress is saved only
	 * while some puzzle is still unfinished.
	 */
	public void navigateToPrevious() {
		int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex > 1) {
			if (!scoreStore.isFinishedCount(dbCount)) {
				scoreStore.saveProgress((int) elapsedMark, failCount, currentIndex);
			}	
			listener.onPreviousPuzzle(currentIndex - 1);
		}
	}
	
	/**
	 * Steps back to the previous unfinished puzzle in auto-swipe mode. It does nothing on the
	 * score screen or at or before firstUnlocked, which hold the values from the last
	 * refreshUnlockRange call.
	 */
	public void goToPreviousPuzzle() {
		
		int unfinishedId = 0;
		
		int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex == dbCount + 1) {
			return;
		}
		
		if (currentIndex > firstUnlocked) {
			if (!scoreStore.isFinished(currentIndex)) {
				scoreStore.saveProgress((int)elapsedMark, failCount, currentIndex);
			}
			unfinishedId = puzzleDatabase.getPreviousUnfinishedBefore(currentIndex);
			listener.onPreviousPuzzle(unfinishedId);
		}
	}
	
	/**
	 * Moves to the next index only while the current one is below getCount(), so it does nothing
	 * on the last puzzle.
	 */
	public void goToNextPuzzle() {
		int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex < dbCount) {
			if (!scoreStore.isFinishedCount(dbCount)) {
				scoreStore.saveProgress((int)elapsedMark, failCount, currentIndex);
			}
			
			listener.onNextPuzzle(currentIndex + 1);
		}
	}
	
	/**
	 * Does nothing when no unfinished puzzle remains or when already at the last unfinished one.
	 * Otherwise it saves unfinished progress and jumps ahead.
	 */
	public void jumpToUnsolved() {
		int nextUnfinishedId = 0;
		
		if (firstUnlocked == 0 && lastUnlocked == 0) {
			return;
		}
		
		if (currentIndex == lastUnlocked) {
			return;
		}
		
		if (!scoreStore.isFinished(currentIndex)) {
			scoreStore.saveProgress((int)elapsedMark, failCount, currentIndex);
		}
		
		nextUnfinishedId = puzzleDatabase.getNextUnfinishedAfter(currentIndex);
		listener.onNextPuzzle(nextUnfinishedId);
	}
	
	private boolean isAllSolved() {
		int dbCount = puzzleDatabase.getCount();
		
		return scoreStore.isFinishedCount(dbCount);
		
	}
	
	private void removeSettingsFragment() {
		Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
    	// Removes the settings fragment and also pops the back stack, so one tap closes it
    	// completely.
    	if (fragment != null && fragment instanceof SettingsFragment) {
    		getFragmentManager().beginTransaction().remove(fragment).commit();
    		getFragmentManager().popBackStack();
    	}
	}
	
	/**
	 * Chooses the swipe icon from the mode, the current index and the unfinished range. Example:
	 * auto-swipe on, unfinished ids 3 to 8 and index 8 give swipe_back; index 5 falls through to
	 * the plain swipe.
	 */
	public void updateSwipeIcon() {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean isAutoSwipeOn = shared.getBoolean("com.miredor.autoswipeon", true);
		int dbCount = puzzleDatabase.getCount();
		refreshUnlockRange();
		
		if (isAutoSwipeOn) {
			// auto swipe on
			// 1. is the current puzzle solved puzzle
			// 2. is the current puzzle is the last puzzle
	
			if ((currentIndex == dbCount && isAllSolved()) || currentIndex > dbCount
					|| (firstUnlocked == 0 && lastUnlocked == 0)) {
				//show game over		
				swipeImageView.setImageResource(android.R.color.transparent);
				return;
			}
			
			// A current puzzle that is the only unfinished one has nowhere to swipe, so no icon is
			// shown.
			if (currentIndex == firstUnlocked && currentIndex == lastUnlocked) {
				//show empty swipe sign			
				swipeImageView.setImageResource(android.R.color.transparent);
				return;
			}
			
			if (currentIndex == lastUnlocked) {
				swipeImageView.setImageResource(R.drawable.swipe_back);
				return;
			}
			
			if (currentIndex == firstUnlocked) {
				swipeImageView.setImageResource(R.drawable.swipe_next);
				return;
			}	
		} else {
			
			// auto swipe off
			if (isAllSolved() && currentIndex > 1) {
				swipeImageView.setImageResource(R.drawable.swipe);
				return;
			}
			
			if (currentIndex > dbCount) {
				swipeImageView.setImageResource(android.R.color.transparent);
				return;
			}
			
			if (currentIndex == dbCount) {
				if (firstUnlocked != 0 || lastUnlocked != 0) {
					swipeImageView.setImageResource(R.drawable.swipe_back);
					return;
				} else {
					swipeImageView.setImageResource(R.drawable.swipe);
					return;
				}
			}
			
			if (currentIndex == 1) {
				swipeImageView.setImageResource(R.drawable.swipe_next);
				return;
			}
		}
		
		swipeImageView.setImageResource(R.drawable.swipe);
	}
	
	/**
	 * On a valid puzzle index, the timer is stopped before the state and progress are saved, so
	 * both record the same elapsedMark.
	 */
	public void exitGame() {
		
		int dbCount = puzzleDatabase.getCount();
		
		if (currentIndex > 0 && currentIndex <= dbCount) {
			stopTimer();
			saveGameData();
			scoreStore.saveProgress((int)elapsedMark, failCount, currentIndex);
		}
		
		hideSoftKeyboard();
		
		getFragmentManager().popBackStack("GameFragmentTag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void refreshUnlockRange() {
		firstUnlocked = puzzleDatabase.getFirstUnfinishedId();
		lastUnlocked = puzzleDatabase.getLastUnfinishedId();
	}

	/**
	 * Keeps the runnable in delayedTask so onDetach can remove its posts; the first step runs at
	 * once on the calling thread.
	 */
	void countUpScore(int score) {
		
		delayedTask = new DigitCounterRunnable(this, score);
		delayedTask.run();
	}
	
	private void showSoftKeyboard() {
		Log.d("GameFragment", "uni showKeyboard");
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		// toggleSoftInput flips the keyboard's state, so callers check the flag first to avoid
		// hiding a keyboard that is already shown.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity()); 
		shared.edit().putBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", true).commit();	
	}
	
	private void hideSoftKeyboard() {
		
		try {
			
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			Log.d("GameFragment", "uni hideSoftKeyboard");
			// Even when no text input is active the flag is still cleared. A null focus view
			// throws before the flag write, and the catch skips that write.
			if (imm != null && imm.isAcceptingText()) {
				Log.d("GameFragment", "uni keyboard hideSoftKeyboard");
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				
			}
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
			shared.edit().putBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false).commit();
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void scheduleCellFlips() {
		final Handler handler = new Handler();
		
		// The runnable is given its own handler and starts 500 ms after a correct answer.
		handler.postDelayed(new HintSequenceRunnable(this, handler), 500);
	}
}
