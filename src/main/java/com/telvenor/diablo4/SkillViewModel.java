/*
 * Holds, for the lifetime of the view model, the skill and talent LiveData of one player class.
 * Both are fetched lazily through a repository built in the constructor.
 */
package com.telvenor.diablo4;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telvenor.diablo4.model.Skill;

import java.util.List;

/**
 * To be used in classes and presenters that are interested in the data this holds
 */
public class SkillViewModel extends AndroidViewModel
{
    private SkillRepository skillRepository;
    private LiveData<List<Skill>> skills;
    Application application;
    private LiveData<List<Skill>> talents;

    public SkillViewModel(Application application)
    {
        super(application);
        this.application = application;
        skillRepository = new SkillRepository(application);
        }

    public LiveData<List<Skill>> getSkillsByClass(String playerClass)
    {
        // Only the first call queries; later calls return that same LiveData even if another class
        // is passed.
        if(skills == null) skills = skillRepository.getSkillsByClass(playerClass);
        return skills;
    }

    public LiveData<List<Skill>> getTalents(String playerClass)
    {
        if(talents == null) talents = skillRepository.getTalentsByClass(playerClass);
        return talents;
    }
}
