/*
 * Immutable integer rectangle with centre and point-in-area queries. The target getters return the
 * centre, so anything moving toward an area aims at its middle.
 */
package com.garvomex.MonsterChase;

/**
 * Pixel rectangle: x and y of the top-left pixel, then width and height.
 */
public final class Rect {
	private final int x, y, width, height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getCenterX() {
		// Integer division rounds the half width down: x 10 and width 5 give 12.
		return x + width / 2;
	}

	public final int getCenterY() {
		return y + height / 2;
	}

	/**
	 * The point a sprite heading for this area moves to: its centre.
	 */
	public final int getTargetX() {
		return getCenterX();
	}

	public final int getTargetY() {
		return getCenterY();
	}

	public final boolean contains(int px, int py) {
		// The left and top edges count as inside but the right and bottom do not, so x 0 with
		// width 10 contains 0 through 9.
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
