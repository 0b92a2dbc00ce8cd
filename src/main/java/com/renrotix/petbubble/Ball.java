package com.renrotix.petbubble;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A bubble. Colours are 1 to 5; 11 to 15 hold a pet in a bubble of colour 1 to 5; 25 is ice, 60
 * steel and 61 the bomb.
 */
public class Ball extends Image {
	public static final int ICE = 25;
	public static final int STEEL = 60;
	public static final int BOMB = 61;

	public int mValue;
	/** Velocity in pixels per thirtieth of a second. */
	float vx, vy;
	boolean fired = false;

	public Ball(int value) {
		super(Assets.ball.get("" + value));
		mValue = value;
		Utilities.setCenterOrigin(this);
	}

	public void changeColor(int value) {
		mValue = value;
		setDrawable(new TextureRegionDrawable(Assets.ball.get("" + value)));
	}

	@Override
	public Ball clone() {
		Ball ball = new Ball(mValue);
		ball.setPosition(getX(), getY());
		ball.setScale(getScaleX(), getScaleY());
		ball.setColor(getColor());
		return ball;
	}

	public void setVelocity(float vx, float vy) {
		this.vx = vx;
		this.vy = vy;
	}

	public boolean isMoving() {
		return vx != 0 || vy != 0;
	}

	/** Sets a steel ball flying through the board. */
	public void fireUp() {
		fired = true;
		Utilities.playSound(Assets.sound_bubSpeStone);
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	public static boolean isFruit(int value) {
		return value >= 11 && value <= 15;
	}

	public static boolean isIce(int value) {
		return value == ICE;
	}

	public static boolean isSteel(int value) {
		return value == STEEL;
	}

	/** The colour a ball matches as: a pet matches as its bubble's colour. */
	public static int colorOf(int value) {
		return isFruit(value) ? value - 10 : value;
	}
}
