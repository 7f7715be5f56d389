/*
 * Exit flip, the reverse of FlipInAnimation. Over 700 ms it turns the view from 0 to 90 degrees
 * around its vertical centre axis while shifting right in camera space from 0 to 3 x pivotX. It
 * keeps the final, edge-on frame. As with the entry flip, initialize must run before
 * applyTransformation creates the matrix.
 */
package com.jaldator.game.basketball.mad.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A Flip Animation that rotates a view at the center it's X and Y coordinates
 */
class FlipOutAnimation extends Animation {
	private Camera camera = null;

	private float pivotX;
	private float pivotY;

	public FlipOutAnimation() {

	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		final Matrix matrix = t.getMatrix();

		camera.save();

		applyRotation(interpolatedTime, matrix);

		camera.getMatrix(matrix);

		// Moves the rotation centre to the middle of the view, computed from the width and height
		// given to initialize.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);

		camera.restore();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

		camera = new Camera();

		this.pivotX = width / 2;
		this.pivotY = height / 2;

		setDuration(700);
		setFillAfter(true);
	}

	/**
	 * At interpolatedTime 1 the view is turned a full 90 degrees, edge-on and so invisible, and
	 * shifted 3 x pivotX to the right.
	 */
	private void applyRotation(float interpolatedTime, Matrix matrix) {
		int point = 3;
		camera.translate(0, 0, 0);
		camera.translate(pivotX * interpolatedTime * point, 0, 0);

		camera.rotateY(0);
		camera.rotateY(90 * interpolatedTime);
	}

}
