/*
 * Home screen fragment: it inflates the menu, sizes the logo, wires each button to a listener
 * class, and runs Google Play Games sign-in and the total-score leaderboard. Each resume hides the
 * system UI and tries a silent sign-in. A signed-in account, from either the silent path or the
 * sign-in activity result, switches the three account buttons and submits the total score from
 * UserDatabase. It also serves as the navigation listener for GameFragment and StatFragment,
 * swapping GameFragment instances in the container and tracking the one on screen in currentGame
 * so the next swap can remove it.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

public class MainFragment extends Fragment implements View.OnClickListener,
		Tagged, GameFragment.PuzzleNavigationListener, StatFragment.OnIndexClickListener {
	private Button playButton;
	private ImageView logoView;
	private ImageButton helpButton;
	/**
	 * Obtained in onCreate and closed in onDestroy; read for the total score on both sign-in
	 * paths.
	 */
	UserDatabase scoreStore;
	private ImageButton infoButton;
	private Button statButton;

	/**
	 * Converts dp to pixels with the display density; for example 140 dp at density 2.0 gives 280
	 * px.
	 */
	private float dpToPx(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}

	/**
	 * Logo size in dp, chosen by screen density and screen size.
	 */
	private float logoSizeDp() {
		// 300 dp is only the starting value; every branch below overwrites it.
		float size = 300f;
		int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
		int screenSize = this.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// Below 120 dpi gives 50 dp, 120 to 240 dpi 100 dp and up to 320 dpi 140 dp. Above 320 dpi
		// gives 300 dp on extra-large screens and 180 dp otherwise, so 480 dpi on a normal phone
		// gives 180 dp.
		if (densityDpi >= 120 && densityDpi <= 240) {
			size = 100f;
		} else if (densityDpi > 240 && densityDpi <= 320) {
			size = 140f;
		} else if (densityDpi > 320 && densityDpi <= 480) {
			size = (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) ? 300f
					: 180f;
		} else if (densityDpi > 480 && densityDpi <= 640) {
			size = (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) ? 300f
					: 180f;
		} else if (densityDpi > 640) {
			size = (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) ? 300f
					: 180f;
		} else {
			size = 50f;
		}
		return size;
	}

	public static MainFragment newInstance() {
		return new MainFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before any view exists, so the sign-in paths started from onResume can read
		// totals.
		scoreStore = UserDatabase.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		SharedPreferences mSettings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// Resets this stored flag to false each time the menu view is built; commit() writes
		// synchronously.
		Editor editor = mSettings.edit();
		editor.putBoolean(
				"comp.miredor.kanjiultimate.setShowSoftKeybaordKey", false);
		editor.commit();
		// Taps on the background reach the empty onClick below and do nothing.
		view.setOnClickListener(this);

		logoView = (ImageView) view.findViewById(R.id.logoImageView);
		// The logo is square: the same pixel size, truncated to int, is used for width and height.
		float logoWidth = dpToPx(logoSizeDp());
		logoView.getLayoutParams().width = (int) logoWidth;
		logoView.getLayoutParams().height = (int) logoWidth;

		helpButton = (ImageButton) view.findViewById(R.id.help_button);
		helpButton.setOnClickListener(new HelpClickListener(this));

		infoButton = (ImageButton) view.findViewById(R.id.info_button);
		infoButton.setOnClickListener(new InfoClickListener(this));

		playButton = (Button) view.findViewById(R.id.play_button);
		playButton.setOnClickListener(new StartButtonListener(this));

		statButton = (Button) view.findViewById(R.id.stat_button);
		statButton.setOnClickListener(new StatButtonListener(this));

		// The sign-in button starts visible, and sign-out and ranking keep their layout visibility
		// until updateSignInUi switches all three.
		signInButton = (Button) view.findViewById(R.id.signin_button);
		signInButton.setVisibility(View.VISIBLE);
		signInButton.setAllCaps(false);
		// Sign-in, sign-out and ranking clicks each go to a separate listener class constructed
		// with this fragment.
		signInButton.setOnClickListener(new ActionOneListener(this));

		signOutButton = (Button) view.findViewById(R.id.sign_out_button);
		signOutButton.setOnClickListener(new ActionThreeListener(this));

		rankingButton = (Button) view.findViewById(R.id.ranking_button);
		rankingButton.setAllCaps(false);
		rankingButton.setOnClickListener(new ActionFourListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		// Closes the store fetched in onCreate before the fragment is destroyed.
		scoreStore.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Runs on every return to this screen, so fullscreen is reapplied and sign-in refreshed
		// each time, which also resubmits the total score when already signed in.
		super.onResume();
		Log.d("MainFragment","uni MainFragment onResue");
		hideSystemUI();
		signInSilently();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Hides the action bar and switches the window to fullscreen.
	 */
	private void hideSystemUI() {
		// Before Jelly Bean, fullscreen is set with window flags and a listener that sets them
		// again. From Jelly Bean on, it uses system UI flags on the decor view with a listener
		// that hides the bars again when they return.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().hide();
			}
			getActivity().getWindow().getDecorView()
					.setOnSystemUiVisibilityChangeListener(
							new StatUiVisibilityListener(this));
			getActivity().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().hide();
			}
			final View decorView = getActivity().getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new ImmersiveUiListener(this,decorView));
			decorView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)); 
		}	

	}

	/**
	 * Shows the accomplishment dialog with the current total score.
	 */
	final void showAccomplishmentDialog() {
		// Reads the total through getInstance rather than scoreStore; the title format string
		// receives it as its argument.
		int total=UserDatabase.getInstance(getActivity()).getTotalScore();
		AlertDialog rate = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_DARK)
				.setTitle(String.format(getString(R.string.accomplishmentTitle), total))
				.setMessage(R.string.accomplishmentMessage)
				.setNegativeButton(R.string.back_to_home,
						new DismissClickListener(this))
				.setPositiveButton(R.string.play_individual_game,
						new StatDialogClickListener(this)).create();
		rate.show();
	}

	/**
	 * Opens the app's store page, falling back to the web page when no
	 * store app is installed.
	 */
	final void openStorePage() {
		// The market URI needs an installed store app; when none handles it, startActivity throws
		// ActivityNotFoundException and the store web page opens instead.
		try {
			Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
		}
	}

	/**
	 * This is where the calls to GOOGLE games start ...
	 */
	private static final int RC_SIGN_IN = 10;

	private Button signInButton;
	private Button signOutButton;
	private Button rankingButton;
	/**
	 * Set from the last signed-in account in signInSilently and from a successful result in
	 * onActivityResult; submitLeaderboardScore skips submission while it is null.
	 */
	GoogleSignInAccount signedInAccount;

	/**
	 * A null account means signed out, so only sign-in shows; any account hides sign-in and shows
	 * ranking and sign-out, so the two groups never show together.
	 */
	void updateSignInUi(GoogleSignInAccount account) {
		
		if (account == null) { // sign out
			signInButton.setVisibility(View.VISIBLE);
			rankingButton.setVisibility(View.GONE);
			signOutButton.setVisibility(View.GONE);
		} else { // sign in
			signInButton.setVisibility(View.GONE);
			rankingButton.setVisibility(View.VISIBLE);
			signOutButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Receives taps on the root view registered in onCreateView and ignores them.
	 */
	@Override
	public void onClick(View view) {
	}

	/**
	 * Uses the last signed-in account when it has the needed scopes,
	 * otherwise tries a silent sign-in.
	 */
	private void signInSilently() {
		// If the last account already grants the games scopes, the buttons and leaderboard update
		// at once. Otherwise silentSignIn runs asynchronously and SignInCallback, holding this
		// fragment, receives the result on the activity.
		GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
		signedInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
		if (GoogleSignIn.hasPermissions(signedInAccount, signInOptions.getScopeArray())) {
			updateSignInUi(signedInAccount);
			int totalScore = scoreStore.getTotalScore();
			Log.d("MainFragment", "totalScore " + totalScore);
			submitLeaderboardScore(totalScore);
		} else {
			GoogleSignIn.getClient(getActivity(), signInOptions).silentSignIn()
					.addOnCompleteListener(getActivity(), new SignInCallback(this));
		}
	}

	/**
	 * signedInAccount only decides whether to submit; the leaderboard client is built from
	 * GoogleSignIn's last signed-in account.
	 */
	private void submitLeaderboardScore(int totalScore) {
		if (signedInAccount != null) {
			Log.d("MainFragment", "updateleaderboards " + totalScore);
			Games.getLeaderboardsClient(
					getActivity(),
					GoogleSignIn
							.getLastSignedInAccount(getActivity())).submitScore(
					getString(R.string.leaderboard_totalscore), totalScore);
		}
	}

	/**
	 * Requests the leaderboard intent for the total score.
	 */
	final void showLeaderboard() {
		// The leaderboard intent arrives asynchronously: IntentStarter receives it on success and
		// FailureListener receives the error on failure.
		Task<Intent> intentTask = Games.getLeaderboardsClient(
				getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
				.getLeaderboardIntent(getString(R.string.leaderboard_totalscore));
		intentTask.addOnSuccessListener(new IntentStarter(this));
		intentTask.addOnFailureListener(new FailureListener(this));
	}

	/**
	 * Sign-out completes asynchronously; SignOutCallback, given this fragment, handles the result
	 * on the activity.
	 */
	final void signOut() {
		GoogleSignIn.getClient(getActivity(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut()
				.addOnCompleteListener(getActivity(), new SignOutCallback(this));
	}

	/**
	 * The result comes back to onActivityResult under RC_SIGN_IN.
	 */
	final void startSignIn() {
		startActivityForResult(
				GoogleSignIn.getClient(getActivity(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.getSignInIntent(),
				RC_SIGN_IN);
	}

	/**
	 * Uses two transactions: the first removes the current game with the exit animation, the
	 * second adds the new one with the enter animation and a back-stack entry.
	 */
	@Override
	public void onShowPuzzle(int position) {
		GameFragment fragment = GameFragment.newInstance(position);
		fragment.setListener(this);
		getFragmentManager().beginTransaction().setCustomAnimations(0, R.animator.next_exit).remove(currentGame).commit();
		getFragmentManager().beginTransaction().setCustomAnimations(R.animator.next_enter, 0)
				.add(R.id.container, fragment, "GameFragmentTag")
				.addToBackStack("GameFragmentTag").commit();
		// currentGame must be the fragment on screen, since the next swap removes it.
		currentGame = fragment;
	}

	/**
	 * The game fragment last put in the container; each navigation method removes or replaces it
	 * and then stores the new one.
	 */
	GameFragment currentGame;
	@Override
	public void onIndexClick(int position) {
		GameFragment fragment = GameFragment.newInstance(position);
		fragment.setListener(this);
			getFragmentManager().beginTransaction()
				.replace(R.id.container, fragment, "GameFragmentTag")
				.addToBackStack("GameFragmentTag").commit();
		currentGame = fragment;
	}

	@Override
	public void onPreviousPuzzle(int position) {
		GameFragment fragment = GameFragment.newInstance(position);
		fragment.setListener(this);
		getFragmentManager().beginTransaction().setCustomAnimations(0, R.animator.back_exit).remove(currentGame).commit();
		getFragmentManager().beginTransaction().setCustomAnimations(R.animator.back_enter, 0)
		.replace(R.id.container, fragment, "GameFragmentTag")
		.addToBackStack("GameFragmentTag").commit();
		currentGame = fragment;
		
	}

	@Override
	public void onNextPuzzle(int position) {
		// Here the old game is removed before the new instance is created; the second transaction
		// uses the next animations and replace.
		Log.d("MainFragment","GameFragment uni onSlideNext");
		
		getFragmentManager().beginTransaction().setCustomAnimations(0, R.animator.next_exit).remove(currentGame).commit();
		GameFragment fragment = GameFragment.newInstance(position);
		fragment.setListener(this);
		Log.d("MainFragment","GameFragment uni onSlideNext2");
		getFragmentManager().beginTransaction().setCustomAnimations(R.animator.next_enter, 0)
			.replace(R.id.container, fragment, "GameFragmentTag")
			.addToBackStack("GameFragmentTag").commit();
		currentGame = fragment;
		Log.d("MainFragment","GameFragment uniOnSlideNext3");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// On success the account is stored, the buttons are switched and the total is submitted.
		// On failure the buttons return to the signed-out state and the status message is shown,
		// or a generic string when that message is null or empty.
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult task = Auth.GoogleSignInApi
					.getSignInResultFromIntent(intent);

			if (task.isSuccess()) {
				signedInAccount = task.getSignInAccount();
				updateSignInUi(signedInAccount);
				int totalScore = scoreStore.getTotalScore();
				Log.d("MainFragment", "totalScore " + totalScore);
				submitLeaderboardScore(totalScore);
			} else {
				String signinAlert = task.getStatus().getStatusMessage();
				if (signinAlert == null || signinAlert.isEmpty()) {
					signinAlert = getString(R.string.signin_other_error);
				}
				Log.d("MainFragment", "resultCode " + resultCode);
				updateSignInUi(null);
				new AlertDialog.Builder(getActivity())
						.setMessage(signinAlert)
						.setNeutralButton(android.R.string.ok, null)
						.show();
			}
		}
		// This request code is handled apart from sign-in; a result code of 10001 leads to
		// sign-out.
		if (requestCode == 9004) {
			Log.d("MainFragment", "resultCode " + resultCode);
			if (resultCode == 10001) {
				signOut();
			}
		}

	}
}
