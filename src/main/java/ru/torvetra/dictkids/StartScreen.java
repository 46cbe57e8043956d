/*
 * Runs the start menu: onCreate sets up interstitial and rewarded-video ads unless a purchase flag
 * is already set, opens the preference stores and builds the screen through setFirstContent;
 * onStart rebuilds each mode's level progress with getMem and attaches the pager; onResume
 * refreshes the points label and the particle effect. Progress, points and settings are kept in
 * SharedPreferences as strings that wrap the value between copies of the device ANDROID_ID and are
 * passed through GetS; OSHput writes them and OSHget reads them. Many static fields (mContext,
 * mUserSharedPrefs, Memory, purchase flags) are shared with other screens and the static helpers,
 * so onCreate must have run before those helpers are called. AppRater chains four prompts (rate,
 * buy, other game, share), spaced by a stored timestamp.
 */
package ru.torvetra.dictkids;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import at.markushi.ui.RevealColorView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.material.tabs.TabLayout;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.plattysoft.leonids.ParticleSystem;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.Timer;
import java.util.TimerTask;

import ru.torvetra.multi.MultiActivity;

/**
 * Acts as its own RewardedVideoAdListener, so the rewarded ad requested in onCreate reports back
 * through onRewarded and the other onRewardedVideo methods below; the sign-in callbacks
 * onSignInSucceeded and onSignInFailed come from BaseGameActivity.
 */
public class StartScreen extends BaseGameActivity implements SharedPreferences.OnSharedPreferenceChangeListener, RewardedVideoAdListener {
    /**
     * Filled by effect(): the screen size in pixels bounds the random emit points, and
     * particlspersec (always 2) sets the timer period.
     */
    private int particlspersec, width, height;

    /**
     * Static so the static Go2players can reach it; assigned in setFirstContent, so it is null
     * until the layout is inflated.
     */
    private static RevealColorView reveal;
    private ParticleSystem ps;
    /**
     * Set from getApiClient() in onCreate and passed to every achievement unlock in
     * onSignInSucceeded.
     */
    public static GoogleApiClient getapi;
    private Boolean adrek;
    /**
     * GoRek opens nothing while this stays empty.
     */
    private String RekUrl = "";
    /**
     * Private preference file that holds every "LIST_OSH" entry read and written by OSHget, OSHput
     * and Get; it is null until onCreate assigns it, so those static helpers must not run before
     * that.
     */
    public static SharedPreferences mUserSharedPrefs;
    public boolean rec0, rec1, rec2, rec11, recfirst;
    public static int rank0, rank1, rank2, score0, score1;
    public static float score2;
    boolean goBack = false;
    AlertDialog.Builder OshibkiDialog;
    private AlertDialog.Builder alertbox2;
    private int data;

    protected static final int REQUEST_ACHIEVEMENTS = 1000;
    protected static final int REQUEST_LEADERBOARD = 1001;

    /**
     * bbdop0..2 are set by ToTest when the matching purchase record is found, and any of them also
     * sets bbrek, which skips ad loading in onCreate and makes the exit path finish directly;
     * bdop0..2 record which price button was tapped in BuyGame before buy() runs.
     */
    public static boolean btest = false, bbrek = false, bbdop0 = false, bbdop1 = false, bbdop2 = false, bdop0 = false, bdop1 = false, bdop2 = false,
            bbpoly = true, bbpoly2 = false;

    public static final String APP_Start = "Start";
    /**
     * The second dimension, 69, matches kolach.
     */
    public static boolean[][] ach = new boolean[2][69];
    private Animation animdown;
    public static final int kolach = 69;

    /**
     * CanWatchHint is set by onRewarded and read in onRewardedVideoAdClosed to decide whether the
     * hint is granted; IntYes and Video are reset to true in onCreate whenever ads are set up.
     */
    public static boolean IntYes = true, Video = true, Effects = true, CanWatchHint = false, HelpOpened=false;
    public static final int FREE_LEVELS=16;

    /**
     * Rewarded-ad reload bookkeeping: NumberReload counts retries after failed loads, isLoading is
     * true while a request is pending, and DialogWaitLoading, when true, lifts the retry cap and
     * makes a finished load show the ad at once.
     */
    public static int NumberReload = 0;
    public static boolean isLoading = false,DialogWaitLoading=false;
    public static RewardedVideoAd mAd;

    /**
     * Static reference to this activity, set in onCreate and cleared in onDestroy; the static
     * dialog and purchase helpers use it, so they work only while the activity is alive.
     */
    static Context mContext;
    public static SharedPreferences mDefaultSharedPrefs;
    private static AlertDialog.Builder alertbox;
    public static ProgressDialog progressDialog;
    public static boolean mPrefsSound;
    public static boolean mIsMusicPaused;
    public static boolean mIsGameSatred;
    private RelativeLayout RL;
    /**
     * MusicBool mirrors the stored music setting read in onCreate and is flipped by the music
     * toggle listener.
     */
    public static boolean MusicBool, LoginCancel, Guest = true;
    public static TurnBasedMatch mTurnBasedMatch;

