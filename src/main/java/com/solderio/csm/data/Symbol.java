/*
 * Holds a symbol's display data. The description is kept as raw HTML, and a drawable resource id
 * is set separately.
 */
package com.solderio.csm.data;

import android.text.Html;
import android.text.Spanned;

public class Symbol {

	public String iconImageName;
	public String shortDesc;
	public String color;
	public int modelId;
	public boolean selected;

	String desc;

	/**
	 * Stays 0 until setSymbolDrawableId is called.
	 */
	int drawableId;


	public Symbol(String desc) {
		this.desc = desc;
	}

	public int getSymbolDrawableId() {
		return drawableId;
	}

	public void setSymbolDrawableId(int iconDrawable) {
		this.drawableId = iconDrawable;
	}

	/**
	 * Parses the HTML again on each call. A null description gives null.
	 */
	public Spanned getDesc() {
		Spanned res = null;
		if (desc != null) {
			res = Html.fromHtml(desc);
		}
		return res;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "["+iconImageName+"|"+shortDesc+"]";
	}
}
