/*
 * Drives the app's screens in Robolectric from the launcher activity onward, building each screen
 * from the intent its predecessor started, so values typed or stepped earlier are checked where
 * they arrive. The helpers chain MainActivity, SecondActivity, LoadingActivity and ResultAcitivity
 * in that order, and waitUntil lets screens that update from their own thread finish. The expected
 * numbers rest on the second screen opening with gems at 50000 and gold at 10000, and on each plus
 * press adding one step.
 */
package com.syrerix.lucky.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens from the app's start, joined as the manifest and their intents join them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * main() types this on the first screen, and later screens are checked for the same value.
     */
    private static final String EMAIL = "player@example.com";

    @Test
    public void startOpensTheFirstScreen() throws Exception {
        assertTrue(Start.launch() instanceof MainActivity);
    }

    @Test
    public void emailTypedFirstIsHandedOn() throws Exception {
        Activity main = main();
        // peekNextStartedActivity leaves the intent queued, so next() below can still take it and
        // build SecondActivity from it.
        assertEquals(EMAIL, shadowOf(main).peekNextStartedActivity().getStringExtra("com.subaysurfers.email"));

        Activity second = next(main, SecondActivity.class);
        second.findViewById(R.id.btnGenerate).performClick();
        // Pressing btnGenerate shows the email travelling on under SecondActivity.USER_EMAIL.
        assertEquals(EMAIL, shadowOf(second).getNextStartedActivity().getStringExtra(SecondActivity.USER_EMAIL));
    }

    @Test
    public void gemsStepBetweenBounds() throws Exception {
        // Gems move in steps of 50000 up to 500000, so steps() presses plus nine times before
        // reaching the cap.
        steps(second(), R.id.et_gems, R.id.bt_gems_plus, R.id.bt_gems_moins, 50000, 500000);
    }

    @Test
    public void goldStepsBetweenBounds() throws Exception {
        steps(second(), R.id.et_gold, R.id.bt_gold_plus, R.id.bt_gold_moins, 10000, 100000);
    }

    @Test
    public void generateSendsEmailGemsAndGold() throws Exception {
        Intent toLoading = shadowOf(generate()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), toLoading.getComponent().getClassName());
        assertEquals(EMAIL, toLoading.getStringExtra(SecondActivity.USER_EMAIL));
        // generate() presses plus once from the start, giving 50000 + 50000 gems and 10000 + 10000
        // gold, compared as text.
        assertEquals("100000", toLoading.getStringExtra(SecondActivity.USER_GEMS));
        assertEquals("20000", toLoading.getStringExtra(SecondActivity.USER_GOLD));
    }

    @Test
    public void loadingEndsUnverified() throws Exception {
        Activity loading = next(generate(), LoadingActivity.class);
        TextView progress = loading.findViewById(R.id.tv_progress);
        View result = loading.findViewById(R.id.linearResult);
        // The result block stays hidden until the screen's background work is done.
        assertEquals(View.GONE, result.getVisibility());

        // Waiting for this message proves the email reached LoadingActivity before the run ends.
        waitUntil(() -> progress.getText().toString().equals("Attemping Connection for " + EMAIL + "..."));
        waitUntil(() -> result.getVisibility() == View.VISIBLE);
        // The run ends in a failed verification, with the spinner hidden and the console log kept.
        assertEquals("Verification failed", progress.getText().toString());
        assertEquals("We are unable to verify you are human", text(loading, R.id.tv_coins));
        assertEquals(View.GONE, loading.findViewById(R.id.progressBar1).getVisibility());
        assertTrue(text(loading, R.id.tv_console).contains(">Validating....."));
    }

    @Test
    public void verificationOpensResultWithGemsAndGold() throws Exception {
        Activity loading = next(generate(), LoadingActivity.class);
        loading.findViewById(R.id.btnVerification).performClick();
        Intent toResult = shadowOf(loading).getNextStartedActivity();
        assertEquals(ResultAcitivity.class.getName(), toResult.getComponent().getClassName());
        // The same gems and gold are passed on, now under LoadingActivity's keys.
        assertEquals("100000", toResult.getStringExtra(LoadingActivity.USER_GEMS));
        assertEquals("20000", toResult.getStringExtra(LoadingActivity.USER_GOLD));
    }

    @Test
    public void resultShowsGemsAndGoldAtFullProgress() throws Exception {
        Activity result = finishedResult();
        assertEquals(View.GONE, result.findViewById(R.id.linear_progress).getVisibility());
        // Only the final percentage is checked, since finishedResult already waited for the done
        // block.
        assertTrue(text(result, R.id.tv_progress2).endsWith(" 100%"));
        assertEquals("100000 gems and 20000 gold have been added to your account!", text(result, R.id.tv_dialog_text));
    }

    @Test
    public void shareOffersTheScore() throws Exception {
        Activity result = finishedResult();
        result.findViewById(R.id.bt_dialog_button).performClick();

        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text matches the
        // tv_dialog_text wording.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("100000 gems and 20000 gold have been added to your account!", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share your score", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks one counter over its whole range. Minus at the start leaves it at step, so step is the
     * floor. Each plus adds step up to max with the minus art enabled. At max the plus art turns
     * disabled and a further press changes nothing. One minus then re-enables plus. For gems the
     * loop checks 100000, 150000 and so on up to 500000.
     */
    private static void steps(Activity second, int field, int plus, int minus, int step, int max) {
        second.findViewById(minus).performClick();
        assertEquals(String.valueOf(step), text(second, field));

        for (int value = 2 * step; value <= max; value += step) {
            second.findViewById(plus).performClick();
            assertEquals(String.valueOf(value), text(second, field));
            assertEquals(R.drawable.but_moins, art(second, minus));
        }
        // After the loop the value equals max, so plus must already show its disabled art.
        assertEquals(R.drawable.bt_disabled_plus, art(second, plus));
        second.findViewById(plus).performClick();
        assertEquals(String.valueOf(max), text(second, field));
        assertEquals(R.drawable.bt_disabled_plus, art(second, plus));

        second.findViewById(minus).performClick();
        assertEquals(String.valueOf(max - step), text(second, field));
        assertEquals(R.drawable.but_plus, art(second, plus));
    }

    /**
     * Launches the start screen, types EMAIL and presses btnNext; the started intent stays queued
     * on the returned activity for next() to take.
     */
    private static Activity main() throws Exception {
        Activity main = Start.launch();
        ((TextView) main.findViewById(R.id.et_email)).setText(EMAIL);
        main.findViewById(R.id.btnNext).performClick();
        return main;
    }

    private static Activity second() throws Exception {
        return next(main(), SecondActivity.class);
    }

    /** The second screen after one gems and one gold step, its btnGenerate pressed. */
    private static Activity generate() throws Exception {
        Activity second = second();
        second.findViewById(R.id.bt_gems_plus).performClick();
        second.findViewById(R.id.bt_gold_plus).performClick();
        second.findViewById(R.id.btnGenerate).performClick();
        return second;
    }

    /**
     * Runs generate, loading, verification and result in order, then waits for the done block,
     * which starts hidden, so callers get the finished screen.
     */
    private static Activity finishedResult() throws Exception {
        Activity loading = next(generate(), LoadingActivity.class);
        loading.findViewById(R.id.btnVerification).performClick();
        Activity result = next(loading, ResultAcitivity.class);
        View done = result.findViewById(R.id.linear_human_result);
        assertEquals(View.GONE, done.getVisibility());
        waitUntil(() -> done.getVisibility() == View.VISIBLE);
        return result;
    }

    /**
     * Takes and removes from's last started intent, checks that it names the expected screen, and
     * fully sets that screen up with the intent so its extras are read as on a device.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the screen's own thread run, handing its posts to the main looper, for up to a minute. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 100 ms make the minute, and the condition is checked before each sleep, so
        // an already true condition costs no wait.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Idling runs the posts that other threads queued on the main looper, which is where
            // view changes from the screen's thread arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int art(Activity activity, int id) {
        // Gives the drawable resource the ImageView's current image was created from, which tells
        // enabled and disabled button art apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
