/*
 * Shows a second timed wait and then a result dialog with the gems and gold amounts it received.
 * onCreate loads ads, reads both values with LoadingActivity's keys and starts a worker thread
 * that counts progressHumanStatus from 1 to 100 every 300 ms. Each count is posted to the main
 * thread to update the percentage text. At 100 an interstitial is shown and the progress panel is
 * swapped for the result panel. The share button hands both amounts to Tools.methodShare.
 */
package com.syrerix.lucky.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.syrerix.lucky.prank.data.Tools;

public class ResultAcitivity extends Activity {

    private String u_gems, u_gold;
    private LinearLayout linearHumanResult, linearProgress;
    private TextView tv_progress, tv_dialog_text;
    private ProgressBar progressBar;
    private int progressHumanStatus = 0;
    private Handler handler = new Handler();
    private Thread background;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog);
        prepareAds();

        Intent intent = getIntent();
        u_gems = intent.getStringExtra(LoadingActivity.USER_GEMS);
        u_gold = intent.getStringExtra(LoadingActivity.USER_GOLD);

        Button btn_share = (Button) findViewById(R.id.bt_dialog_button);
        linearHumanResult = (LinearLayout) findViewById(R.id.linear_human_result);
        linearProgress = (LinearLayout) findViewById(R.id.linear_progress);
        tv_progress = (TextView) findViewById(R.id.tv_progress2);
        tv_dialog_text = (TextView) findViewById(R.id.tv_dialog_text);


        // The toast is shown right after methodShare returns, whatever that call did.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Tools.methodShare(ResultAcitivity.this, u_gems, u_gold);

                Toast.makeText(getApplicationContext(), "Share your score", Toast.LENGTH_SHORT).show();
            }
        });

        background = new Thread(new Runnable() {

            public void run() {

                // 100 steps at 300 ms make the wait last about 30 seconds.
                while (progressHumanStatus < 100) {

                    progressHumanStatus += 1;

                    handler.post(new Runnable() {

                        public void run() {

                            linearProgress.setVisibility(View.VISIBLE);

                            // The posted runnable reads the field when it runs on the main thread,
                            // so the shown percentage is the current count, not a captured copy.
                            tv_progress.setText("please wait. this will take a few seconds : " + progressHumanStatus + "%");

                            // Reached once, when the count hits 100; the result text fills the two
                            // placeholders of R.string.tv_coins with gems first and gold second,
                            // so a null extra is formatted as "null".
                            if (progressHumanStatus == 100) {

                                showInterstitial();
                                linearHumanResult.setVisibility(View.VISIBLE);
                                linearProgress.setVisibility(View.GONE);
                                tv_dialog_text.setText(String.format(getResources().getString(R.string.tv_coins), u_gems, u_gold));

                            }

                        }
                    });
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy ends the loop here.
                        return;
                    }
                }

            }

        });

        // Restores the counter to 0 just before the worker starts, so each run counts from 1.
        progressHumanStatus = 0;
        background.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the worker and drops queued updates so none reach views after destruction.
        background.interrupt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void prepareAds() {

        // The native ad is loaded immediately with its own request; the interstitial below is only
        // prepared here and shown at the end of the wait.
        NativeExpressAdView mNativeAdView = (NativeExpressAdView) findViewById(R.id.adView);

        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_ID")
                .build();
        mNativeAdView.loadAd(request);

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing an interstitial triggers a new load so the next show has content.
                requestNewInterstitial();
            }
        });

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial() {
        // Shows only an ad that has finished loading; otherwise the call does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
