/*
 * Drives the width of the profile fragment's onboarding percent bar from the stored ValueAnimator,
 * setting the bar's constraint percent width on each frame. The animator's values must be Float.
 */
package app.discovery;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutWeightAnimator implements ValueAnimator.AnimatorUpdateListener {

	public final ProfileContentFragment owner;

	public final ValueAnimator animator;

	public LayoutWeightAnimator(
		final ProfileContentFragment profileFragment,
		final ValueAnimator va) {

		this.owner = profileFragment;
		this.animator = va;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
		final ProfileContentFragment pcf = this.owner;
		final ValueAnimator fva = this.animator;

		// The animated value is a percentage
		((ConstraintLayout.LayoutParams)pcf.onboardingPercentBar.getLayoutParams()).matchConstraintPercentWidth = (Float)fva.getAnimatedValue() / 100.0F;
		// For example, an animated value of 75 gives 0.75 of the constrained width; requestLayout
		// is needed because changing the params field alone does not relayout.
		pcf.onboardingPercentBar.requestLayout();
	}
}
