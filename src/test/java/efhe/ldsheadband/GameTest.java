/*
 * Drives the real app under Robolectric from its launcher activity, as a player's touches and
 * accelerometer readings would. Each test gets a fresh activity from setUp, with media info and an
 * accelerometer registered, and tearDown destroys it. Helpers read and set the fragments' private
 * fields by name through reflection, so renaming those fields breaks these tests. The main looper
 * is idled after each action so that posted work and fragment transactions run before anything is
 * asserted.
 */
package efhe.ldsheadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import efhe.ldsheadband.fragments.DisplayCard;
import efhe.ldsheadband.fragments.DisplayScore;
import efhe.ldsheadband.fragments.Game_Frag;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The game from its launcher, as a player starts it: menu, round, shake penalty, score screen, way back. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Kept so tests can pause, resume, save state and stop the same activity mid-game.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Its shadow both delivers synthetic readings and reports whether a fragment still listens.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * ShadowMediaPlayer needs media info for a data source before a player uses it; the key is the
     * resource URI built from the package and the raw id.
     */
    @Before
    public void setUp() {
        // The host's part: media info for the two sounds, and an accelerometer
        for (int id : new int[] {R.raw.blop1, R.raw.error}) {
            // MediaInfo(100, 0) gives each sound a 100 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://efhe.ldsheadband/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // setup() runs the activity up to resumed, so the menu fragment is already added.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sensorManager = activity.getBaseContext().getSystemService(SensorManager.class);
        // The sensor is registered before any round opens, so a round finds it when it asks for an
        // accelerometer.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        idle();
    }

    @After
    public void tearDown() {
        // Finishing the lifecycle here lets each test start from a new activity.
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsTheDeckMenuInTheGameFont() {
        assertTrue(screen() instanceof Game_Frag);
        TextView title = activity.findViewById(R.id.gameFragTitle);
        assertEquals("fonts/Aero_2.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        RecyclerView menu = activity.findViewById(R.id.main_menu_view);
        // Three decks, at adapter positions 0, 1 and 2, which openDeck uses.
        assertEquals(3, menu.getAdapter().getItemCount());
        // Robolectric's screen is 320 dp wide: two cards of 100 dp with 6 dp on each side fit
        assertEquals(2, ((GridLayoutManager) menu.getLayoutManager()).getSpanCount());
        View icon = menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.deck_ic);
        assertEquals(R.drawable.ic_new_testament, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "w640dp")
    public void aWiderScreenHoldsMoreColumns() {
        RecyclerView menu = activity.findViewById(R.id.main_menu_view);
        // Each card takes 100 + 6 + 6 = 112 dp, and 640 / 112 is about 5.7, so 5 columns; at 320
        // dp, 2.86 rounds down to 2.
        assertEquals(5, ((GridLayoutManager) menu.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pickingADeckShowsOneOfItsCardsInItsColours() throws Exception {
        // Position 1 is the deck whose names come from the Book of Mormon array.
        DisplayCard round = openDeck(1);
        TextView card = round.getView().findViewById(R.id.displayCardName_TV);
        assertTrue(cards(R.array.book_of_mormon_books).contains(card.getText().toString()));
        assertEquals(activity.getColor(R.color.book_of_mormon_deck_text_color), card.getCurrentTextColor());
        assertEquals(R.drawable.deck_blue_mormon, shadowOf(card.getBackground()).getCreatedFromResId());
        assertEquals(0, score(round));
        // The deck is Serializable, as a Bundle or an object stream takes it
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(ReflectionHelpers.getField(round, "deck"));
    }

    @Test
    public void liftingAFingerPlaysBlopAndShowsAnotherCardForTenPoints() {
        DisplayCard round = openDeck(1);
        TextView card = round.getView().findViewById(R.id.displayCardName_TV);
        List<String> deck = cards(R.array.book_of_mormon_books);
        // Every lift must change the shown name, so the next card never repeats the current one;
        // after the third lift the score is 30.
        for (int i = 1; i <= 100; i++) {
            String before = card.getText().toString();
            lift(round);
            assertNotEquals(before, card.getText().toString());
            assertTrue(deck.contains(card.getText().toString()));
            assertEquals(10 * i, score(round));
        }
        // After a pause, a lift still plays the blop, on a player that fails a call in a wrong state
        shadowOf(player(round, "mp")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The pause and resume exercise whatever the fragment does with its player across those
        // callbacks.
        controller.pause().resume();
        lift(round);
        // Under EMULATE, a start in a wrong state would not leave the player STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(round, "mp")).getState());
    }

    @Test
    @Config(instrumentedPackages = "efhe.ldsheadband.fragments") // its System.currentTimeMillis follows the host's clock
    public void aShakeShowsARandomCardAndCostsTwoPointsOnceUntilTwoQuietSeconds() {
        DisplayCard round = openDeck(2);
        // One lift gives 10; a 1 g reading is gravity alone, so no penalty and the error sound
        // stays only prepared.
        lift(round);
        shake(1.0f);
        assertEquals(10, score(round));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player(round, "mp2")).getState());

        // A 2 g reading counts as a shake: 10 drops to 8, the error sound starts and a new card is
        // drawn from deck 2.
        shake(2.0f);
        assertEquals(8, score(round));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(round, "mp2")).getState());
        TextView card = round.getView().findViewById(R.id.displayCardName_TV);
        assertTrue(cards(R.array.books_of_the_new_testament).contains(card.getText().toString()));

        // Strong readings less than 2 seconds apart belong to the same shake
        shake(2.0f);
        // Readings at 0, 1.5 and 3 s are each under 2 s after the last, so none costs points.
        later(Duration.ofMillis(1500));
        shake(2.0f);
        later(Duration.ofMillis(1500));
        shake(2.0f);
        assertEquals(8, score(round));

        // 2.1 s of quiet passes, so the next strong reading is a new shake: 8 drops to 6.
        later(Duration.ofMillis(2100));
        shake(2.0f);
        assertEquals(6, score(round));
    }

    @Test
    public void theCountdownEndsTheRoundOnTheScoreScreenWithItsScore() throws Exception {
        DisplayCard round = openDeck(0);
        // Three lifts make 30 and one shake costs 2, so the score screen shows 28.
        lift(round);
        lift(round);
        lift(round);
        shake(2.0f);
        DisplayScore score = endRound(round);
        assertEquals("28", ((TextView) score.getView().findViewById(R.id.score_TV)).getText().toString());
        assertFalse(shadowOf(sensorManager).hasListener(round));
    }

    @Test
    public void theCountdownEndsTheRoundWhileTheAppIsInTheBackground() throws Exception {
        DisplayCard round = openDeck(0);
        // The round ends after state is saved and the activity is stopped; the test passes only if
        // the switch to the score screen still happens.
        controller.pause().saveInstanceState(new Bundle()).stop();
        endRound(round);
        controller.restart().resume();
        assertTrue(screen() instanceof DisplayScore);
    }

    @Test
    public void liftingAFingerOnTheScoreScreenPlaysBlopAndReturnsToTheMenu() throws Exception {
        DisplayScore score = endRound(openDeck(0));
        // A lift on the score screen starts its own blop player; idling then runs the switch back
        // to the menu.
        lift(score);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(score, "mp")).getState());
        idle();
        assertTrue(screen() instanceof Game_Frag);
    }

    @Test
    public void backDuringARoundReturnsToTheMenuAndStopsTimerSensorAndSound() {
        DisplayCard round = openDeck(0);
        lift(round);
        // Robolectric's ShadowActivity only finishes on Back: run the framework's own onBackPressed
        Shadow.directlyOn(activity, Activity.class, "onBackPressed");
        idle();
        assertTrue(screen() instanceof Game_Frag);
        assertFalse(shadowOf(sensorManager).hasListener(round));
        // END means the round's player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(round, "mp")).getState());
        Timer timer = ReflectionHelpers.getField(round, "timer");
        // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, so a
        // successful schedule reaches the AssertionError.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            throw new AssertionError("the round's timer still runs");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no more tasks
        }
    }

    /**
     * Clicks the deck's item view, which must already be laid out, then idles so the round
     * replaces the menu.
     */
    private DisplayCard openDeck(int position) {
        RecyclerView menu = activity.findViewById(R.id.main_menu_view);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return (DisplayCard) screen();
    }

    /** Lets the real countdown tick once more from zero, then runs the switch it posts. */
    private DisplayScore endRound(DisplayCard round) throws InterruptedException {
        // With gameTime at 0 the next tick of the round's own timer ends it; that timer runs on a
        // real thread, so the loop sleeps real time, up to 100 × 50 ms = 5 s.
        ReflectionHelpers.setField(round, "gameTime", 0);
        for (int i = 0; i < 100 && !(screen() instanceof DisplayScore); i++) {
            Thread.sleep(50);
            idle();
        }
        // If no switch happened in time, this cast fails the test.
        return (DisplayScore) screen();
    }

    /**
     * The container always holds the screen currently shown.
     */
    private Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private List<String> cards(int arrayId) {
        return Arrays.asList(activity.getResources().getStringArray(arrayId));
    }

    private static int score(DisplayCard round) {
        return ReflectionHelpers.getField(round, "score");
    }

    private static MediaPlayer player(Fragment fragment, String name) {
        return ReflectionHelpers.getField(fragment, name);
    }

    /**
     * Only ACTION_UP is sent, at (10, 10); the screens act on the lift alone.
     */
    private static void lift(Fragment screen) {
        screen.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * g is scaled by standard gravity on the y axis, so 2.0 gives about 19.6 m/s² with x and z at
     * zero.
     */
    private void shake(float g) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[] {0f, g * SensorManager.GRAVITY_EARTH, 0f})
                .build());
    }

    /**
     * Advances the main looper's clock by time, running each task that falls due.
     */
    private static void later(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Runs tasks already due without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
