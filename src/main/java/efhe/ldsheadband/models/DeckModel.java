/*
 * Binds one Deck to a list row, showing the deck's icon background and opening that deck when the
 * row is tapped. Load must run before a tap, because the click handler passes on whatever deck was
 * bound last.
 */
package efhe.ldsheadband.models;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import efhe.ldsheadband.R;
import efhe.ldsheadband.fragments.DisplayCard;
import efhe.ldsheadband.pojo.Deck;

public class DeckModel extends RecyclerView.ViewHolder implements View.OnClickListener{
	private ImageView deckImage;
	private LinearLayout imageRounded;
	private TextView title;
	private Deck deck;
	private Activity activity;

	public DeckModel(View view, Activity myActivity) {
		super(view);
		deckImage = view.findViewById(R.id.deck_ic);
		this.activity = myActivity;
		view.setOnClickListener(this);
	}

	public void Load( Deck myDeck){
		deck = myDeck;
		deckImage.setBackground(myDeck.getIconBackground());
	}

	@Override
	public void onClick(View view) {
		// Swaps the container's fragment for a card view of the bound deck. The back stack entry
		// lets the back button return to the previous fragment.
		activity.getFragmentManager().beginTransaction()
				.replace(R.id.container, new DisplayCard(deck))
				.addToBackStack("main")
				.commit();
	}
}
