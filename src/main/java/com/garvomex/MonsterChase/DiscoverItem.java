package com.garvomex.MonsterChase;

public final class DiscoverItem extends Sprite {
	public Vector2 position;
	public int slot;
	final String type = "Discover";

	/**
	 * The sprite is placed at the position truncated to ints. The caller's Vector2 is stored as
	 * is, replacing the one made just before.
	 */
	public DiscoverItem(Texture texture, int slot, Vector2 position, String id) {
		super(texture, 0, 0, (int)position.getX(), (int)position.getY(), 0, id);
		this.position = new Vector2();
		this.slot = slot;
		this.position = position;
	}
}
