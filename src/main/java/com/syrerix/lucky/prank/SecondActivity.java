/*
 * Lets the user pick gems and gold amounts with plus and minus buttons and then starts
 * LoadingActivity with them. Gems step by 50000 between 50000 and 500000, and gold steps by 10000
 * between 10000 and 100000. The counters GEMS_VALUE and GOLD_VALUE hold the stepped amounts and
 * are written into the two EditTexts on every change. generate forwards the EditText text, the
 * email read from the launching Intent and an interstitial if one is ready. The button icons only
 * change appearance; the bounds checks inside each step method are what actually stop the
 * counters.
 */
package com.syrerix.lucky.prank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SecondActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_gems, et_gold;
    private ImageView bt_gems_plus, bt_gems_moins;
    ImageView bt_gold_plus, bt_gold_moins;
    private Button btn_generate;
    private String st_player, st_gems, st_gold;
    /**
     * Keys for the extras LoadingActivity reads; the email is forwarded under this key, which
     * differs from the key it is read with in onCreate.
     */
    public final static String USER_EMAIL = "com.subaysurfers.email2";
    public final static String USER_GEMS = "com.subaysurfers.gems";
    public final static String USER_GOLD = "com.subaysurfers.gold";

    /**
     * Start values equal the minimums, and each range is exactly nine steps wide, so the counters
     * land on the bounds exactly: gems reach 500000 after nine plus clicks.
     */
    private Integer GEMS_VALUE = 50000,
            GEMS_MAX_VALUE = 500000,
            GEMS_MIN_VALUE = 50000,
            GOLD_VALUE = 10000,
            GOLD_MAX_VALUE = 100000,
            GOLD_MIN_VALUE = 10000;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        prepareAds();
        initControl();

        Intent i = getIntent();
        // Read with a different key than USER_EMAIL; null if the launcher did not set it.
        st_player = i.getStringExtra("com.subaysurfers.email");

    }

    private void initControl() {
        btn_generate = (Button) findViewById(R.id.btnGenerate);
        et_gems = (EditText) findViewById(R.id.et_gems);
        // Shows the starting amount; text typed by hand is never read back into the counters, so
        // the next plus or minus click overwrites it.
        et_gems.setText("" + GEMS_VALUE);
        bt_gems_plus = (ImageView) findViewById(R.id.bt_gems_plus);
        bt_gems_moins = (ImageView) findViewById(R.id.bt_gems_moins);

        et_gold = (EditText) findViewById(R.id.et_gold);
        et_gold.setText("" + GOLD_VALUE);
        bt_gold_plus = (ImageView) findViewById(R.id.bt_gold_plus);
        bt_gold_moins = (ImageView) findViewById(R.id.bt_gold_moins);

        bt_gems_moins.setOnClickListener(this);
        bt_gems_plus.setOnClickListener(this);
        bt_gold_plus.setOnClickListener(this);
        bt_gold_moins.setOnClickListener(this);
        btn_generate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One listener serves all five buttons; any other id is ignored.
        switch (v.getId()) {

            case R.id.bt_gold_moins:
                decrementGold(et_gold, 10000);
                break;
            case R.id.bt_gold_plus:
                incrementGold(et_gold, 10000);
                break;

            case R.id.bt_gems_moins:
                decrementGems(et_gems, 50000);
                break;
            case R.id.bt_gems_plus:
                incrementGems(et_gems, 50000);
                break;
            case R.id.btnGenerate:
                generate();
                break;
            default:
                break;


        }

    }

    private void generate() {

        // Reads the visible text rather than the counters, so a hand-edited value is what gets
        // forwarded.
        st_gems = et_gems.getText().toString();
        st_gold = et_gold.getText().toString();

        Intent i = new Intent(getApplicationContext(), LoadingActivity.class);
        i.putExtra(USER_EMAIL, st_player);
        i.putExtra(USER_GEMS, st_gems);
        i.putExtra(USER_GOLD, st_gold);

        // The next activity starts whether or not an ad was ready.
        showInterstitial();

        startActivity(i);

    }


    private void incrementGems(EditText et, Integer i) {

        // Adds only while below the maximum; for example 450000 plus 50000 gives 500000, and a
        // further click leaves it unchanged.
        if (GEMS_VALUE < GEMS_MAX_VALUE) {
            GEMS_VALUE = GEMS_VALUE + i;
            et.setText("" + GEMS_VALUE);

        }
        // At the maximum the plus icon switches to its disabled look.
        if (GEMS_VALUE >= GEMS_MAX_VALUE) {
            bt_gems_plus.setImageResource(R.drawable.bt_disabled_plus);

        }
        // Once the counter is above one step, that is at 100000 or more, the minus icon gets its
        // normal look back.
        if (GEMS_VALUE > i) {
            bt_gems_moins.setImageResource(R.drawable.but_moins);
        }

    }

    private void decrementGems(EditText et, Integer i) {

        // Subtracts only while above the minimum; for example 100000 minus 50000 gives 50000, and
        // a further click leaves it unchanged.
        if (GEMS_VALUE > GEMS_MIN_VALUE) {
            GEMS_VALUE = GEMS_VALUE - i;
            et.setText("" + GEMS_VALUE);

        }

        // At the minimum the minus icon switches to its disabled look.
        if (GEMS_VALUE <= GEMS_MIN_VALUE) {
            bt_gems_moins.setImageResource(R.drawable.bt_disabled_moins);

        }

        // The plus icon is restored only while the counter stays above one step, so reaching 50000
        // does not restore it.
        if (GEMS_VALUE > i) {
            bt_gems_plus.setImageResource(R.drawable.but_plus);
        }

    }

    private void incrementGold(EditText et, Integer i) {

        // Same stepping as the gems counter, in steps of 10000 up to 100000.
        if (GOLD_VALUE < GOLD_MAX_VALUE) {
            GOLD_VALUE = GOLD_VALUE + i;
            et.setText("" + GOLD_VALUE);
        }
        if (GOLD_VALUE >= GOLD_MAX_VALUE) {
            bt_gold_plus.setImageResource(R.drawable.bt_disabled_plus);
        }
        if (GOLD_VALUE > i) {
            bt_gold_moins.setImageResource(R.drawable.but_moins);
        }

    }

    /**
     * Steps gold down toward 10000 and updates the icons the same way decrementGems does.
     */
    private void decrementGold(EditText et, Integer i) {

        if (GOLD_VALUE > GOLD_MIN_VALUE) {
            GOLD_VALUE = GOLD_VALUE - i;
            et.setText("" + GOLD_VALUE);
        }
        if (GOLD_VALUE <= GOLD_MIN_VALUE) {
            bt_gold_moins.setImageResource(R.drawable.bt_disabled_moins);
        }

        if (GOLD_VALUE > i) {
            bt_gold_plus.setImageResource(R.drawable.but_plus);
        }

    }

    private void prepareAds() {

        // The native ad is requested at once; the interstitial is only loaded here and shown later
        // from generate.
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
                // Reloads after each close so a later generate can show a fresh interstitial.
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
        // Skips the show when the interstitial is missing or still loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
