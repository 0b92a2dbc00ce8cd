package com.renrotix.petbubble;

/**
 * Cumulative percentage tables for the shot pool: the board's base colours share what the band's
 * special balls leave, and the special balls follow.
 */
public class RateInfo {
	/** Percent that the special balls take together in bands 1 to 6. */
	static final float[] SPECIAL_SHARE = {0, 4, 6, 8, 10, 12};
	static final int[][] SPECIAL_BALLS = {Settings.shootSpeBall1, Settings.shootSpeBall2, Settings.shootSpeBall3,
			Settings.shootSpeBall4, Settings.shootSpeBall5, Settings.shootSpeBall6};

	/** The table of band 1..6 for a pool of poolSize balls; empty for any other band or a pool too small. */
	public float[] getShootRate(int band, int poolSize) {
		if (band < 1 || band > 6) return new float[0];
		int specials = SPECIAL_BALLS[band - 1].length;
		int base = poolSize - specials;
		if (base < 1) return new float[0];
		float share = specials == 0 ? 0 : SPECIAL_SHARE[band - 1];
		float[] table = new float[poolSize];
		for (int i = 0; i < poolSize; i++) {
			table[i] = i < base ? (100 - share) * (i + 1) / base : 100 - share + share * (i + 1 - base) / specials;
		}
		return table;
	}
}
