package com.hdpsolution.changebackground;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdpsolution.changebackground.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import app.ui.MainFragment;

/**
 * Starts the app under Robolectric, lets the intro finish and prints what the home screen shows.
 * Run with: mvn -q test-compile exec:exec (surefire does not pick this class up).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // Glide's threads are not daemons.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = App.startHome();
        MainFragment home = (MainFragment) App.top(activity);
        System.out.println("Home screen");
        for (TextView text : new TextView[]{home.titleText, home.helloText, home.editText}) {
            System.out.println("  " + text.getText());
        }
        for (LinearLayout card : new LinearLayout[]{home.cardStart, home.cardAbout, home.cardHistory, home.cardFeedback}) {
            System.out.println("  [" + activity.getResources().getResourceEntryName(card.getId()) + "] "
                    + ((TextView) card.getChildAt(0)).getText());
        }
    }
}
