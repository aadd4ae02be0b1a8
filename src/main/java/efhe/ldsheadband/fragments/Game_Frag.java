package efhe.ldsheadband.fragments;

import android.app.Fragment;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import efhe.ldsheadband.BuildConfig;
import efhe.ldsheadband.R;
import efhe.ldsheadband.adapter.DeckAdapter;
import efhe.ldsheadband.pojo.Deck;

import java.util.ArrayList;

public class Game_Frag extends Fragment {
    private RecyclerView recyclerView;

    private GridLayoutManager mLayoutManager;
    private ArrayList<Deck> decks;

    private MediaPlayer mp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_game,
                container, false);

        String fontPath = "fonts/Aero_2.ttf";

        // Font My TextView
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), fontPath);

        // Sets the title label for the game fragment
        TextView titleTEXT = rootView.findViewById(R.id.gameFragTitle);
        titleTEXT.setTypeface(font);

        mp = MediaPlayer.create(getActivity().getBaseContext(), R.raw.blop1);

        // Creates a list of different decks the user can choose to play
        decks = MakeDecks();

        recyclerView = rootView.findViewById(R.id.main_menu_view);
        // The grid starts at one column until the first layout gives a real width.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);

        // Once laid out, fit as many card columns as the view width allows
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed at once so later layouts do not reset the span
                        // count again.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int viewWidth = recyclerView.getMeasuredWidth();
                        // Each column needs the card width plus a margin on both sides.
                        float cardViewWidth = getResources().getDimension(R.dimen.card_width) + getResources().getDimension(R.dimen.card_margin)*2;
                        // For example, 1080 px over 340 px per card gives 3 columns. A view
                        // narrower than one card gives 0 columns, which GridLayoutManager rejects.
                        int newSpanCount = (int) Math.floor(viewWidth / cardViewWidth);
                        mLayoutManager.setSpanCount(newSpanCount);
                        mLayoutManager.requestLayout();
                    }
                });


        recyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        DeckAdapter adapter = new DeckAdapter(decks, getActivity());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    private ArrayList<Deck> MakeDecks(){
        ArrayList<Deck> tempDecks = new ArrayList<>();

        String[] cardArray;
        Drawable drawable;
        int color;

        // All four lists must have the same order and at least as many entries as the card array
        // list, because one index reads every list.
        ArrayList<Integer> deckArray = GetDeckArray(BuildConfig.IS_FREE);
        ArrayList<Integer> deckAssets = GetDeckAssets(BuildConfig.IS_FREE);
        ArrayList<Integer> deckTextColor = GetDeckTextColor(BuildConfig.IS_FREE);
        ArrayList<Integer> deckIconArray = GetDeckIconArray(BuildConfig.IS_FREE);

        /**
         * Methods in the loop are helpful for when adding more decks
         */
        for (int i = 0; i < deckArray.size(); i++)
        {
            // Entry i of each list is read together to build one deck.
            cardArray = getResources().getStringArray(deckArray.get(i));

            // In the paid build the asset list has nine entries, and the three decks read the first
            // three.
            drawable = ContextCompat.getDrawable(getActivity(), deckAssets.get(i));

            color = getResources().getColor(deckTextColor.get(i));

            Drawable iconBackground = ContextCompat.getDrawable(getActivity(), deckIconArray.get(i));

            tempDecks.add(MakeDecksForView(cardArray, iconBackground, drawable, color));
        }

        return tempDecks;
    }

    // Method will store all of the drawable for the card icons on the home page
    private ArrayList<Integer> GetDeckIconArray(boolean isFree)
    {
        ArrayList<Integer> tempDeckIconArray = new ArrayList<Integer>();

        // The free build shows three decks, and its icon order must match GetDeckArray.
        if (isFree) {
            tempDeckIconArray.add(R.drawable.ic_callings);
            tempDeckIconArray.add(R.drawable.ic_bom);
            tempDeckIconArray.add(R.drawable.ic_new_testament);
        }

        else {
            tempDeckIconArray.add(R.drawable.ic_callings);
            tempDeckIconArray.add(R.drawable.ic_bom);
            tempDeckIconArray.add(R.drawable.ic_new_testament);
        }

        return tempDeckIconArray;
    }

    // Method will store all of the card arrays
    private ArrayList<Integer> GetDeckArray(boolean isFree) {
        ArrayList<Integer> tempDeckCardArray = new ArrayList<Integer>();

        // If the user downloaded the free apk then only allow them the free decks, else allow them all
        if (isFree){
            tempDeckCardArray.add(R.array.callings_in_the_lds_church);
            tempDeckCardArray.add(R.array.book_of_mormon_books);
            tempDeckCardArray.add(R.array.books_of_the_new_testament);
        }

        else{
            tempDeckCardArray.add(R.array.callings_in_the_lds_church);
            tempDeckCardArray.add(R.array.book_of_mormon_books);
            tempDeckCardArray.add(R.array.books_of_the_new_testament);
        }

        return tempDeckCardArray;
    }

    // Method will store all of the card text color for each of the decks
    private ArrayList<Integer> GetDeckTextColor(boolean isFree) {
        ArrayList<Integer> tempDeckTextColor = new ArrayList<Integer>();

        if(isFree){
            tempDeckTextColor.add(R.color.callings_text_color);
            tempDeckTextColor.add(R.color.book_of_mormon_deck_text_color);
            tempDeckTextColor.add(R.color.bible_text_color);
        }

        else{
            tempDeckTextColor.add(R.color.callings_text_color);
            tempDeckTextColor.add(R.color.book_of_mormon_deck_text_color);
            tempDeckTextColor.add(R.color.bible_text_color);
        }

        return tempDeckTextColor;
    }

    // Method will store all of the card drawable assets for each of the decks
    private ArrayList<Integer> GetDeckAssets(boolean isFree) {
        ArrayList<Integer> tempDeckAssets = new ArrayList<Integer>();

        // If the user downloaded the free apk then only allow them the free decks, else allow them all
        if(isFree){
            tempDeckAssets.add(R.drawable.deck_green);
            tempDeckAssets.add(R.drawable.deck_blue_mormon);
            tempDeckAssets.add(R.drawable.deck_parchment);
        }

        // Paid versions
        else{
            tempDeckAssets.add(R.drawable.deck_blue_mormon);
            tempDeckAssets.add(R.drawable.deck_parchment);
            tempDeckAssets.add(R.drawable.deck_fusia);

            tempDeckAssets.add(R.drawable.deck_green);
            tempDeckAssets.add(R.drawable.deck_orange);
            tempDeckAssets.add(R.drawable.deck_prups);

            tempDeckAssets.add(R.drawable.deck_red);
            tempDeckAssets.add(R.drawable.deck_teal);
            tempDeckAssets.add(R.drawable.deck_yellow);
        }

        return tempDeckAssets;
    }

    // Method will make the temporary decks which will then be added to the decks arraylist and then
    // passed into the adapter to build the view
    private Deck MakeDecksForView(String[] cardArray, Drawable iconBackground, Drawable drawable, int color){
        return new Deck(cardArray, iconBackground, drawable, color);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The click sound plays as this menu detaches, not on a tap.
        mp.start();
    }
}
