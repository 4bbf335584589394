/*
 * Plays frame animations on a sprite: animations are stored by name, one name is current, and each
 * update copies the current animation's frame at frameIndex onto the sprite's texture and UV size.
 * The constructor registers the object with AnimationManager, which is where update calls come
 * from, and finalize unregisters it.
 */
package com.garvomex.MonsterChase;

import java.util.HashMap;
import java.util.Map;

public final class AnimationPlayer extends Sprite {
	
	Map animations = new HashMap();
	String currentKey = "";
	
	public AnimationPlayer(String name) {
		super(name);		
		AnimationManager.getInstance().addUpdatable(this);
	}
	
	private void applyCurrentFrame() {
		Texture t = null;
		if(animations.containsKey(currentKey)) {
			Animation anim = (Animation) animations.get(currentKey);
			// An empty animation or a frameIndex at or past the end leaves the sprite's previous
			// texture in place.
			if(anim.frames.size() != 0 && anim.frameIndex < anim.frames.size())
				t = (Texture) anim.frames.get(anim.frameIndex);
		}
		if(t != null) {
			this.setTexture(t);
			this.setUvSize(t.getWidthRatio(), t.getHeightRatio());
		}
	}

	public final void update() {
		applyCurrentFrame();
	}
	
	/**
	 * Unknown names are ignored, so the current name only ever changes to a stored animation.
	 */
	public final void setCurrent(String key) {
		if(animations.containsKey(key))
			currentKey = key;		
	}
	
	public final void addAnimation(String name, Animation in) {
		animations.put(name, in);
		// The first animation added becomes the current one.
		if(currentKey == "")
			currentKey = name;
	}
	
	/**
	 * Returns null while no stored animation matches the current name.
	 */
	public final Animation getAnimation() {
		Animation returned = null;
		if(animations.containsKey(currentKey))
			returned = (Animation) animations.get(currentKey);
		return returned;
	}
	
	public final void refresh() {
		if(animations.containsKey(currentKey))
			applyCurrentFrame();
	}
			
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		AnimationManager.getInstance().removeUpdatable(this);
	}
}
