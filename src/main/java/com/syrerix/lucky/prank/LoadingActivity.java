/*
 * Runs a timed fake "generator" screen that reveals a result panel at the end and shows ads along
 * the way. onCreate reads the email, gems and gold strings from the launching Intent, then starts
 * a background thread that advances progressStatus from 1 to 39, one step every 800 ms. Each step
 * is posted to the main-thread Handler, which appends one console line from txt and may change the
 * status line. At step 39 the status reads as failed, the result panel appears and an interstitial
 * is shown. The verification button then forwards gems and gold to ResultAcitivity.
 */
package com.syrerix.lucky.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class LoadingActivity extends Activity{


    /**
     * Filled once in onCreate from the Intent extras; any of them is null if the sender left that
     * extra out.
     */
    private String u_email, u_gems, u_gold;
    private LinearLayout linearResult, linearProgress, linearHumanResult;
    /**
     * Extra keys read by ResultAcitivity; their string values equal the gems and gold keys in
     * SecondActivity.
     */
    public final static String USER_GEMS = "com.subaysurfers.gems";
    public final static String USER_GOLD = "com.subaysurfers.gold";
    private ScrollView scrollv1;
    private ProgressBar progressBar;
    private TextView tv_progress, tv_console, tv_coins, tv_progress2;
    private Button btn_verification;
    /**
     * Indexed directly by progressStatus, which runs from 1 to 39, so the array needs at least 40
     * entries and entry 0 is never shown; shortening it would throw ArrayIndexOutOfBoundsException
     * mid-run.
     */
    private String[] txt = new String[]{
            "",
            ">Preparing Generator!",
            ">Connecting to servers...",
            ">Connecting to SubwaySurfers servers...",
            ">Validating user...",
            ">Validating blocks 389-693",
            ">Validating blocks 694-873",
            ">Validating blocks 1024-2048",
            ">Connecting to SubwaySurfers servers... Server found",
            ">Establishing connection...",
            ">Establishing connection....",
            ">Establishing connection.....",
            ">Connection successfull on port 8****1",
            ">Downloading data...",
            ">Downloading data....",
            ">Downloading data.....",
            ">Extracting data...",
            ">Extracting data....",
            ">Extracting data.....",
            ">Extracting data......100%",
            ">Calculating CRC values... 45%",
            ">Calculating CRC values... 87%",
            ">Calculating CRC values... 100%",
            ">CRC Check... 100%",
            ">Gathering Data (user) ... 100%",
            ">ACL-GE: 4de98398929dcb6729cec2d98922",
            ">VF2: 4de98398929dcb6729cec2d98922",
            ">Packing Data... 38%",
            ">Packing Data... 76%",
            ">Packing Data... 90%",
            ">Packing Data... 100%",
            ">Sending...",
            ">Sending....",
            ">Sending.....",
            ">Sending...... Done",
            ">Validating...",
            ">Validating....",
            ">Validating.....",
            ">We are unable to verify you are human",
            ""
    };
    private int p = 0;
    /**
     * Incremented on the background thread but read by the posted runnables on the main thread,
     * which see whatever value it holds when they run.
     */
    private int progressStatus = 0;
    private int progressHumanStatus = 0;
    private String console = "";
    /**
     * Created while the activity is built on the main thread, so every Runnable posted to it runs
     * on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    private Thread background;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);

        prepareAds();

        tv_console = (TextView) findViewById(R.id.tv_console);
        scrollv1 = (ScrollView) findViewById(R.id.scrollv1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        linearResult = (LinearLayout) findViewById(R.id.linearResult);
        tv_coins = (TextView) findViewById(R.id.tv_coins);
        btn_verification = (Button) findViewById(R.id.btnVerification);

        Intent intent = getIntent();
        u_email = intent.getStringExtra(SecondActivity.USER_EMAIL);
        u_gems = intent.getStringExtra(SecondActivity.USER_GEMS);
        u_gold = intent.getStringExtra(SecondActivity.USER_GOLD);

        // Returning true consumes every touch, so the user cannot scroll the console; only
        // fullScroll in showConsoleText moves it.
        scrollv1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        background = new Thread(new Runnable() {

            public void run() {

                // Stops after the post for step 39, which is the step that ends the run in
                // showProgressText.
                while (progressStatus < 39) {

                    progressStatus += 1;

                    // Views cannot be changed from this worker thread, so each step is handed to
                    // the main thread.
                    handler.post(new Runnable() {

                        public void run() {

                            progressBar.setVisibility(View.VISIBLE);
                            showProgressText();
                            showConsoleText();

                        }
                    });
                    try {
                        // 39 steps at 800 ms keep the run going for about 31 seconds.
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy wakes the sleep here and ends the thread, so
                        // no further steps are posted.
                        return;
                    }
                }

            }

        });

        background.start();

        btn_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showResult();

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Interrupting stops the worker, and clearing the Handler drops steps already queued so
        // they do not update views of a destroyed activity.
        background.interrupt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showProgressText() {

        // Only the listed steps change the status text; every other step leaves the previous
        // message showing.
        if (progressStatus == 5) {
            tv_progress.setText("WORKING...");
        } else if (progressStatus == 10) {
            tv_progress.setText("Requesting Servers...");
        } else if (progressStatus == 15) {
            tv_progress.setText("Attemping Connection for " + u_email + "...");
        } else if (progressStatus == 20) {
            tv_progress.setText("Calculating CRC values... 100%");
        } else if (progressStatus == 23) {
            tv_progress.setText("CRC Check... 100%");
        } else if (progressStatus == 26) {
            tv_progress.setText("Gathering Data (user) ... 100%");
        } else if (progressStatus == 31) {
            tv_progress.setText("Sending...");
        } else if (progressStatus == 32) {
            tv_progress.setText("Sending....");
        } else if (progressStatus == 33) {
            tv_progress.setText("Sending.....");
        } else if (progressStatus == 36) {
            tv_progress.setText("Validating...");
        } else if (progressStatus == 39) {
            // Step 39 is the last one the loop posts, so this branch runs once: it turns the
            // status red, hides the spinner and reveals the panel that holds the verification
            // button.
            tv_progress.setText("Verification failed");
            tv_progress.setTextColor(Color.RED);
            progressBar.setVisibility(View.GONE);
            tv_coins.setText("We are unable to verify you are human");
            linearResult.setVisibility(View.VISIBLE);

            showInterstitial();
        }
    }

    private void showConsoleText() {
        // Reads back the current text and appends one entry, so the console grows by one line pair
        // per step; for example, step 3 adds txt[3] after the lines for steps 1 and 2.
        console = tv_console.getText().toString();
        tv_console.setText(console + " " + txt[progressStatus] + " \n \n");
        scrollv1.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void prepareAds() {

        // The banner is requested at once, while the interstitial is only loaded now and shown
        // later by showInterstitial.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();

        // After a shown interstitial is closed, a fresh one is requested so a later
        // showInterstitial call has an ad to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

    }

    private void showResult() {

        // Each showInterstitial call shows an ad only if one is loaded at that moment; the result
        // screen starts regardless.
        showInterstitial();

        Intent i = new Intent(getApplicationContext(), ResultAcitivity.class);
        i.putExtra(USER_GEMS, u_gems);
        i.putExtra(USER_GOLD, u_gold);

        showInterstitial();

        startActivity(i);
    }

    private void requestNewInterstitial() {
        // Marks the emulator as a test device, so requests from an emulator receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial() {
        // The null check covers calls before prepareAds has run, and isLoaded keeps show from
        // being called on an ad that has not finished loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
