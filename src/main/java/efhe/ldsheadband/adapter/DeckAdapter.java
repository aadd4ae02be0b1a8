package efhe.ldsheadband.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import efhe.ldsheadband.R;
import efhe.ldsheadband.models.DeckModel;
import efhe.ldsheadband.pojo.Deck;

import java.util.ArrayList;

// Extends the Adapter class to RecyclerView.Adapter
// and implement the unimplemented methods
public class DeckAdapter extends RecyclerView.Adapter<DeckModel> {
    /**
     * The activity is passed to every DeckModel so each card view can act on the host screen.
     */
    private Activity activity;
    private ArrayList<Deck> decks;

    // Provide a suitable constructor (depends on the kind of decks)
    public DeckAdapter(ArrayList<Deck> decks, Activity activity) {
        // The list is held by reference, so changes to it only show after the adapter is notified.
        this.decks = decks;
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    // Inflate the layout, initialize the View Holder
    @Override
    public DeckModel onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deck_recycle_view, parent, false);

        // Every row uses the same deck_recycle_view layout, because viewType is never checked.
        return new DeckModel(v, activity);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DeckModel deckViewModel, int i) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        deckViewModel.Load(decks.get(i));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list shows no decks, and a null list would throw here.
        return decks.size();
    }



}
