/*
 * Delayed task that applies the fade animation from the intro fragment to its title and makes the
 * title visible.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

public class TitleAnimationRunner implements Runnable {
    public final Animation animation;
    public final IntroFragment introFragment;

    public TitleAnimationRunner(IntroFragment introFragment, Animation animation) {
        this.introFragment = introFragment;
        this.animation = animation;
    }

    public void run() {
        this.introFragment.titleView.setAnimation(this.animation);
        // The fade starts as the title appears.
        this.introFragment.titleView.setVisibility(View.VISIBLE);
    }
}
