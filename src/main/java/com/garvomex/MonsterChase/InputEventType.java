/*
 * Kinds of input an InputEvent carries: touch, release or head movement.
 */
package com.garvomex.MonsterChase;

public enum InputEventType {
	Touch,Release,HeadMovement
}
