package com.jaldator.game.basketball.gameplay;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Frames played by a numeric mode: 0 and 1 run backward once and stop, 2 loops forward, 3 loops
 * backward, 4 ping-pongs and 5 picks at random.
 */
public class FrameAnimation {	
	public final float frameDuration; // in seconds
	public final float totalDuration; // in seconds
	private int playMode = 0;
	final TextureRegion[] frames;

	public FrameAnimation (float frameDuration, Array keyFrames) {
		this.frameDuration = frameDuration;
		// For example, 4 frames at 0.1 s last 0.4 s.
		this.totalDuration = keyFrames.size * frameDuration;

		this.frames = new TextureRegion[keyFrames.size];
		for (int i = 0, n = keyFrames.size; i < n; i++) {
			frames[i] = (TextureRegion)keyFrames.get(i);
		}
		
		this.playMode = 0;
	}

	/** Returns a {@link TextureRegion} based on the so called state time. This is the amount of seconds an object has spent in the
	 * state this Animation instance represents, e.g. running, jumping and so on.
	 * @param stateTime the time spent in the state represented by this animation.
	 * @return the TextureRegion representing the frame of animation for the given state time. */
	public TextureRegion getKeyFrame (float stateTime) {
		int frameNumber = getFrameIndex(stateTime);
		// Once mode 0 or 1 has finished, the array's last frame is returned.
		return this.isFinished(stateTime) ? frames[frames.length - 1] : frames[frameNumber];
	}
	
	/**
	 * Changes playMode as a side effect. asc turns 0 into 2 and 1 into 3; not asc turns 3 into 1
	 * and 2, 4 or 5 into 0.
	 */
	public TextureRegion getDirectedKeyFrame(float stateTime, boolean asc) {
		if (asc && (this.playMode == 0 || this.playMode == 1))
		{
			if (this.playMode == 0)
				this.playMode = 2;
			else
				this.playMode = 3;
		}
		else if (!asc && !(this.playMode == 0 || this.playMode == 1)) {
			if (this.playMode == 3)
				this.playMode = 1;
			else
				this.playMode = 0;
		}
		return this.getKeyFrame(stateTime);
	}
	
	public int getFrameIndex(float stateTime)
	{
		int frameIndex = 0;
		int frameNumber = (int)(stateTime / frameDuration);
		
		// This also keeps mode 4 from taking a modulo of zero.
		if (frames.length == 1)
			return frameIndex;
				
		switch (playMode) {
		case 0:
			// With 4 frames, frame number 1 gives index 2. Later numbers clamp at 0.
			frameIndex = Math.max(frames.length - frameNumber - 1, 0);
			break;
		case 1:
			frameIndex = Math.max(frames.length - frameNumber - 1, 0);
			break;
		case 2:
			frameIndex = frameNumber % frames.length;
			break;
		case 3:
			frameIndex = frameNumber % frames.length;
			frameIndex = frames.length - frameIndex - 1;
			break;
		case 4:
			// The period is 2n-2: with 4 frames, numbers 4 and 5 give indices 2 and 1.
			frameIndex = frameNumber % (frames.length * 2 - 2);
			if (frameIndex >= frames.length) frameIndex = frames.length - 2 - (frameIndex - frames.length);
			break;
		case 5:
			// Bound is inclusive, so any index from 0 to n-1.
			frameIndex = MathUtils.random(frames.length - 1);
			break;
		default:
			Math.min(frames.length - 1, frameNumber);
			break;
		}

		return frameIndex;
	}

	/** Whether the animation is finished at the given state time; only play modes 0 and 1 can finish.
	 * @param stateTime
	 * @return whether the animation is finished. */
	public boolean isFinished (float stateTime) {
		boolean finished = false;
		if (!(this.playMode == 0 || this.playMode == 1))
			return finished;
		// With 4 frames at 0.1 s this turns true from 0.4 s.
		int frameNumber = (int)(stateTime / frameDuration);
		return frames.length - 1 < frameNumber;
	}	
	
}
