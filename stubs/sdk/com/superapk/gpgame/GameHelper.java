// Stand-in for the sign-in SDK's helper, which cannot be had: only its listener is used.
package com.superapk.gpgame;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}
}
