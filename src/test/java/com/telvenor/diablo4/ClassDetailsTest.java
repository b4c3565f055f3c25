/*
 * Robolectric tests that go from the classes list into the barbarian's detail page. They check its
 * two tabs, the grouped lists on each tab, the talent indentation, and rows that expand and
 * collapse. Helpers from MainActivityTest start the activity and lay out lists, and idleUntil from
 * SkillViewModelTest waits for Room's background query. The expected names and texts are the rows
 * that the barbarian's queries return from the database.
 */
package com.telvenor.diablo4;

import static com.telvenor.diablo4.MainActivityTest.openClasses;
import static com.telvenor.diablo4.MainActivityTest.rows;
import static com.telvenor.diablo4.MainActivityTest.showsUp;
import static com.telvenor.diablo4.MainActivityTest.start;
import static com.telvenor.diablo4.SkillViewModelTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailsTest
{
    /** Taps the barbarian row, the first of the classes list. */
    private static MainActivity openBarbarian()
    {
        // start already idles the main looper, so the home page is showing.
        MainActivity activity = start();
        // rows lays the list out first, so child 0 exists to be clicked.
        rows(openClasses(activity)).get(0).performClick();
        // Idling lets the navigation to the detail page finish.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the page's layout is filled from the database. */
    private static LinearLayout filled(MainActivity activity, int layoutId) throws InterruptedException
    {
        // Waits until the layout exists and has at least one child. idleUntil gives up silently
        // after about 5 s, so a timeout surfaces as a failed assertion later.
        idleUntil(() -> activity.findViewById(layoutId) != null
                && ((LinearLayout) activity.findViewById(layoutId)).getChildCount() > 0);
        return activity.findViewById(layoutId);
    }

    /** What the page shows, a line a view: headings as text, separators as "-", lists as their row names. */
    private static List<String> contents(LinearLayout layout)
    {
        // Example: the skills page yields "Barbarian Basic Skills", "-", "[Bash, Lunge]", one
        // entry per child view.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            View child = layout.getChildAt(i);
            // Any child that is neither a TextView nor an ImageView is cast to RecyclerView, so
            // another view type would throw.
            if (child instanceof TextView) shown.add(((TextView) child).getText().toString());
            else if (child instanceof ImageView) shown.add("-");
            else
            {
                List<String> names = new ArrayList<>();
                for (View row : rows((RecyclerView) child))
                {
                    names.add(((TextView) row.findViewById(R.id.skill_name)).getText().toString());
                    // Every listed row must also have an icon drawable set.
                    assertNotNull(((ImageView) row.findViewById(R.id.skill_icon)).getDrawable());
                }
                shown.add(names.toString());
            }
        }
        return shown;
    }

    private static View row(RecyclerView list, int position)
    {
        // rows is called only to lay the list out. findViewHolderForAdapterPosition returns null
        // for a position that has no laid-out view.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingAClassOpensItsTabsAndUpReturnsToTheList()
    {
        MainActivity activity = openBarbarian();
        // Checks that the navigation controller's current destination is the class details page.
        assertEquals(R.id.classDetailsFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(showsUp(activity));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The detail page has exactly two tabs, Skills first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Skills", tabs.getTabAt(0).getText().toString());
        assertEquals("Talents", tabs.getTabAt(1).getText().toString());

        // android.R.id.home is the up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.classesFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertFalse(showsUp(activity));
    }

    @Test
    public void skillsTabShowsEachGroupInArrayOrder() throws InterruptedException
    {
        MainActivity activity = openBarbarian();
        LinearLayout layout = filled(activity, R.id.skills_layout);
        assertEquals(Arrays.asList("Barbarian Basic Skills", "-", "[Bash, Lunge]",
                "Barbarian Core Skills", "-", "[Cleave, War Cry]"), contents(layout));
        // Child 1 is the separator under the first heading; its tint must be the skillType colour.
        ImageView separator = (ImageView) layout.getChildAt(1);
        assertEquals(ContextCompat.getColor(activity, R.color.skillType),
                ImageViewCompat.getImageTintList(separator).getDefaultColor());
    }

    @Test
    public void talentsTabShowsEachGroupsLevelsInOrderIndentedByLevel() throws InterruptedException
    {
        MainActivity activity = openBarbarian();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout layout = filled(activity, R.id.talents_layout);
        // Each level of a talent tree gets its own list: Brawling has three levels (Toughness and
        // Grit at level 1), Weapons has two.
        assertEquals(Arrays.asList("Barbarian Brawling Talent Tree", "-", "[Toughness, Grit]", "[Iron Skin]", "[Rage]",
                "Barbarian Weapons Talent Tree", "-", "[Sharpness]", "[Heavy Blows]"), contents(layout));
        // Children 2, 3 and 4 are the level 1, 2 and 3 lists of the first tree; the padding of
        // each list's first row is compared.
        int level1 = row((RecyclerView) layout.getChildAt(2), 0).getPaddingLeft();
        int level2 = row((RecyclerView) layout.getChildAt(3), 0).getPaddingLeft();
        int level3 = row((RecyclerView) layout.getChildAt(4), 0).getPaddingLeft();
        // Level 1 is indented 5 px, and each deeper level is indented strictly more.
        assertEquals(5, level1);
        assertTrue(level1 < level2 && level2 < level3);
    }

    @Test
    public void tappingARowShowsItsDetailsAndTappingAgainHidesThem() throws InterruptedException
    {
        MainActivity activity = openBarbarian();
        LinearLayout layout = filled(activity, R.id.skills_layout);
        RecyclerView basic = (RecyclerView) layout.getChildAt(2);
        // Rows start collapsed, with their details hidden.
        assertEquals(View.GONE, row(basic, 0).findViewById(R.id.skill_description_layout).getVisibility());

        row(basic, 0).performClick();
        // The row is fetched again after the click in case the adapter rebound it to a different
        // view.
        View bash = row(basic, 0);
        assertEquals(View.VISIBLE, bash.findViewById(R.id.skill_description_layout).getVisibility());
        assertEquals("Basic Skill", ((TextView) bash.findViewById(R.id.skill_type)).getText().toString());
        TextView cost = bash.findViewById(R.id.skill_cost);
        // The stored cost is "Generates {10} Fury" (see SkillViewModelTest). The braces are
        // dropped on screen and the enclosed "10" carries the colour span.
        assertEquals("Generates 10 Fury", cost.getText().toString());
        Spanned costText = (Spanned) cost.getText();
        ForegroundColorSpan green = costText.getSpans(0, costText.length(), ForegroundColorSpan.class)[0];
        assertEquals("10", costText.subSequence(costText.getSpanStart(green), costText.getSpanEnd(green)).toString());
        // 0xFF00FF00 is opaque green in ARGB.
        assertEquals(0xFF00FF00, green.getForegroundColor());
        assertEquals("Bash the target for 30% damage.", ((TextView) bash.findViewById(R.id.skill_description)).getText().toString());
        TextView damage = bash.findViewById(R.id.skill_damage_type);
        assertEquals(View.VISIBLE, damage.getVisibility());
        assertEquals("Deals Physical Damage", damage.getText().toString());
        // Index 0 is the left compound drawable, the icon beside the damage type.
        assertNotNull(damage.getCompoundDrawables()[0]);

        RecyclerView core = (RecyclerView) layout.getChildAt(5);
        // War Cry is the second row of the core list. Once expanded, its cost and damage-type
        // views are expected to stay hidden.
        row(core, 1).performClick();
        View warCry = row(core, 1);
        assertEquals(View.VISIBLE, warCry.findViewById(R.id.skill_description_layout).getVisibility());
        assertEquals(View.GONE, warCry.findViewById(R.id.skill_cost).getVisibility());
        assertEquals(View.GONE, warCry.findViewById(R.id.skill_damage_type).getVisibility());

        // A second tap on the same row collapses it again.
        row(basic, 0).performClick();
        assertEquals(View.GONE, row(basic, 0).findViewById(R.id.skill_description_layout).getVisibility());
    }
}
