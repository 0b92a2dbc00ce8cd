/*
 * Lays out a string as a row of scaled glyph images taken from a map keyed by one-character
 * strings, placed left to right from x 0. Children are rebuilt only when the text changes. The
 * group's size becomes the run's width, less the trailing gap, by the height of its tallest glyph.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * A string drawn glyph by glyph from one of the Assets glyph maps. Its width follows the text.
 */
public class ImageFont extends Group {
	HashMap<String, TextureRegionDrawable> mHash;
	float mScale = 1;
	int space = 0;
	int maxLength = Integer.MAX_VALUE;
	String mText = "";

	public ImageFont(HashMap<String, TextureRegionDrawable> hash, float scale) {
		mHash = hash;
		mScale = scale;
	}

	/** space: pixels between glyphs; maxLength: the most glyphs shown. */
	public ImageFont(HashMap<String, TextureRegionDrawable> hash, int space, int maxLength) {
		this(hash, space, maxLength, 1);
	}

	public ImageFont(HashMap<String, TextureRegionDrawable> hash, int space, int maxLength, float scale) {
		this(hash, scale);
		this.space = space;
		this.maxLength = maxLength;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		if (text.length() > maxLength) text = text.substring(0, maxLength);
		// Returning early on unchanged text spares rebuilding images each frame, since
		// GameScreen.render sets the score and progress every frame.
		if (text.equals(mText) && hasChildren()) return;
		mText = text;
		clearChildren();
		float x = 0, height = 0;
		for (int i = 0; i < text.length(); i++) {
			TextureRegionDrawable glyph = mHash.get(text.substring(i, i + 1));
			// A character with no glyph is skipped and leaves no gap.
			if (glyph == null) continue;
			Image image = new Image(glyph);
			image.setSize(glyph.getRegion().getRegionWidth() * mScale, glyph.getRegion().getRegionHeight() * mScale);
			image.setX(x);
			addActor(image);
			x += image.getWidth() + space;
			height = Math.max(height, image.getHeight());
		}
		// x includes one space after the last glyph, which is removed here: two 20-pixel glyphs
		// with space 4 give 44 - 4 = 40, and no glyphs give 0.
		setSize(Math.max(0, x - space), height);
	}
}
