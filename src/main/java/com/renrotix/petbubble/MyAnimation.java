/*
 * An Image whose picture is replaced on every draw with the frame of a libGDX Animation at an
 * accumulated time, looping by default. It can scale up while pressed, run an action when a touch
 * ends over it, and remove itself from its parent once the animation reports finished.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class MyAnimation extends Image {
	float stateTime;
	Animation animation;
	TextureRegionDrawable drawable;
	boolean STOP_ANIMATION = false;
	boolean mRemove = false;
	
	
	boolean isClickable = false;
	Action mAction;


	public MyAnimation(float frameDuration, Array<TextureRegion> keyFrames) {
		super();
		animation = new Animation(frameDuration, keyFrames);
		stateTime = 0f;
		init(animation.getKeyFrame(0));
	}
	
	public MyAnimation(float frameDuration,
			TextureRegion... keyFrames) {
		super();
		animation = new Animation(frameDuration,keyFrames);
		stateTime = 0f;
		// Needs at least one frame, since the first frame sizes the actor and becomes its
		// drawable.
		init(keyFrames[0]);
	}

	private void init(TextureRegion region) {
		drawable = new TextureRegionDrawable(region);
		setDrawable(drawable);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		Utilities.setCenterOrigin(this);
		setPlayMode(Animation.LOOP);
		// touchDown returns true so the listener also receives the matching touchUp.
		addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if (isClickable) {
					
					addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));
				}
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				
				// run the action only if the touch was released over this actor
				if (hit(x, y, true) != null) {
					// mAction runs on release over the actor whether or not it is clickable;
					// clickability only controls the scale feedback.
					if (mAction!=null) {
						addAction(mAction);
					}
					
				}
				if (isClickable) {
					addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
				}
			}
		});
	}

	@Override
	public void setSize(float width, float height) {
		setWidth(width);
		setHeight(height);
	}
	
	public void setPlayMode(int playmode){
		animation.setPlayMode(playmode);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Time advances only while the actor is drawn and not stopped; the region is set after
		// super.draw, so the new frame appears on the next draw.
		if (!STOP_ANIMATION) {
			stateTime += Gdx.graphics.getDeltaTime();
			drawable.setRegion(animation.getKeyFrame(stateTime));
		}

		// Removal is checked only during draw, and a stopped animation never advances stateTime
		// toward the end.
		if (mRemove) {
			// check finished
			if (isFinish()) {
				remove();
			}
		}
	}
	
	
	public void setClickable(boolean clickable){
		isClickable = clickable;
	}

	public void setAction(Action action) {
		mAction = action;
	}

	
	/**
	 * Restarts from the first frame; the stop flag is left as it was.
	 */
	public void reset(){
		stateTime = 0;
		drawable.setRegion(animation.getKeyFrame(0));
	}

	public boolean isFinish() {
		return animation.isAnimationFinished(stateTime);
	}

	public boolean isAnimationFinished(float time) {
		return animation.isAnimationFinished(time);
	}
	
	public TextureRegion getKeyFrame(float time){
		return animation.getKeyFrame(time);
	}
	
	public int getKeyFrameIndex(float time) {
		return animation.getKeyFrameIndex(time);
	}
	
	
	public void setStop(boolean value) {
		STOP_ANIMATION = value;
	}

	public boolean isStop() {
		return STOP_ANIMATION;
	}

	public void setRemoveWhenFinish(boolean isRemove) {
		mRemove = isRemove;
	}

}
