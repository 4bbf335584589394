/*
 * Immutable two-component float vector, stored as x then y; the no-argument constructor gives the
 * zero vector.
 */
package com.garvomex.MonsterChase;

public final class Vector2 {
	private float[] values;
	
	public Vector2() {
		this.values = new float[2];
		this.values[0] = 0.0f;
		this.values[1] = 0.0f;
	}
	
	public Vector2(float x, float y) {
		this.values = new float[2];
		this.values[0] = x;
		this.values[1] = y;
	}
	
	public final float getX() {
		return this.values[0];
	}
	
	public final float getY() {
		return this.values[1];
	}
}
