/* Stand-in for the Flubber animation library (com.appolica:flubber), which no registry here serves: only the members this app calls. */
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/** Builds slide-in animators: {@code Flubber.with().animation(..).repeatCount(..).duration(..).createFor(view).start()}. */
public final class Flubber {

    /** The presets the app uses; each slides the view into its laid-out place. */
    public enum AnimationPreset {
        /** Comes down from one view-height above its place. */
        SLIDE_DOWN,
        /** Comes in leftwards from one view-width right of its place. */
        SLIDE_LEFT
    }

    private Flubber() {
    }

    public static Builder with() {
        return new Builder();
    }

    public static final class Builder {
        private AnimationPreset preset = AnimationPreset.SLIDE_DOWN;
        private int repeatCount;
        private long duration = 700;

        Builder() {
        }

        public Builder animation(AnimationPreset preset) {
            this.preset = preset;
            return this;
        }

        public Builder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** An animator (not yet started) that moves {@code view} from its offset back to its place. */
        public Animator createFor(final View view) {
            final boolean vertical = preset == AnimationPreset.SLIDE_DOWN;
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            animator.setInterpolator(new DecelerateInterpolator());
            // The offset is read on every frame, so a view that is laid out only after start() still slides its full size.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    float left = (Float) a.getAnimatedValue();
                    if (vertical) {
                        view.setTranslationY(-left * view.getHeight());
                    } else {
                        view.setTranslationX(left * view.getWidth());
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    // Also runs after cancel(): never leave the view stranded off its place.
                    if (vertical) {
                        view.setTranslationY(0f);
                    } else {
                        view.setTranslationX(0f);
                    }
                }
            });
            return animator;
        }
    }
}
