/*
 * Provides one shared Room database over the skills table, opened through getDatabase, whose DAO
 * the repository queries. On first open the file is copied from the packaged asset of the same
 * name, so the bundled data is the starting content.
 */
package com.telvenor.diablo4;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telvenor.diablo4.model.Skill;

@Database(entities = {Skill.class}, version = 1,  exportSchema = false)
public abstract class AppDatabase extends RoomDatabase
{
    public abstract SkillsDao skillsDao();

    private static volatile AppDatabase INSTANCE;

    static AppDatabase getDatabase(final Context context)
    {
        if (INSTANCE == null)
        {
            synchronized (AppDatabase.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "cd4.db")
                            .createFromAsset("cd4.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
