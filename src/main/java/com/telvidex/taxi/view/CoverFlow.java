/*
 * Gallery whose children get a 3D cover-flow look. Each constructor enables static
 * transformations, so Gallery asks getChildStaticTransformation for every child; it turns the
 * child's distance from scaledCenterX, set in onSizeChanged, into a Y rotation clamped to plus or
 * minus effectHeight. transformItem then builds the child's matrix with the shared Camera, adding
 * depth and optional lift and fade from the same angle. Children are cast to ImageView.
 */
package com.telvidex.taxi.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoverFlow extends Gallery {
	/**
	 * One Camera serves every child; transformItem brackets its use with save and restore so
	 * translations do not pile up between children.
	 */
	private Camera camera = new Camera();
	/**
	 * Stays 0 until the first onSizeChanged.
	 */
	private int scaledCenterX;

	/**
	 * Serves both as the largest rotation angle and as the scale from offset to angle.
	 */
	private int effectHeight = 50;
	private int depthOffset = -480;
	private boolean fadeEnabled = true;
	private boolean liftEnabled = false;

	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	 // Transform the item when its position is changed
	 // @param view The view to transform
	 // @param t Transformation information
	 
	private void transformItem(ImageView view, Transformation t,
			int rotationAngle) {
		camera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = view.getLayoutParams().height;
		final int imageWidth = view.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);

		// getChildStaticTransformation clamps the angle to effectHeight, so the branch below runs
		// for every child. Net z shift is 100 + depthOffset + 1.5 * rotation: -380 at 0 degrees,
		// -305 at 50.
		camera.translate(0.0f, 0.0f, 100.0f);

		// if near the center ,reduce the influence
		if (rotation <= effectHeight) {
			// Extent which the picture is turned into 3D
			camera.translate(0.0f, 0.0f, (float) (depthOffset + rotation * 1.5));
			if (liftEnabled) {
				
				// Lift is a flat 155 for rotation 0 to 39, then 255 - 2.5 * rotation, which is 155
				// at 40 and 130 at 50.
				if (rotation < effectHeight -10) {
					camera.translate(0.0f, 155.0f, 0.0f);
				} else {
					// height
					camera.translate(0.0f, 255.0f - rotation * 2.5f, 0.0f);
				}
			}
			if (fadeEnabled) {
				// Alpha goes from 255 at the center to 130 at rotation 50.
				view.setAlpha((int) (255 - rotation * 2.5));
			}
		}
		// rotate
		camera.rotateY(rotationAngle);
		// get matrix
		camera.getMatrix(imageMatrix);
		// Shifting by half the size before and after the camera matrix makes the rotation turn
		// about the image center; the size comes from the layout params, not the measured size.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		// Undoes this child's translations and rotation on the shared Camera.
		camera.restore();

	}

	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		final int childWidth = child.getWidth();
		int rotationAngle = 0;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == scaledCenterX) {
			transformItem((ImageView) child, t, 0);
		} else {
			// Example: with width 100 and the center 25 px to the child's right, (25 / 100) * 50 =
			// 12 degrees after the int cast; at 150 px it is 75, clamped below to 50.
			rotationAngle = (int) (((float) (scaledCenterX - childCenter) / childWidth) * effectHeight);
			// clamp the rotation to effectHeight in either direction
			if (Math.abs(rotationAngle) > effectHeight) {
				rotationAngle = (rotationAngle < 0) ? -effectHeight : effectHeight;
			}
			transformItem((ImageView) child, t, rotationAngle);
		}
		// Returning true makes Gallery apply t to the child.
		return true;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// horizontal center of the content area
		scaledCenterX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh); // call superclas
	}
}
