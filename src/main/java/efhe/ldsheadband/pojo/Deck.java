/*
 * Holds a named set of cards built from a string array. Every card gets the same background
 * drawable and text color. Each constructor stores the colors before calling MakeDeck. Both
 * drawables are transient, so they are not serialized and come back null after restoring.
 */
package efhe.ldsheadband.pojo;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class Deck implements Serializable {
	private ArrayList<Card> cards;
	private transient Drawable cardColor;
	private String deckTitle;
	private int textColor;
	private transient Drawable iconBackground;

	/**
	 * Leaves the title and the icon background null.
	 */
	public Deck(String[] cardsArray, Drawable cardColor, int textColor) {
		this.cardColor = cardColor;
		this.textColor = textColor;
		// Load Cards with card and text Color
		MakeDeck(cardsArray);
	}

	public Deck(String[] cardsArray, Drawable cardColor, int textColor, String deckTitle) {
		this.cardColor = cardColor;
		this.textColor = textColor;
		this.deckTitle = deckTitle;
		// Load Cards with card and text Color
		MakeDeck(cardsArray);
	}

	/**
	 * Sets the icon background but not the title.
	 */
	public Deck(String[] cardArray, Drawable iconBackground, Drawable cardColor, int textColor) {
		this.cardColor = cardColor;
		this.textColor = textColor;
		this.iconBackground = iconBackground;
		// Load Cards with card and text Color
		MakeDeck(cardArray);
	}

	/**
	 * Each card takes the current color fields, so the colors must be set first. An empty array
	 * gives an empty list, and a null array throws NullPointerException.
	 */
	private void MakeDeck(String[] cardsArray) {
		cards = new ArrayList<>();

		for (int i = 0; i < cardsArray.length; i++) {
			Card tempCard = new Card();
			tempCard.setName(cardsArray[i]);
			tempCard.setCardColor(cardColor);
			tempCard.setTextColor(textColor);

			cards.add(tempCard);
		}
	}

	public Drawable getIconBackground() {
		return this.iconBackground;
	}

	public void setIconBackground(Drawable iconBackground) {
		this.iconBackground = iconBackground;
	}

	public ArrayList<Card> getCards() {
		return cards;
	}

	public void setCards(ArrayList<Card> cards) {
		this.cards = cards;
	}

	public Drawable getCardColor() {
		return cardColor;
	}

	/**
	 * Only this field changes; cards that were already built keep the color they were given.
	 */
	public void setCardColor(Drawable cardColor) {
		this.cardColor = cardColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getDeckTitle() {
		return deckTitle;
	}

	public void setDeckTitle(String deckTitle) {
		this.deckTitle = deckTitle;
	}
}
