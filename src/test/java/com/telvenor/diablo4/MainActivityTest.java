/*
 * Robolectric tests for the main activity's start page, its bottom bar and the classes list. The
 * static helpers here are also used by ClassDetailsTest. start brings the activity up and idles,
 * and openClasses taps the bar's Classes item. rows forces a list to lay out every row,
 * currentPage finds the page the navigation host is showing, and showsUp reads whether the action
 * bar shows the up arrow.
 */
package com.telvenor.diablo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    static MainActivity start()
    {
        // setupActivity takes the activity through create, start and resume. Idling then runs the
        // posted work, such as the first fragment transaction.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment currentPage(MainActivity activity)
    {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the page currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static boolean showsUp(MainActivity activity)
    {
        // Tests the up-arrow bit of the action bar's display options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    static List<View> rows(RecyclerView list)
    {
        // RecyclerView only creates views for rows that fit, so an exact 1080 x 20000 size gives
        // every row a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static RecyclerView openClasses(MainActivity activity)
    {
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavView);
        // Clicking the item's view in the bar switches pages, just as a tap would.
        bar.findViewById(R.id.classesFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.player_classes_recyclerview);
    }

    @Test
    public void startsOnHomeAndTheBottomBarSwitchesPages()
    {
        MainActivity activity = start();
        // The home page's root view is a single TextView.
        assertEquals("Class Guide", ((TextView) currentPage(activity).getView()).getText().toString());
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertFalse(showsUp(activity));
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavView);
        assertEquals("Home", bar.getMenu().getItem(0).getTitle().toString());
        assertEquals("Classes", bar.getMenu().getItem(1).getTitle().toString());

        openClasses(activity);
        assertEquals(R.id.classesFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertFalse(showsUp(activity));
        bar.findViewById(R.id.homeFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void classesPageShowsOneRowPerClassWithNameAndPortrait()
    {
        MainActivity activity = start();
        // Each class row's minimum height is the larger screen side / 5 + 15, e.g. 800 / 5 + 15 =
        // 175.
        int largerAxis = Math.max(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        List<String> names = new ArrayList<>();
        for (View row : rows(openClasses(activity)))
        {
            names.add(((TextView) row.findViewById(R.id.class_name_text)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.class_icon)).getDrawable());
            assertEquals(largerAxis / 5 + 15, row.getMinimumHeight());
        }
        // Classes appear in this order, so barbarian is row 0.
        assertEquals(Arrays.asList("Barbarian", "Druid", "Necromancer", "Rogue", "Sorcerer"), names);
    }
}
