/*
 * An Image acting as a button: it shows a pressed drawable while a touch is held over it and runs
 * its action with a select sound when the touch is released over it. After setDisable it shows the
 * given region and ignores touches until setEnable restores the up look.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MyImageButton extends Image {

	Drawable touchdown;
	Drawable touchup;
	Action action = null;
	boolean enable = true;
	MyImageButton mybutton = this;

	public MyImageButton(Drawable imageUp, Drawable imageDown) {
		super(imageUp);
		touchup = imageUp;
		touchdown = imageDown;
		addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if (enable) {
					setDrawable(touchdown);
				}
				return true;
			}

			// Dragging off the button reverts to the up look, and dragging back on shows pressed
			// again.
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				if (enable) {
					if (mybutton.hit(x, y, true) != null) {
						setDrawable(touchdown);
					} else {
						setDrawable(touchup);
					}
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (enable) {
					// A release outside the button cancels it; with no action set, no sound plays
					// either.
					if (mybutton.hit(x, y, true) != null) {
						if (action != null) {
							Utilities.playSound(Assets.sound_select);
							mybutton.addAction(action);
						}
					}
					setDrawable(touchup);

				}
			}
		});
	}

	/**
	 * Needs at least two regions: the first is the up look, the second the pressed one.
	 */
	public MyImageButton(TextureAtlas.AtlasRegion... imageUpAndDown) {
		this(
			new TextureRegionDrawable(imageUpAndDown[0]),
			new TextureRegionDrawable(imageUpAndDown[1])
		);
		
	}
	public MyImageButton(TextureAtlas.AtlasRegion imageUp) {
		this(
				new TextureRegionDrawable(imageUp),new TextureRegionDrawable(imageUp)
			);
		
	}
	public MyImageButton(TextureAtlas.AtlasRegion imageUp,TextureAtlas.AtlasRegion imageDown) {
		this(
				new TextureRegionDrawable(imageUp),new TextureRegionDrawable(imageDown)
			);
		
	}

	public void setAction(Action mAction) {
		action = mAction;
	}

	public void setDisable(TextureRegion region) {
		enable = false;
		setDrawable(new TextureRegionDrawable(region));
	}

	public void setEnable() {
		enable = true;
		setDrawable(touchup);
	}

}