    public static RelativeLayout root;
    private ViewPager viewPager;
    public static Activity activity;
    public static Typeface mTypeFace;
    private TabLayout tabLayout;
    private AdView adView;
    private InterstitialAd interstitial;
    public static ImageView buyLogo;
    private TextView butpoints_text;
    private ImageView rek, music_but;
    private CheckBox switchMode;
    private JazzyGridView list;
    public static String[] ListOsh;
    private int PosGrid;
    /**
     * Last page selected in the pager; onStart restores it after recreating the adapter.
     */
    public static int PosPager = 0;
    /**
     * Completed-level counts per mode, filled by getMem (kol1 for row 0 through kol4 for row 3)
     * and read by onSignInSucceeded for achievement thresholds.
     */
    public static int kol1 = 0, kol2 = 0, kol3 = 0, kol4 = 0;
    /**
     * One row per game mode, allocated in setFirstContent; after getMem each cell holds the stored
     * score of a level, or 1 for a level that has been opened but not completed.
     */
    public static int[][] Memory;
    public static ImageView bbIV0, bbIV1, bbIV2;
    public static boolean is2players = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the list entry animation with a 0.1 delay fraction between children, so the
        // first page replays its animation each time the screen comes back.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_move);
        LayoutAnimationController set = new LayoutAnimationController(animation, 0.1f);
        // The page list may not exist yet when the fragment has not been created, hence the null
        // check.
        if (PageFragment.list[0] != null)
            PageFragment.list[0].setLayoutAnimation(set);
        RL.setAnimation(animdown);

        if (null != adView) {
            adView.resume();
        }

