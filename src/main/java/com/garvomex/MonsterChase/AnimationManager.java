/*
 * Keeps one lazily created, shared registry of animations and of animation players. Each update
 * call first advances the elapsed time of every playing animation, wraps it or stops it at the
 * end, and recomputes every animation's frame index, then refreshes every registered player. The
 * add methods ignore entries already present, and the remove methods ignore entries that are
 * absent.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;

public final class AnimationManager {

	private static AnimationManager instance;
	
	private ArrayList animations;
	private ArrayList updatables;
	
	private AnimationManager()
	{
		this.animations = new ArrayList();
		this.updatables = new ArrayList();
	}
	   
	public static AnimationManager getInstance() {
		if( instance == null ) {
	         instance = new AnimationManager();
	    }
	   
	    return instance;
	}
	
	public final void addUpdatable(AnimationPlayer animationPlayer)
	{
		if (!this.updatables.contains(animationPlayer))
		{
			this.updatables.add(animationPlayer);
		}
	}
	
	public final void removeUpdatable(AnimationPlayer animationPlayer)
	{
		if (this.updatables.contains(animationPlayer))
		{
			this.updatables.remove(animationPlayer);
		}
	}
	
	public final void addAnimation(Animation animation)
	{
		if (!this.animations.contains(animation))
		{
			this.animations.add(animation);
		}
	}
	
	public final void removeAnimation(Animation animation)
	{
		if (this.animations.contains(animation))
		{
			this.animations.remove(animation);
		}
	}
	
	public final void update(final double delta)
	{		
		for (Object element : this.animations)
		{
			Animation a = (Animation)element;
			
			// Animations that are not playing keep their elapsed time, but their frame index is
			// still recomputed below.
			if (a.playing)
			{
				a.elapsed += delta;
				// Once elapsed passes duration, a looping animation wraps to 0 and any other stops
				// at duration. The frame index then becomes elapsed / frameDuration capped at the
				// last frame, e.g. elapsed 300 with 3 frames of 100 gives min(2, 3) = 2; an
				// animation with no frames gets -1.
				if (a.elapsed > a.duration)
				{
					if (a.looping)
					{
						a.elapsed = 0;
					}
					else
					{
						a.elapsed = a.duration;
						a.playing = false;
					}
				}
			}
			
			// iterate frame
			a.frameIndex = Math.min(a.frames.size() - 1, (int)(a.elapsed / a.frameDuration));
		}
		
		// Players are refreshed only after every animation has its new frame index.
		for (Object element : this.updatables)
		{
			AnimationPlayer player = ((AnimationPlayer)element);
			player.refresh();
		}
	}
}
