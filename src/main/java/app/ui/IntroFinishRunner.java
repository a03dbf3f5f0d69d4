package app.ui;

import com.app.changebackground688.R;

/**
 * Ends the intro: the home screen takes its place in the container.
 */
public class IntroFinishRunner implements Runnable {
    public final IntroFragment introFragment;

    public IntroFinishRunner(IntroFragment introFragment) {
        this.introFragment = introFragment;
    }

    @Override
    public void run() {
        // The activity may have gone in the 4 s the intro waits.
        if (!introFragment.isAdded()) return;
        introFragment.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new MainFragment())
                .commitAllowingStateLoss();
    }
}