        // Particles are only used from KITKAT up; onStop cancels them under the same conditions,
        // so they are restarted here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Effects)
                effect();
        }

        // Left-pads the points value to four characters; each later test can overwrite the earlier
        // text, e.g. 7 gives "   7", 42 gives "  42" and 150 passes the first two tests and ends
        // as " 150". OSHget(-1) is read again for every test.
        if (OSHget(-1) < 10)
            butpoints_text.setText("   " + OSHget(-1));
        if (OSHget(-1) >= 10)
            butpoints_text.setText("  " + OSHget(-1));
        if (OSHget(-1) >= 100)
            butpoints_text.setText(" " + OSHget(-1));
        if (OSHget(-1) >= 1000)
            butpoints_text.setText("" + OSHget(-1));
        Music.Resume();
    }

    /**
     * Rebuilds one mode's row of Memory from storage: each level i is read from key who*1000+i, so
     * keys stay distinct only while every row has fewer than 1000 levels, and Memory must already
     * be allocated by setFirstContent. who outside 0..3 fails on the array access before any
     * counter is set.
     */
    public void getMem(int who) {
        int count2 = 0;
        for (int i = 0; i < Memory[who].length; i++) {
            Memory[who][i] = OSHget(who * 1000 + i);
            // A stored value of 10 or more counts as completed; OSHget returns 0 for a missing or
            // unreadable entry, so untouched levels count as not completed.
            if (Memory[who][i] >= 10)
                count2++;
        }
        // open eight levels for every four completed ones
        for (int i = 0; i < (count2 / 4 + 1) * 8; i++) {
            // Example: 5 completed levels give 5/4 = 1, so the first (1+1)*8 = 16 levels are
            // opened; with none completed the first 8 are open. The bounds test keeps the loop
            // inside short rows, and completed levels keep their score instead of being set to 1.
            if (i < Memory[who].length)
                if (Memory[who][i] < 10)
                    Memory[who][i] = 1;
        }

        // Publishes the count for the achievement checks in onSignInSucceeded.
        if (who == 0)
            kol1 = count2;
        if (who == 1)
            kol2 = count2;
        if (who == 2)
            kol3 = count2;
        if (who == 3)
            kol4 = count2;
    }

    /**
     * Starts a sparkle emitter at a random point and a timer that moves the emit point every 500 /
     * 2 = 250 ms; any failure is swallowed and simply leaves the screen without particles.
     */
    void effect() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;
            particlspersec = 2;

            // Cancels the previous emitter and timer first, otherwise repeated calls from onResume
            // and setFirstContent would stack several emitters and timers.
            if (ps != null)
                ps.cancel();
            ps = new ParticleSystem(activity, 100, R.drawable.sparkles4, 2000);
            ps.setScaleRange(1.0f, 1.0f);
            ps.setSpeedRange(0.01f, 0.02f);

            ps.setRotationSpeedRange(90, 180);
            ps.setFadeOut(500, new AccelerateInterpolator());

            ps.emit((int) (Math.random() * width), (int) (Math.random() * height), particlspersec);

            if (timer != null)
                timer.cancel();
            timer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the Timer's own background thread, so the emit point is
                    // moved on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ps.updateEmitPoint((int) (Math.random() * width), (int) (Math.random() * height));
                        }
                    });
                }
            };

            timer.schedule(task, 0, 500 / particlspersec);

        } catch (Exception e) {
        }
    }

    /**
     * Shared by effect, onStop and setFirstContent so each of them can cancel the one running
     * timer.
     */
    private Timer timer;

    @Override
    protected void onPause() {
        if (null != adView) {
            adView.pause();
        }
        super.onPause();
        Music.Pause();
    }

    /**
     * Cancels particles and the timer only under the same version and Effects conditions under
     * which effect() starts them; onResume starts them again.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Effects) {
                if (ps != null)
                    ps.cancel();
                if (timer != null)
                    timer.cancel();
            }
        }
    }

    /**
     * Runs each time the screen becomes visible, so returning from a level rebuilds progress for
     * all four modes, which refreshes unlocks and the counts used for achievements, before a new
     * adapter is attached.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            getMem(0);
            getMem(1);
            getMem(2);
            getMem(3);

            viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()
                    , this));

            tabLayout.setupWithViewPager(viewPager);

            // The page is restored after a 100 ms delay so that the new adapter and tabs are
            // attached first.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(PosPager);
                }
            }, 100);

            // Checks on every start whether one of the AppRater prompts is due.
            AppRater.app_launched(this);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Releases the particles and the ad view; mContext is cleared after super.onDestroy, so static
     * helpers that use it cannot be called from here on.
     */
    @Override
    public void onDestroy() {
        try {
            if (ps != null)
                ps.cancel();
        } catch (Exception e) {
        }
        if (null != adView) {
            adView.destroy();
        }
        if (interstitial != null) {
            interstitial = null;
        }
        adrek = false;
        super.onDestroy();
        mContext=null;
    }

    /**
     * Asks for confirmation in a full-screen dialog; confirming goes through displayInterstitial,
     * which may show an ad, open the Ads screen or finish, and the back key inside the dialog only
     * closes it.
     */
    @Override
    public void onBackPressed() {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.alertback);
            RelativeLayout dialog_root = dialog.findViewById(R.id.dialog_root);
            TextView title = dialog.findViewById(R.id.title);
            TextView text = dialog.findViewById(R.id.text);
            Button button1 = dialog.findViewById(R.id.but1);
            Button button2 = dialog.findViewById(R.id.but2);

            title.setText("Выйти из игры?");
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayInterstitial();
                    Music.playClick(mContext);
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Music.playClick(mContext);
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        Music.playClick(mContext);
                        return true;
                    }
                    return false;
                }
            });

            // Touches outside and the default back handling are both disabled, so the dialog
            // closes only through its buttons or the key listener above.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Order matters: ads are set up first, then mContext and both preference stores are assigned,
     * and only after that may OSHget run, because it reads both statics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getapi = getApiClient();
            activity = this;
            animdown = AnimationUtils.loadAnimation(this, R.anim.anim_list_dowt);

            Music.initSoundPool(this);

            // bbrek is static and is only set by ToTest inside setFirstContent further down, so
            // this check sees whatever value an earlier creation in the same process left behind.
            if (!bbrek) {
                Video = true;
                IntYes = true;

                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getString(R.string.admob_full));
                AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                        .addTestDevice("968E941D52E9E8AA185484D6C7764C0A").build();
                try {
                    // When the interstitial closes, the exit path continues to the Splash screen
                    // through GoSplash.
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            GoSplash();
                        }
                    });
                } catch (NullPointerException e) {
                } catch (NoClassDefFoundError e) {
                }

                try {

                    // The counter and loading flag are reset before the request;
                    // onRewardedVideoAdLoaded and onRewardedVideoAdFailedToLoad update them
                    // afterwards.
                    NumberReload = 0;
                    isLoading = true;
                    mAd = MobileAds.getRewardedVideoAdInstance(this);

                    mAd.setRewardedVideoAdListener(this);
                    mAd.loadAd(getString(R.string.admob_rewarded), new AdRequest.Builder().tagForChildDirectedTreatment(true)
                            .addTestDevice("65CC6CBFD82F51B30D648E3F011C57F5")
                            .addTestDevice("BFF8E69F4338A8C5F421D00695635C2E")
                            .build());

                } catch (Exception e) {
                }
            }

            // Phones are locked to portrait; only tablets can rotate, which is why
            // onConfigurationChanged acts only on tablets.
            if (!getResources().getBoolean(R.bool.tablet)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mContext = this;

            // получить SharedPrefs
            mDefaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            mUserSharedPrefs = getSharedPreferences(PreferencesKeys.PrefsName, Context.MODE_PRIVATE);

            // The stored value 10 under key -1541 means music off; any other value, including the
            // 0 that OSHget returns for a missing entry, means on.
            if (OSHget(-1541) == 10)//загрузка настройки музыки из сохранки
                MusicBool = false;
            else
                MusicBool = true;

            setFirstContent();
            // The callback registered here, onSharedPreferenceChanged, has an empty body.
            mDefaultSharedPrefs.registerOnSharedPreferenceChangeListener(this);
            Music.playNoLoop(this);

        } catch (Exception e) {
            e.printStackTrace();
            finish();

        }
    }

    /**
     * Three outcomes: a purchased build just finishes; otherwise a loaded interstitial is shown,
     * and its close listener then goes to Splash; if none is loaded, GoAd opens the Ads screen.
     */
    public void displayInterstitial() {
        if (!bbrek) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            } else {
                GoAd();
            }
        } else
            finish();
    }

    /**
     * Opens the Ads activity and closes this one, so the menu is not left underneath it.
     */
    public void GoAd() {
        startActivity(new Intent(this, Ads.class));
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();

    }

    /**
     * Closes this activity before starting Splash, so Splash replaces it rather than stacking on
     * top.
     */
    public void GoSplash() {
        finish();
        startActivity(new Intent(this, Splash.class));
    }

    private static ImageView icon2players;
    private static TextView text2players, menuText2players;

    /**
     * Toggles two-player mode, animating the colour reveal from the centre of the mode icon:
     * hiding takes 300 ms, and revealing takes 340 ms starting from a radius of half the icon
     * height. The views are static fields assigned in setFirstContent, so calling this before that
     * fails inside the try block and only prints the error.
     */
    public static void Go2players() {
        try {
            Point point = getLocationInView(reveal, icon2players);

            if (is2players) {
                is2players = false;
                reveal.hide(point.x, point.y, Color.TRANSPARENT, 0, 300, null);
                // The labels swap with the mode: each text names the mode the button will switch
                // to next.
                text2players.setText("двоих");
                menuText2players.setText("Игра для одного");
                icon2players.setBackground(mContext.getResources().getDrawable(R.drawable.icn_2));

            } else {
                is2players = true;
                reveal.reveal(point.x, point.y, mContext.getResources().getColor(R.color.white_blue),
                        icon2players.getHeight() / 2, 340, null);
                text2players.setText("одного");
                menuText2players.setText("Игра для двоих");
                icon2players.setBackground(mContext.getResources().getDrawable(R.drawable.icn_2_one));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the centre of target in src's coordinates. Example: src on screen at (0, 100),
     * target at (40, 300) sized 80x60 gives (40 - 0 + 40, 300 - 100 + 30) = (80, 230).
     */
    private static Point getLocationInView(View src, View target) {
        final int[] l = new int[2];
        src.getLocationOnScreen(l);
        final int[] l2 = new int[2];
        target.getLocationOnScreen(l2);
        l2[0] = l2[0] - l[0] + target.getWidth() / 2;
        l2[1] = l2[1] - l[1] + target.getHeight() / 2;
        return new Point(l2[0], l2[1]);
    }

    private void onTabTapped(int position) {
        System.out.println("Tapped " + position);
        if (position != 0) {
            Toast.makeText(mContext, "Tapped " + position, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Allocates Memory, inflates the start layout and wires every menu button; exceptions are only
     * printed, so a failure part-way leaves the screen with only some buttons working.
     */
    void setFirstContent() {
        try {
            // Rows 0 and 2 are sized by PK.game and rows 1 and 3 by PK.game2; getMem relies on
            // these lengths, and onStart fills them.
            Memory = new int[4][];
            Memory[0] = new int[PK.game.length];
            Memory[1] = new int[PK.game2.length];
            Memory[2] = new int[PK.game.length];
            Memory[3] = new int[PK.game2.length];

            goBack = false;
            mPrefsSound = mDefaultSharedPrefs.getBoolean(getString(R.string.dif3), false);

            LayoutInflater inflater = getLayoutInflater();
            View data = inflater.inflate(R.layout.start, null, false);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.diagonaltranslate2);
            data.startAnimation(anim);
            setContentView(data);

            // buyLogo must be found before ToTest, which sets its medal background.
            buyLogo = findViewById(R.id.buyLogo);
            ToTest();

            // Cancels any running emitter and timer before starting a fresh effect for the new
            // layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Effects) {
                    if (ps != null)
                        ps.cancel();
                    if (timer != null)
                        timer.cancel();
                    effect();
                }
            }

            root = findViewById(R.id.root);
            reveal = findViewById(R.id.reveal);
            RelativeLayout butGoNet = findViewById(R.id.butNet);
            RelativeLayout butExit = findViewById(R.id.butExit);

            RelativeLayout butFull = findViewById(R.id.butFull);
            RelativeLayout butWrite = findViewById(R.id.butWrite);
            RelativeLayout butOther = findViewById(R.id.butOther);

            butpoints_text = findViewById(R.id.butpoints_text);

            viewPager = findViewById(R.id.viewpager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                // Records the selected page so that onStart can restore it after the adapter is
                // recreated.
                public void onPageSelected(int position) {
                    Music.playClick(mContext);
                    PosPager = position;
                }

                public void onPageScrollStateChanged(int state) {}
            });

            tabLayout = findViewById(R.id.sliding_tabs);

            RL = findViewById(R.id.rl);
            butOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);
                    GoTorveTra();
                }
            });

            RelativeLayout butGramo = findViewById(R.id.butGramo);
            butGramo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);
                    GoGramo();
                }
            });

            RelativeLayout butRec = findViewById(R.id.butRec);
            // Opens the leaderboards when signed in; otherwise it only starts sign-in, and the
            // user has to tap again after signing in.
            butRec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);

                    try {
                        if (isSignedIn()) {
                            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                                    getApiClient()), REQUEST_LEADERBOARD);
                            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
                            IntYes = true;
                        } else
                            beginUserInitiatedSignIn();
                    } catch (Exception e) {
                    }
                }
            });

            menuText2players = findViewById(R.id.menuText2players);
            icon2players = findViewById(R.id.icon2players);
            text2players = findViewById(R.id.text2players);
            RelativeLayout but2players = findViewById(R.id.but2players);
            but2players.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);
                    Go2players();
                }
            });


            switchMode = findViewById(R.id.switchMode);// Получаем элемент

            ImageView vk = findViewById(R.id.vk);
            butFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyGame();
                    Music.playClick(mContext);
                }
            });

            // Multiplayer requires sign-in, just like the leaderboard button.
            butGoNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);

                    try {
                        if (isSignedIn()) {
                            IntYes = true;
                            Multi();
                        } else
                            beginUserInitiatedSignIn();
                    } catch (Exception e) {
                    }
                }
            });

            butWrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);
                    MailGame();
                    IntYes = true;
                }
            });

            // Sets the initial icon from MusicBool, which onCreate has already loaded.
            music_but = findViewById(R.id.MusicBut);//кнопки музыки вкл-выкл
            if (!MusicBool) {
                music_but.setBackgroundResource(R.drawable.sound_off);
            } else {
                music_but.setBackgroundResource(R.drawable.sound_on);
            }
            // This listener toggles music: it persists 10 (off) or 0 (on) under key -1541, which
            // onCreate reads back, and then pauses the theme or starts it again.
            butExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MusicBool) {
                        OSHput(-1541, 10);
                        music_but.setBackgroundResource(R.drawable.sound_off);
                        MusicBool = false;
                        Music.PauseTheme();
                    } else {
                        OSHput(-1541, 0);
                        music_but.setBackgroundResource(R.drawable.sound_on);
                        MusicBool = true;
                        Music.playNoLoop(mContext);
                    }
                }
            });
            vk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Govk();
                    Music.playClick(mContext);
                    IntYes = true;
                }
            });

            // Opens the privacy page inside an in-app dialog rather than an external browser.
            TextView policy = findViewById(R.id.policy);
            policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Music.playClick(mContext);
                    final Uri uri = Uri.parse("https://www.devstudio.example/privacy.html");
                    OknoWebView(uri);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AlertDialog.Builder OshibkiDialog1;

    /**
     * Shows the page in a dialog containing a WebView above a "Loading..." label; the label is
     * handed to AppWebViewClients. The key listener closes the dialog on back-key down but returns
     * false, and setCancelable(false) means the Close button and that listener are the only ways
     * out.
     */
    public void OknoWebView(final Uri uri) {
        try {
            OshibkiDialog1 = new AlertDialog.Builder(mContext);
            OshibkiDialog1.setTitle("Privacy Policy");
            OshibkiDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        dialog.cancel();
                    }
                    return false;
                }
            });

            LinearLayout v = new LinearLayout(mContext);
            v.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setText("Loading...");
            WebView wv = new WebView(mContext);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.loadUrl(uri.toString());
            wv.setWebViewClient(new AppWebViewClients(tv));
            v.addView(wv);
            v.addView(tv);

            OshibkiDialog1.setView(v);
            OshibkiDialog1.setNeutralButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Music.playClick(mContext);
                }
            });
            OshibkiDialog1.setCancelable(false);
            OshibkiDialog1.show();
        } catch (Exception e) {
        }
    }

    /**
     * Checks the three stored purchase records in order; each hit sets its flag and bbrek and
     * replaces the medal, so the last match wins: premium shows medal_1 over standart's medal_2
     * over min's medal_3. Whatever the result, BuyLaunch is then started with the "btest" extra
     * set to true.
     */
    private void ToTest() {
        if (OSHget("buy_min")) {
            bbdop0 = true;
            bbrek = true;
            try {
                buyLogo.setBackground(mContext.getResources().getDrawable(R.drawable.medal_3));
            } catch (Exception e) {
            }
        }
        if (OSHget("buy_standart")) {
            bbdop1 = true;
            bbrek = true;
            try {
                buyLogo.setBackground(mContext.getResources().getDrawable(R.drawable.medal_2));
            } catch (Exception e) {
            }
        }
        if (OSHget("buy_premium")) {
            bbdop2 = true;
            bbrek = true;
            try {
                buyLogo.setBackground(mContext.getResources().getDrawable(R.drawable.medal_1));
            } catch (Exception e) {
            }
        }

        try {
            Intent intent = new Intent(this, BuyLaunch.class);
            intent.putExtra("btest", true);
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Opens multiplayer with "fromstart" false; ToMulti passes true when arriving with a match
     * from sign-in.
     */
    public void Multi() {
        Intent intent = new Intent(this, MultiActivity.class);
        intent.putExtra("fromstart", false);
        startActivity(intent);
        overridePendingTransition(R.anim.diagonaltranslate,
                R.anim.alpha);
    }

    public void GoRek() {
        if (!RekUrl.equals("")) {
            final Uri uri = Uri.parse(RekUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        }
    }

    /**
     * Shows a toast and opens the link stored in the govk string; a failure such as no app being
     * able to handle it is swallowed.
     */
    public void Govk() {
        try {
            Toast.makeText(this, getString(R.string.txt_fb), Toast.LENGTH_LONG)
                    .show();
            final Uri uri = Uri.parse(getString(R.string.govk));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        } catch (Exception e) {
        }
    }

    public void Go() {
        Toast.makeText(mContext, getString(R.string.txt_poly), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Marks the music as paused before pausing it, then opens the settings screen.
     */
    private void PrefsGame() {
        mIsMusicPaused = true;
        Music.Pause();
        Intent set = new Intent(this, Prefs.class);
        startActivity(set);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    /**
     * Static and built on mContext, so it also works when called from AppRater's dialog. Each
     * price button checks its bbdop flag: if that tier is already bought it shows a toast,
     * otherwise it marks the tier in bdop0..2 and starts the purchase flow through buy().
     */
    public static void BuyGame() {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.alert_dialog);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        dialog.cancel();
                    }
                    return false;
                }
            });
            Button but1 = dialog.findViewById(R.id.but1);
            Button but2 = dialog.findViewById(R.id.but2);
            Button but3 = dialog.findViewById(R.id.but3);
            Button butExit = dialog.findViewById(R.id.butExit);
            TextView title = dialog.findViewById(R.id.title);
            TextView text = dialog.findViewById(R.id.text);
            title.setText("Купить полную версию");

            text.setText("Эти покупки равнозначны.\n" +
                    "Любая их них разблокирует все диктанты, отключит рекламу и даст медаль.\n\n" +
                    "С их помощью вы можете\nподдержать разработчика.");

            but1.setText("79,99 руб автору на воду");

            but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!bbdop0) {
                        bdop0 = true;
                        Music.playClick(mContext);
                        buy();
                    } else
                        tost();
                }
            });

            but2.setText("199 руб автору на хлеб");
            but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!bbdop1) {
                        bdop1 = true;
                        Music.playClick(mContext);
                        buy();
                    } else
                        tost();
                }
            });

            but3.setText("499 руб автору на бургер");
            but3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!bbdop2) {
                        bdop2 = true;
                        Music.playClick(mContext);
                        buy();
                    } else
                        tost();
                }
            });

            butExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Music.playClick(mContext);
                }
            });

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Starts BuyLaunch with no extras, unlike ToTest's call, which passes "btest".
     */
    public static void buy() {
        Intent intent = new Intent(mContext, BuyLaunch.class);
        mContext.startActivity(intent);
    }

    public static void tost() {
        Toast.makeText(mContext, mContext.getString(R.string.this_dop_buy), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a store link from the gopaid package name and swallows a failure to open it.
     */
    private static void GoBuyGame() {
        try {
            final Uri uri = Uri.parse("market://details?id="
                    + mContext.getString(R.string.gopaid));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a store search; a failure to find a handler is swallowed.
     */
    private void GoTorveTra() {
        final Uri uri = Uri.parse("market://search?q=pub:Sample+Studio");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        } catch (Exception e) {
        }
    }

    private void GoGramo() {
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=ru.torvetra.gramoteikids");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        } catch (Exception e) {
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps; the recipient and subject
     * come from string resources.
     */
    private void MailGame() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.mail), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_z));
        startActivity(Intent.createChooser(emailIntent,
                getString(R.string.mail_txt)));
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    /**
     * Third prompt in the AppRater chain: yes opens the store page and no declines, both set
     * "dontshowagain2" so the chain moves on to sharing, while the third button only closes, so
     * the prompt comes back later. Showing the dialog resets "date_firstlaunch", which restarts
     * the 12-hour wait.
     */
    public static void showOtherDialog(final Context mContext, final SharedPreferences.Editor editor) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.alertrateme);
            RelativeLayout dialog_root = dialog.findViewById(R.id.dialog_root);
            TextView title = dialog.findViewById(R.id.title);
            TextView text = dialog.findViewById(R.id.text);
            Button button1 = dialog.findViewById(R.id.but1);
            Button button2 = dialog.findViewById(R.id.but2);
            Button button3 = dialog.findViewById(R.id.but3);

            title.setText("Грамотей! - викторина");
            text.setText("Хотите скачать первую часть игры Грамотей?\n");
            button1.setText("Да, скачать");
            button2.setText("Нет, не хочу");

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=ru.torvetra.gramoteikids")));
                    } catch (Exception e) {
                    }

                    if (editor != null) {
                        editor.putBoolean("dontshowagain2", true);
                        editor.commit();
                    }
                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    if (editor != null) {
                        editor.putBoolean("dontshowagain2", true);
                        editor.commit();
                    }
                }
            });

            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            if (editor != null) {
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs a chain of one-time prompts keyed by flags in the "apprater" file: "dontshowagain"
     * (rate), then "dontshowagain1" (buy), "dontshowagain2" (other game) and "dontshowagain3"
     * (share). Each step is shown only when 43200000 ms (12 hours) have passed since
     * "date_firstlaunch", and each dialog resets that timestamp when shown.
     */
    public static class AppRater {
        private final static int DAYS_UNTIL_PROMPT = 1;

        public static void app_launched(Context mContext) {
            SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // dialogs are shown no more often than every 12 hours
            if (prefs.getBoolean("dontshowagain", false)) {
                // The nested checks pick the first prompt whose flag is still unset; once all four
                // are set the method returns without doing anything.
                if (prefs.getBoolean("dontshowagain1", false)) {
                    if (prefs.getBoolean("dontshowagain2", false)) {
                        if (prefs.getBoolean("dontshowagain3", false)) {
                            return;
                        } else {
                            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                            if (System.currentTimeMillis() >= date_firstLaunch + 43200000L) {
                                showShareDialog(mContext, editor);
                            }
                        }
                    } else {
                        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                        if (System.currentTimeMillis() >= date_firstLaunch + 43200000L) {
                            showOtherDialog(mContext, editor);
                        }
                    }
                } else {
                    Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                    if (System.currentTimeMillis() >= date_firstLaunch + 43200000L) {
                        // Users who already bought the full version skip the buy prompt: its flag
                        // is set at once, so the next due launch moves on to the other-game
                        // prompt.
                        if (!bbrek)
                            showFullDialog(mContext, editor);
                        else {
                            if (editor != null) {
                                editor.putBoolean("dontshowagain1", true);
                                editor.commit();
                            }
                        }
                    }
                }
                // This branch commits nothing itself; the dialogs and the purchased branch commit
                // their own changes.
                return;
            }

            // A stored 0 means the first launch was never recorded, so now is stored and the rate
            // prompt waits 12 hours. Example: first launch at T stores T; a launch at T + 13 h
            // passes the test and shows the rate dialog.
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);

            }
            if (System.currentTimeMillis() >= date_firstLaunch + 43200000L) {
                showRateDialog(mContext, editor);
            }
            editor.commit();
        }

        /**
         * Last prompt in the chain: sharing or declining sets "dontshowagain3", which ends all
         * prompts, while the third button only closes the dialog.
         */
        public static void showShareDialog(final Context mContext, final SharedPreferences.Editor editor) {
            try {
                final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.alertrateme);
                RelativeLayout dialog_root = dialog.findViewById(R.id.dialog_root);
                TextView title = dialog.findViewById(R.id.title);
                TextView text = dialog.findViewById(R.id.text);
                Button button1 = dialog.findViewById(R.id.but1);
                Button button2 = dialog.findViewById(R.id.but2);
                Button button3 = dialog.findViewById(R.id.but3);

                title.setText("Поделиться игрой");
                text.setText("Пожалуйста, поделитесь ссылкой на игру в соц.сетях или со своими друзьями.\n");
                button1.setText("Да, поделиться");
                button2.setText("Нет, не хочу");

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        Music.playClick(mContext);
                        // NEW_TASK is added because mContext may not be an activity; the text is
                        // put both as EXTRA_TEXT and as "sms_body" for messaging apps.
                        Intent share = new Intent()
                                .setType("text/plain")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                                .setAction(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_txt_game))
                                .putExtra("sms_body", mContext.getString(R.string.share_txt_game));
                        try {
                            mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.share_url)));
                        } catch (Exception e) {
                        }

                        if (editor != null) {
                            editor.putBoolean("dontshowagain3", true);
                            editor.commit();
                        }
                    }
                });

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                        if (editor != null) {
                            editor.putBoolean("dontshowagain3", true);
                            editor.commit();
                        }
                    }
                });

                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

                if (editor != null) {
                    editor.putLong("date_firstlaunch", System.currentTimeMillis());
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Second prompt: yes closes this dialog and opens the static BuyGame, which uses
         * StartScreen's own mContext rather than this method's parameter; yes and no both set
         * "dontshowagain1".
         */
        public static void showFullDialog(final Context mContext, final SharedPreferences.Editor editor) {
            try {
                final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.alertrateme);
                RelativeLayout dialog_root = dialog.findViewById(R.id.dialog_root);
                TextView title = dialog.findViewById(R.id.title);
                TextView text = dialog.findViewById(R.id.text);
                Button button1 = dialog.findViewById(R.id.but1);
                Button button2 = dialog.findViewById(R.id.but2);
                Button button3 = dialog.findViewById(R.id.but3);

                title.setText("Купить полную версию?");
                text.setText("В полной версии доступно:\n" +
                        "200 уровней,\n" +
                        "подсказки,\n" +
                        "отключена реклама");
                button1.setText("Да, купить");
                button2.setText("Нет, не хочу");

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        BuyGame();

                        if (editor != null) {
                            editor.putBoolean("dontshowagain1", true);
                            editor.commit();
                        }

                    }
                });

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                        if (editor != null) {
                            editor.putBoolean("dontshowagain1", true);
                            editor.commit();
                        }
                    }
                });

                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

                if (editor != null) {
                    editor.putLong("date_firstlaunch", System.currentTimeMillis());
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }

        /**
         * First prompt: yes opens the store page of the free or the paid package depending on
         * bbrek; no opens an email chooser. Both set "dontshowagain", and no sets it before trying
         * email, so the chain moves on even if no email app exists.
         */
        public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

            try {
                final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.alertrateme);

                RelativeLayout dialog_root = dialog.findViewById(R.id.dialog_root);
                TextView title = dialog.findViewById(R.id.title);
                TextView text = dialog.findViewById(R.id.text);
                Button button1 = dialog.findViewById(R.id.but1);
                Button button2 = dialog.findViewById(R.id.but2);
                Button button3 = dialog.findViewById(R.id.but3);

                title.setText(mContext.getResources().getString(R.string.mark) + " " +
                        mContext.getResources().getString(R.string.app_title));
                text.setText(mContext.getResources().getString(R.string.like) + " " +
                        mContext.getResources().getString(R.string.app_title) + "?\n");
                button1.setText("Да, нравится");
                button2.setText("Нет, не нравится");

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        try {
                            if (!bbrek)
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + mContext.getResources().getString(R.string.gofree))));
                            else
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + mContext.getResources().getString(R.string.gopaid))));
                        } catch (Exception e) {
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.like1),
                                Toast.LENGTH_LONG).show();
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                    }
                });

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }

                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", mContext.getString(R.string.mail), null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.mail_z));
                        try {
                            mContext.startActivity(Intent.createChooser(emailIntent,
                                    mContext.getString(R.string.mail_txt)));
                        } catch (Exception e) {
                        }

                        Toast.makeText(mContext, "Пожалуйста, напишите нам, чем Вам не понравилось приложение.", Toast.LENGTH_LONG).show();
                    }
                });

                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });


                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

                if (editor != null) {
                    editor.putLong("date_firstlaunch", System.currentTimeMillis());
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSignInFailed() {
        System.out.println("out");

    }

    /**
     * Unlocks achievements at a quarter, half, three quarters and all of each mode's levels, using
     * the counts getMem produced. Example: a row of 40 levels with kol1 = 20 meets 10 and 20 but
     * not 30, so the first two of that mode's achievements are unlocked.
     */
    @Override
    public void onSignInSucceeded() {
        System.out.println("onSignInSucceeded");

        try {
            if (kol1 >= Memory[0].length * 0.25)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQEA");
            if (kol1 >= Memory[0].length * 0.5)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQEQ");
            if (kol1 >= Memory[0].length * 0.75)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQEg");
            if (kol1 >= Memory[0].length)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQEw");

            if (kol2 >= Memory[1].length * 0.25)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQFA");
            if (kol2 >= Memory[1].length * 0.5)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQFQ");
            if (kol2 >= Memory[1].length * 0.75)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQFg");
            if (kol2 >= Memory[1].length)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQFw");

            if (kol3 >= Memory[2].length * 0.25)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQGA");
            if (kol3 >= Memory[2].length * 0.5)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQGQ");
            if (kol3 >= Memory[2].length * 0.75)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQGg");
            if (kol3 >= Memory[2].length)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQGw");

            if (kol4 >= Memory[3].length * 0.25)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQHA");
            if (kol4 >= Memory[3].length * 0.5)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQHQ");
            if (kol4 >= Memory[3].length * 0.75)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQHg");
            if (kol4 >= Memory[3].length)
                Games.Achievements.unlock(getapi, "CgkIt9as65wbEAIQHw");

        } catch (Exception e) {
            System.out.println("error: " + e);
        }

        // A match that arrived with sign-in is stored in the static mTurnBasedMatch for the
        // multiplayer screen and cleared from the helper, so the same match is not handed over
        // twice.
        if (mHelper.hasTurnBasedMatch()) {
            System.out.println("hasTurnBasedMatch");
            mTurnBasedMatch = mHelper.getTurnBasedMatch();
            mHelper.clearTurnBasedMatch();
            ToMulti();
        }
    }

    private void ToMulti() {
        Intent intent = new Intent(this, MultiActivity.class);
        intent.putExtra("fromstart", true);
        startActivity(intent);
    }

    /**
     * Reads an integer in the same stored format as OSHget(int): the decoded string must start
     * with the device ANDROID_ID, the value is taken up to the next copy of that id, and any
     * failure or mismatch returns 0.
     */
    public static int Get(String S) {
        try {
            int i = 0;
            String LIST_OSH = mUserSharedPrefs.getString("LIST_OSH_" + S, "0");
            LIST_OSH = GetS(LIST_OSH);
            int index = LIST_OSH.indexOf(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            if (index == 0) {
                LIST_OSH = LIST_OSH.substring(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID).length() + S.length());
                int index2 = LIST_OSH.indexOf(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                LIST_OSH = LIST_OSH.substring(0, index2);
                i = Integer.parseInt(LIST_OSH);
                return i;
            } else {

                return 0;
            }
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Only records that the reward was earned; what happens with it is decided when the ad closes.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        CanWatchHint = true;
    }

    /**
     * Closing after a reward calls Game.Help(); closing without one sets Game.timerHelp to false
     * instead.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (CanWatchHint)
            Game.Help();
        else Game.timerHelp=false;
    }

    /**
     * Retries at once after a failure: with NumberReload at 0, 1 or 2 the load is retried, giving
     * three retries, and at 3 it stops unless DialogWaitLoading is set, in which case retries
     * continue without limit. Retries use a plain request without the child-directed tag or test
     * devices.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        isLoading = false;
        if (NumberReload <3||DialogWaitLoading) {
            NumberReload++;
            mAd.loadAd(getString(R.string.admob_rewarded), new AdRequest.Builder().build());
            isLoading = true;
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * A successful load resets the retry count; if a screen is waiting for the ad, its progress
     * dialog is closed and the ad is shown at once.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        NumberReload = 0;
        isLoading = false;
        if (DialogWaitLoading)
        if(mAd.isLoaded()) {
            try {
                if(Game.progressDialog2!=null)
                    Game.progressDialog2.cancel();
            }catch (Exception e){}
            mAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * Checks a stored purchase record: the name maps to index 0, 1 or 2 (unknown names keep 0),
     * and the record under "LIST_OSH" plus index, with no underscore so it never collides with the
     * numeric "LIST_OSH_" keys, must exactly equal GetS of the fixed prefix, name, index, device
     * ANDROID_ID and index again. Any other stored value gives false.
     */
    private boolean OSHget(String S) {
        boolean flag = false;
        int i = 0;
        if (S.equals("buy_min"))
            i = 0;
        if (S.equals("buy_standart"))
            i = 1;
        if (S.equals("buy_premium"))
            i = 2;

        String LIST_OSH = mUserSharedPrefs.getString("LIST_OSH" + i, "");

        String LIST_OSH2 = GetS("Грам Диктант" + S+i
                + Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID)+i);

        if (LIST_OSH.equals(LIST_OSH2)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Reads a value written by OSHput. Example with an id of "abc", S = 5 and znak = 12: the
     * decoded text is "abc512abc517"; cutting the length of "abc5" leaves "12abc517", the next
     * "abc" is at index 2, so "12" parses to 12. A missing entry, a different id or a parse error
     * returns 0.
     */
    static int OSHget(int S) {
        int i = 0;

        String LIST_OSH = mUserSharedPrefs.getString("LIST_OSH_" + S, "0");
        // GetS undoes itself, so passing the stored text through it again restores the original
        // characters.
        LIST_OSH = GetS(LIST_OSH);

        try {
            int index = LIST_OSH.indexOf(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));

            if (index == 0) {
                LIST_OSH = LIST_OSH.substring((Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) + S).length());
                int index2 = LIST_OSH.indexOf(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                LIST_OSH = LIST_OSH.substring(0, index2);
                i = Integer.parseInt(LIST_OSH);

            }
        } catch (Exception e) {
        }

        return i;
    }

    /**
     * Stores znak for slot S as GetS of id + S + znak + id + (S + 512); the first copy of the id
     * and S lets OSHget locate the value, and the second id marks where the value ends. commit()
     * writes synchronously, so the value can be read back straight away.
     */
    static void OSHput(int S, int znak) {
        int i = S + 512;
        SharedPreferences.Editor editor = mUserSharedPrefs.edit();

        try {
            editor.putString("LIST_OSH_" + S, GetS(Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID) + S + znak + Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID) + i));
            editor.commit();
        } catch (Exception e) {
            System.out.println("OSHput error: " + e);
        }
    }

    /**
     * XORs every byte with 0x12, so applying it twice restores the original bytes; the same
     * function therefore both stores and reads values. Bytes come from and go back through the
     * platform default charset.
     */
    static String GetS(String SS) {
        byte[] buffer = SS.getBytes();
        byte[] bufferDecode = new byte[buffer.length];

        try {

            for (int i = 0; i < buffer.length; i++) {
                bufferDecode[i] = (byte) (buffer[i] ^ 0x12); //шифруем
            }

            return new String(bufferDecode);

        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Exeption. Вышло за пределы массива");
            return " ";
        }
    }


    /**
     * Only tablets can rotate, because phones were locked to portrait in onCreate; both
     * orientations reload the same background, and running out of memory while doing so closes the
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getBoolean(R.bool.tablet)) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    try {
                        root.setBackground(mContext.getResources().getDrawable(R.drawable.bg));

                    } catch (OutOfMemoryError error) {
                        finish();
                    }

                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    try {
                        root.setBackground(mContext.getResources().getDrawable(R.drawable.bg));

                    } catch (OutOfMemoryError error) {
                        finish();
                    }

                    break;
            }
        }
    }
}
