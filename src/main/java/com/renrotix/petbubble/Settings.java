package com.renrotix.petbubble;

import com.badlogic.gdx.Preferences;

public class Settings {
	public static final int WIDTH = 480;
	public static final int HEIGH = 800;
	public static final float RATE = 1f;
	/** Room under the game for the banner. */
	public static final int BOTTOM_MARGIN = 60;
	public static final String atlapath = "data/";
	public static final String PREFS_NAME = "petbubble";

	/** First 1-based level of each of the six bands. */
	public static final int[] rateLev = {1, 17, 33, 65, 97, 113};
	/** The special balls shot in each band. */
	public static final int[] shootSpeBall1 = {};
	public static final int[] shootSpeBall2 = {Ball.ICE};
	public static final int[] shootSpeBall3 = {Ball.ICE};
	public static final int[] shootSpeBall4 = {Ball.ICE};
	public static final int[] shootSpeBall5 = {Ball.ICE};
	public static final int[] shootSpeBall6 = {Ball.ICE};

	public static final int leftwall = 0;
	public static final int rightwall = WIDTH;
	/** Level indexes whose win unlocks the bomb and the steel ball. */
	public static final int[] unlockLevel = {4, 9};

	public static Preferences prefs;
}
