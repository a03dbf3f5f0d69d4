/*
 * Shows the intro screen and posts three delayed tasks on the current thread's handler: the title
 * fades in at 1.5 s, the content at 2.5 s, and the finish task runs at 4 s.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.app.changebackground688.R;

import app.util.AppUtils;

public class IntroFragment extends Fragment {
    public View rootView;
    public TextView titleView,contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro,container,false);
        titleView = rootView.findViewById(R.id.text_title);
        contentView = rootView.findViewById(R.id.text_content);
        titleView.setTypeface(AppUtils.loadUtmSarahFont(getActivity()));

        // Built here and handed to the title runner; the content runner builds its own animation
        // with the same settings.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(3000);
        // Each delay counts from this point, so the content fade starts while the title's
        // three-second fade is still running.
        new Handler().postDelayed(new TitleAnimationRunner(IntroFragment.this, animation), 1500);
        new Handler().postDelayed(new ContentAnimationRunner(IntroFragment.this), 2500);
        new Handler().postDelayed(new IntroFinishRunner(IntroFragment.this), 4000);


        return rootView;
    }
}
