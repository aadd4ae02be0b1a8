/*
 * Shows the final score of a round in the custom font. When a touch is released, it plays a blop
 * sound and pops the fragment back stack up to and including the entry named "main". The score
 * comes in through the constructor, and the sound player created with the view is released on
 * detach.
 */
package efhe.ldsheadband.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import efhe.ldsheadband.R;

public class DisplayScore extends Fragment {

    /**
     * Set only by the one-argument constructor; with the empty constructor it stays 0, and 0 is
     * displayed.
     */
    private int score;
    private MediaPlayer mp;

    public DisplayScore() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public DisplayScore(int score) {
        this.score = score;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set our view by the fragment_display_score layout
        View rootView = inflater.inflate(R.layout.fragment_display_score,
                container, false);

        // Set font
        String fontPath = "fonts/Aero_2.ttf";
        // Font My TextView
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), fontPath);

        // Tells the user their score
        TextView score_TV = rootView.findViewById(R.id.score_TV);
        TextView scoreTitleTV = rootView.findViewById(R.id.textView3);
        score_TV.setTypeface(font);
        scoreTitleTV.setTypeface(font);

        // Appending an empty string turns the int into text; setText with a bare int would treat
        // it as a string resource id.
        score_TV.setText(score + "");
        mp = MediaPlayer.create(getActivity().getBaseContext(), R.raw.blop1);

        // When user touches the screen then it will go back to the home screen
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP){
                    mp.start();
                    getActivity().getFragmentManager().popBackStack("main", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                // Consuming every event, including ACTION_DOWN, keeps the gesture coming to this
                // listener so the ACTION_UP branch can run.
                return true;
            }

        });


        return rootView;
    }

    @Override
    public void onDetach() {
        mp.stop();
        mp.release();
        super.onDetach();
    }
}
