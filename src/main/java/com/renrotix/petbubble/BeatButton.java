/*
 * An image that pulses forever between 110% and normal size, 0.4 seconds each way. On a tap it
 * plays the select sound and adds the action it was given to itself.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * An image that pulses like a heartbeat; a tap runs its action.
 */
public class BeatButton extends Image {

	public BeatButton(TextureAtlas.AtlasRegion region, final Action action) {
		super(region);
		// The origin is centred before the pulse starts, so the scaling grows around the middle
		// rather than the lower-left corner.
		Utilities.setCenterOrigin(this);
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f), Actions.scaleTo(1, 1, 0.4f))));
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Utilities.playSound(Assets.sound_select);
				addAction(action);
			}
		});
	}
}
