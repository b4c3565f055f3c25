/*
 * Checks that SkillViewModel serves a class's skills and talents from the database. It uses
 * helpers that wait for Room's LiveData results. idleUntil is shared with ClassDetailsTest to wait
 * for pages to fill.
 */
package com.telvenor.diablo4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.telvenor.diablo4.model.Skill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SkillViewModelTest
{
    /** Waits for Room's background query and the post of its result to the main looper. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException
    {
        // Up to 500 rounds of 10 ms, about 5 s. On timeout it returns without failing, leaving the
        // failure to the caller's assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException
    {
        // Room's LiveData only runs its query while observed, so a no-op observer keeps it active.
        data.observeForever(value -> { });
        idleUntil(() -> data.getValue() != null);
        return data.getValue();
    }

    private static Set<String> names(List<Skill> skills)
    {
        Set<String> names = new HashSet<>();
        for (Skill skill : skills) names.add(skill.getName());
        return names;
    }

    @Test
    public void servesAClassSkillsAndTalentsFromThePackagedDatabase() throws InterruptedException
    {
        Application application = RuntimeEnvironment.getApplication();
        // Adds a barbarian row with a NULL position before the model is made. Neither expected set
        // below contains "Stray", so neither query may return it.
        AppDatabase.getDatabase(application).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO skills (name, description, `group`, class, position) VALUES (?, ?, ?, ?, NULL)",
                new Object[]{"Stray", "No position.", "Core", "barbarian"});
        SkillViewModel model = new SkillViewModel(application);

        List<Skill> skills = await(model.getSkillsByClass("barbarian"));
        assertEquals(new HashSet<>(Arrays.asList("Bash", "Lunge", "Cleave", "War Cry")), names(skills));
        // Relies on the query returning Bash first.
        Skill bash = skills.get(0);
        // The stored cost keeps its braces; ClassDetailsTest shows them removed on screen.
        assertEquals("Generates {10} Fury", bash.getCost());
        assertEquals("Physical", bash.getDamageType());
        assertEquals("Basic", bash.getSkillGroup());
        assertEquals(Integer.valueOf(0), bash.getPosition());

        // The talents are every barbarian row from both trees, across all levels.
        assertEquals(new HashSet<>(Arrays.asList("Toughness", "Grit", "Iron Skin", "Rage", "Sharpness", "Heavy Blows")),
                names(await(model.getTalents("barbarian"))));
    }
}
