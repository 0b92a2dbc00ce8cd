/*
 * Scene2d Actor subclass adding no fields or behaviour of its own.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class VerticalProgress extends Actor {
}
