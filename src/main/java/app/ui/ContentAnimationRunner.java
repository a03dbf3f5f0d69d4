/*
 * Fades the intro fragment's content text from transparent to opaque over three seconds with a
 * decelerating curve, as a delayed task the intro fragment posts.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class ContentAnimationRunner implements Runnable {
    public final IntroFragment introFragment;

    public ContentAnimationRunner(IntroFragment introFragment) {
        this.introFragment = introFragment;
    }

    public void run() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(3000);
        this.introFragment.contentView.setAnimation(animation);
        // The animation is attached before the view is made visible, so the text shows from fully
        // transparent.
        this.introFragment.contentView.setVisibility(View.VISIBLE);
    }
}
