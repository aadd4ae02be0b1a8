/*
 * Holds one card's display data: a name, a background drawable and a text colour as an int. The
 * drawable is transient, so a serialized card keeps only its name and text colour.
 */
package efhe.ldsheadband.pojo;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class Card implements Serializable {
	private String name;
	private transient Drawable cardColor;
	private int textColor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Drawable getCardColor() {
		return cardColor;
	}

	public void setCardColor(Drawable cardColor) {
		this.cardColor = cardColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
