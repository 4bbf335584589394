/*
 * Animates a slot that hands its place over to a DiscoverItem: the slot fades out, the item grows
 * from zero to its original scale, is shown, shrinks, and then the slot fades back in. update
 * advances this cycle by the time it accumulates, and setState resets that timer and switches
 * whether the item can be touched. setToy centers a new item in the slot, but during a fade it
 * holds the item back and applies it at the end of a later update.
 */
package com.garvomex.MonsterChase;

public final class Toy extends Sprite {
	public DiscoverItem toy;
	public Vector2 size;
	final double fadeTime = 400;
	final double growTime = 400;
	final double showTime = 2000;
	Vector2 originalSize;
	Color transparent = new Color(0f, 0f, 0f, 0f);
	ToyState state = ToyState.IDLE;
	double stateTime = 0;
	boolean hasPendingToy = false;
	boolean selected = false;
	DiscoverItem pendingToy = null;
	
	public Toy(Texture texture, DiscoverItem inToy, Vector2 inSize, Vector2 pos, String name)
	{
		super(texture, (int)pos.getX(), (int)pos.getY(),(int)inSize.getX(), (int)inSize.getY(), 0.0f, name);
		toy=inToy;
		size = inSize;
		// The item's scale is kept as its full size before it is scaled to 0 below.
		originalSize = this.toy.getScale();
		this.toy.setTouchable(false);
		// Places the item's rectangle so that its center matches the slot's center.
		this.toy.setBounds(new Rect(this.getBounds().getCenterX() - this.toy.getBounds().getWidth() / 2, this.getBounds().getCenterY() - this.toy.getBounds().getHeight() / 2, this.toy.getBounds().getWidth(),this.toy.getBounds().getHeight()));
		this.toy.setScale(new Vector2(0,0));
		this.setState(ToyState.IDLE);
	}
	public void update(double delta)
	{
		stateTime+=delta;
		switch(state)
		{
		case FADE_IN:
		case FADE_OUT:
		{
			if(stateTime<fadeTime)
			{
				// The alpha ramps linearly; halfway through a fade out, at 200, every channel is
				// 0.5.
				float a = state == ToyState.FADE_IN ? (float)(stateTime/fadeTime) : (1.0f - (float)(stateTime/fadeTime));
				this.setColor(a, a, a, a); 
			}
			else
			{
				// The final color is set exactly at the end, because the last ramp step stops
				// short of it.
				this.setColor(state == ToyState.FADE_IN ? Color.WHITE : transparent);
				ToyState newState = state == ToyState.FADE_OUT ? ToyState.GROW_TOY : ToyState.IDLE;				
				this.setState(newState);
			}
			
			break;
		}
		case GROW_TOY:
		case SHRINK_TOY:
		{
			boolean grow = state == ToyState.GROW_TOY;
			// The ratio is clamped at 1, so a large delta still lands exactly on full or zero
			// scale; for example, a stateTime of 100 gives 0.25.
			float ratio = (float)(Math.min(stateTime,growTime)/growTime);
			float x = originalSize.getX()*ratio;
			float y = originalSize.getY()*ratio;
			if(!grow)
			{
				// Shrinking reverses the ramp, taking the scale from full down to zero.
				x = originalSize.getX()-x;
				y = originalSize.getY()-y;
			}
			this.toy.setScale(new Vector2(x, y));			
			if(stateTime>=growTime)
				this.setState(grow ? ToyState.SHOW_TOY : ToyState.FADE_IN);
			break;
		}
		case SHOW_TOY:
		{
			// A selected toy stays in SHOW_TOY past showTime until it is deselected.
			if(stateTime>=showTime)
				if(!selected)
					this.setState(ToyState.SHRINK_TOY);
			break;
		}
		default:
			break;
		}
		// An item deferred during a fade is tried again after every update, and it stays deferred
		// while a fade is still running.
		if(hasPendingToy&&pendingToy!=null)
			setToy(pendingToy);
	}
	public void setToy(DiscoverItem item)
	{
		if(state!=ToyState.FADE_IN&&state!=ToyState.FADE_OUT)
		{	
		this.toy = item;
		this.toy.setBounds(new Rect(this.getBounds().getCenterX() - this.toy.getBounds().getWidth() / 2, this.getBounds().getCenterY() - this.toy.getBounds().getHeight() / 2, this.toy.getBounds().getWidth(),this.toy.getBounds().getHeight()));
		pendingToy = null;
		hasPendingToy = false;
		}
		else{
			hasPendingToy = true;
			pendingToy = item;
		}
	}
	public void setState(ToyState s)
	{
		// The item can be touched from the moment it starts growing until the slot begins fading
		// back in.
		if(s == ToyState.GROW_TOY)
			this.toy.setTouchable(true);
		else if(s == ToyState.FADE_IN)
			this.toy.setTouchable(false);
		// Resetting the timer makes each state measure its time from its own start.
		stateTime = 0;
		state = s;
	}
	public boolean isIdle()
	{
		return state == ToyState.IDLE;
	}
	public void setSelected(boolean s)
	{
		if(selected&&!s&&state==ToyState.SHOW_TOY)
		{
			// Deselecting a shown toy restarts the timer at -800, so SHOW_TOY lasts 2800 more
			// before shrinking.
			stateTime = -800;
		}
		selected = s;
	}
	public boolean isSelected()
	{
		return selected;
	}
	public boolean containsPoint(float x, float y)
	{
		// The slot's bounds are tested, not the item's, with the point truncated to ints.
		return getBounds().contains((int)x, (int)y);
	}	
	
}
