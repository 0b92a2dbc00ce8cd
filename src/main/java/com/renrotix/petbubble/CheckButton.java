/*
 * A two-picture toggle whose drawable and isActivited flag are changed together by setCheck. A tap
 * does not flip anything itself: it plays the select sound and runs the action given to setAction,
 * so that action has to call setCheck.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An on/off button: region 0 shows on, region 1 off. A tap runs its action.
 */
public class CheckButton extends Image {
	public boolean isActivited = true;
	TextureRegionDrawable on, off;
	Action mAction;

	public CheckButton(TextureAtlas.AtlasRegion[] regions) {
		super(regions[0]);
		on = new TextureRegionDrawable(regions[0]);
		off = new TextureRegionDrawable(regions[1]);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Taps before setAction has been called do nothing, not even the sound.
				if (mAction != null) {
					Utilities.playSound(Assets.sound_select);
					addAction(mAction);
				}
			}
		});
	}

	public void setCheck(boolean check) {
		isActivited = check;
		setDrawable(check ? on : off);
	}

	public void setAction(Action action) {
		mAction = action;
	}
}
