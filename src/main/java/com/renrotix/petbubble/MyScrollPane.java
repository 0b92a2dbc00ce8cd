package com.renrotix.petbubble;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A scroll pane whose fling starts scrollSpeedRate times as fast and stops after flingStopTime.
 */
public class MyScrollPane extends ScrollPane {
	float scrollSpeedRate = 1;
	float flingStopTime = Float.MAX_VALUE;
	float flingElapsed = -1;

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	public void setScrollSpeedRate(float rate) {
		scrollSpeedRate = rate;
	}

	public void setFlingStopTime(float time) {
		flingStopTime = time;
	}

	@Override
	public void act(float delta) {
		if (!isFlinging()) {
			flingElapsed = -1;
		} else if (flingElapsed < 0) {
			// A fresh fling: its velocity is still whole on this first frame.
			flingElapsed = 0;
			setVelocityX(getVelocityX() * scrollSpeedRate);
			setVelocityY(getVelocityY() * scrollSpeedRate);
		} else if ((flingElapsed += delta) >= flingStopTime) {
			setVelocityX(0);
			setVelocityY(0);
		}
		super.act(delta);
	}
}
