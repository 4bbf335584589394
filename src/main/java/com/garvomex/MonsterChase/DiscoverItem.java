package com.garvomex.MonsterChase;

public final class DiscoverItem extends Sprite {
	public Vector2 size;
	public int slot;
	final String type = "Discover";

	/**
	 * The sprite takes the size truncated to ints, at 0,0. The caller's Vector2 is stored as is.
	 */
	public DiscoverItem(Texture texture, int slot, Vector2 size, String id) {
		super(texture, 0, 0, (int)size.getX(), (int)size.getY(), 0, id);
		this.slot = slot;
		this.size = size;
	}
}
