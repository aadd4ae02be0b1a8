package efhe.ldsheadband.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import efhe.ldsheadband.R;
import efhe.ldsheadband.pojo.Card;
import efhe.ldsheadband.pojo.Deck;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Warnings are suppressed for the whole class, including the deprecated FloatMath call.
 */
@SuppressWarnings("ALL")
public class DisplayCard extends Fragment implements SensorEventListener {

    private Sensor sensor;
    private SensorManager m_sensor_manager;

    private long mShakeTimestamp;
    private int mShakeCount = 0;

    /**
     * A shake counts once the total acceleration exceeds 1.6 g, since the resting reading is about
     * 1 g.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 1.6f;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 500;
    /**
     * After a penalty, a new shake only counts when more than 2000 ms have passed since the last
     * strong reading.
     */
    private static final int LAST_SHAKE = 2000;

    private Deck deck;
    private TextView cardNameTV;
    private MediaPlayer mp;
    private MediaPlayer mp2;

    private Card card;
    private int score;
    private int points;
    private int penalty;
    private Timer timer;
    /**
     * CheckIfGameOver runs once a second, so 90 seconds gives about 91 ticks before the score
     * screen opens.
     */
    private int gameTime = 90;        // this is gametime set in seconds
    /**
     * These start values never match a real card index, so the first draw is never held back.
     */
    private int currentCard = 999;
    private int previousCard = 998;


    public DisplayCard() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * This constructor keeps the deck only in a field, so a fragment rebuilt by the system has a
     * null deck.
     */
    @SuppressLint("ValidFragment")
    public DisplayCard(Deck deck) {
        this.deck = deck;
    }

    // Automatically called when you create the fragments view
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set our view by the fragment_display_card layout
        View rootView = inflater.inflate(R.layout.fragment_display_card,
                container, false);

        // Set font
        String fontPath = "fonts/Aero_2.ttf";
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), fontPath);

        // Get the first card from the deck
        card = deck.getCards().get(0);

        // Set the cardName textView
        cardNameTV = rootView.findViewById(R.id.displayCardName_TV);
        cardNameTV.setTypeface(font);
        // This first draw adds 10 points, so a game starts with a score of 10 before score is set
        // back to 0 below.
        NextCardToDisplay();
        // The colours come from the drawn card; every card of a deck has the deck's colours.
        cardNameTV.setTextColor(card.getTextColor());
        cardNameTV.setBackground(card.getCardColor());
        mp = MediaPlayer.create(getActivity().getBaseContext(), R.raw.blop1);
        mp2 = MediaPlayer.create(getActivity().getBaseContext(), R.raw.error);


        // Each card shown adds 10 points and each shake penalty subtracts 2.
        score = 0;
        points = 10;
        penalty = -2;

        // Allows the screen to change to the next card
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mp.start();
                    NextCardToDisplay();
                }
                return true;
            }
        });

        // Setup sensor manager and sensor type
        m_sensor_manager = (SensorManager) getActivity().getBaseContext().getSystemService(Context.SENSOR_SERVICE);
        // This throws if the device has no accelerometer, because get(0) is called on an empty
        // list.
        sensor = m_sensor_manager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
        m_sensor_manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Creates a new timer that ticks every second and counts down the game time
        timer = new Timer();
        // The timer runs off the main thread, so CheckIfGameOver and the fragment switch also run
        // there.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                CheckIfGameOver();
            }

        }, 0, 1000);

        return rootView;
    }

    // Method that handles generating a random card from deck.getCards() and assigning it to the textview
    private void NextCardToDisplay(){
        Random rand = new Random();
        // Gives an index from 0 to size - 1, and an empty deck makes nextInt throw.
        int randomNum = rand.nextInt(deck.getCards().size());
        currentCard = randomNum;

        // The while loop is to ensure that when get next card is activated that the current card
        // and the previous card are not the same
        while (currentCard == previousCard){
            randomNum = rand.nextInt(deck.getCards().size());
            currentCard = randomNum;
        }

        card = deck.getCards().get(randomNum);
        cardNameTV.setText(card.getName());
        score += points;

        previousCard = currentCard;
    }

    // Checks if the timer has gone to zero, if yes then stop the timer and take us to
    // the score fragment, if not then decrement the timer
    private void CheckIfGameOver(){
        // The check for zero comes before the decrement, so the last tick is spent on the switch
        // to DisplayScore.
        if (gameTime == 0){
            timer.cancel();
            timer.purge();
            DisplayScoreFragment(score);
        }
        else{
            gameTime--;
        }
    }

    // When game is over then came here which displays the score
    private void DisplayScoreFragment(int score){
        // The listener is removed before the switch so shakes no longer change the score.
        m_sensor_manager.unregisterListener(this);
        // The game is added to the back stack under "cardDisplay", so DisplayScore can pop back to
        // the "main" entry.
        getFragmentManager().beginTransaction().replace(R.id.container, new DisplayScore(score)).addToBackStack("cardDisplay").commitAllowingStateLoss();
    }

    //Handles the shake manipulation
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (sensor != null) {

            // Get the x, y, and z axis values
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            final float currentDataX = x / SensorManager.GRAVITY_EARTH;
            final float currentDataY = y / SensorManager.GRAVITY_EARTH;
            final float currentDataZ = z / SensorManager.GRAVITY_EARTH;
            // The magnitude is measured in units of g, so holding the phone still gives about 1
            // whatever its angle.
            float acceleration = FloatMath.sqrt(currentDataX * currentDataX + currentDataY * currentDataY + currentDataZ * currentDataZ);

            if (acceleration > SHAKE_THRESHOLD_GRAVITY ) {
                final long now = System.currentTimeMillis();

                // Allow another skip once two seconds have passed since the last shake
                if (mShakeTimestamp + LAST_SHAKE < now) {
                    mShakeCount = 0;
                }

                // Play the error sound and show a random card as a penalty
                if (mShakeCount == 0) {
                    mp2.start();
                    Random rand = new Random();
                    int randomNum = rand.nextInt(deck.getCards().size());
                    Card tempCard = deck.getCards().get(randomNum);

                    cardNameTV.setText(tempCard.getName());
                    score += penalty;
                    mShakeCount++;
                }
                mShakeTimestamp = now;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onResume() {
        super.onResume();
        m_sensor_manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shakes are ignored while paused, but the timer still runs.
        m_sensor_manager.unregisterListener(this);
        mp.stop();
        // A stopped player must be prepared again before the next tap can start it.
        try {
            mp.prepare();
        } catch (IOException e) {
            // The next tap then plays no sound.
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        m_sensor_manager.unregisterListener(this);
        mp.stop();
        mp.release();
        mp2.release();
        // The countdown is stopped so it cannot switch fragments after this one has left its
        // activity.
        timer.cancel();
        timer.purge();
    }

}
