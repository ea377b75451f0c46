package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsario.housekeeping.activity.index.SplashActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;

import org.junit.Test;

/** Jobs 1-11: the start, the main screen, home and browsing. */
public class StartJobsTest extends JobTest {

    @Test
    public void splashShowsTheGuideThenOpensTheMainScreen() {
        final SplashActivity splash = start(SplashActivity.class);
        final View startButton = splash.findViewById(R.id.mStart);
        later(2000);
        waitFor(() -> startButton.getVisibility() == View.VISIBLE);
        ViewPager pager = splash.findViewById(R.id.mViewPager);
        LinearLayout dots = splash.findViewById(R.id.guide_ll_point);
        assertEquals(pager.getAdapter().getCount(), dots.getChildCount());
        assertTrue(dots.getChildCount() > 0);

        click(startButton);
        assertEquals(MainControlActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
