/*
 * A view animation that turns a view about a vertical axis, using a Camera, from startDegrees to
 * endDegrees. The axis sits at pivotX on the view's top edge. Depth is fixed at 0 and reverse at
 * false, so the Camera never moves along z.
 */
package com.zentevio.tv.extensions.memorycleaner;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
	private final float startDegrees;
	private final float endDegrees;
	private final float pivotX;
	private final float pivotY;
	private final float depth;
	private final boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float startDegrees, float endDegrees, float pivotX) {
		this.startDegrees = startDegrees;
		this.endDegrees = endDegrees;
		this.pivotX = pivotX;
		this.pivotY = 0.0F;
		this.depth = 0.0F;
		this.reverse = false;
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, so applyTransformation relies on the framework calling
		// initialize first.
		camera = new Camera();
	}

	@Override
	protected final void applyTransformation(float elapsed, Transformation transformation) {
		// elapsed runs from 0 to 1, so a turn from 0 to 90 degrees is at 45 when elapsed is 0.5.
		float degrees = startDegrees + (endDegrees - startDegrees) * elapsed;
		float centerX = pivotX;
		float centerY = pivotY;
		Camera camera = this.camera;
		Matrix matrix = transformation.getMatrix();
		camera.save();
		if (reverse) {
			camera.translate(0.0F, 0.0F, depth * elapsed);
		} else {
			camera.translate(0.0F, 0.0F, depth * (1.0F - elapsed));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// rotate around the pivot instead of the origin
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
