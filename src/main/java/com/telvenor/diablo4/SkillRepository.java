/*
 * Opens the shared database through the application context and forwards class-filtered skill and
 * talent queries to the DAO. It returns the DAO's LiveData, so Room runs each query off the main
 * thread.
 */
package com.telvenor.diablo4;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telvenor.diablo4.model.Skill;

import java.util.List;

/**
 * Used to query the app database in proper background thread
 */
public class SkillRepository
{
    private SkillsDao skillsDao;

    SkillRepository(Application application)
    {
        AppDatabase db = AppDatabase.getDatabase(application);
        skillsDao = db.skillsDao();

    }

    LiveData<List<Skill>> getSkillsByClass(String name)
    {
        return skillsDao.getSkillsByClass(name);
    }

    LiveData<List<Skill>> getTalentsByClass(String name)
    {
        return skillsDao.getTalentsByClass(name);
    }
}
