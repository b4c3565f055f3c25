/*
 * Declares the two class-filtered reads of the skills table: rows with position 0 are returned as
 * skills, and rows with a higher position as talents.
 */
package com.telvenor.diablo4;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.telvenor.diablo4.model.Skill;

import java.util.List;

@Dao
public interface SkillsDao
{

    @Query("SELECT * from skills where class = :playerClass and position = 0")
    LiveData<List<Skill>> getSkillsByClass(String playerClass);

    @Query("SELECT * from skills where class = :playerClass and position > 0")
    LiveData<List<Skill>> getTalentsByClass(String playerClass);

}
