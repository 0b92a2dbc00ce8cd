package com.renrotix.petbubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image that floats up and down around its first position and, bubble-like, wobbles: its
 * width grows by ratio a frame while its height shrinks, and back, within 5%.
 */
public class BubbleButton extends Image {
	float firstX, firstY;
	boolean bubbleLike = false;
	float ratio = 0;
	float time = 0;

	public BubbleButton(TextureAtlas.AtlasRegion region) {
		super(region);
		Utilities.setCenterOrigin(this);
	}

	public void setFirstPosition(float x, float y) {
		firstX = x;
		firstY = y;
		setPosition(x, y);
	}

	public void setBubbleLike(boolean bubbleLike) {
		this.bubbleLike = bubbleLike;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		setPosition(firstX, firstY + 8 * MathUtils.sin(time * 2));
		if (bubbleLike) {
			float scale = getScaleX() + ratio;
			if (scale > 1.05f || scale < 0.95f) ratio = -ratio;
			setScale(scale, 2 - scale);
		}
	}
}
