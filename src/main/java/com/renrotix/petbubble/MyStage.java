/*
 * A Stage that, after its normal key dispatch, passes every key-down code to an optional callback,
 * which the screens use for the back key; the Stage's own handled result is returned unchanged.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class MyStage extends Stage {

	public MyStage(int width, int heigh, boolean stretch) {
		super(width, heigh, stretch);

	}

	private MyKeyAction myKeyAction;

	interface MyKeyAction {
		void keyDownAction(int keycode);
	}

	public void setMyKeyAction(MyKeyAction mKeyAction) {
		myKeyAction = mKeyAction;
	}

	public boolean keyDown(int keycode) {
		boolean handled = super.keyDown(keycode);
		if (myKeyAction != null) {
			myKeyAction.keyDownAction(keycode);
		}
		return handled;
	}

	

}
