package com.garvomex.MonsterChase;

/**
 * Immutable RGBA color kept as four floats, defaulting to opaque white, which is also the shared
 * WHITE constant; values are stored as given, with no range check.
 */
public final class Color {
	/**
	 * Index order is red, green, blue, alpha.
	 */
	private float[] rgba;
	
	public static final Color WHITE = new Color(1.0f, 1.0f, 1.0f, 1.0f); 
	
	public Color() {
		this.rgba = new float[4];
		this.rgba[0] = 1.0f;
		this.rgba[1] = 1.0f;
		this.rgba[2] = 1.0f;
		this.rgba[3] = 1.0f;
	}
	
	public Color(float r, float g, float b, float a) {
		this.rgba = new float[4];
		this.rgba[0] = r;
		this.rgba[1] = g;
		this.rgba[2] = b;
		this.rgba[3] = a;
	}
	
	public final float getRed() {
		return this.rgba[0];
	}
	
	public final float getGreen() {
		return this.rgba[1];
	}
	
	public final float getBlue() {
		return this.rgba[2];
	}
	
	public final float getAlpha() {
		return this.rgba[3];
	}
}
