/*
 * Room entity for the skills table. Each stored field maps to a column, and damageType, skillGroup
 * and playerClass are renamed to the column names damage_type, group and class. icon and expanded
 * are display state kept on the same object for the pages' lists; Room ignores them. Room reads
 * and writes rows through the getters and setters.
 */
package com.telvenor.diablo4.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A row of the skills table: a skill when position is 0, a talent of that level when above 0.
 */
@Entity(tableName = "skills")
public class Skill
{
    /**
     * The default of "" keeps the NonNull key valid even before setName is called.
     */
    @PrimaryKey
    @NonNull
    private String name = "";
    private String type;
    private String cost;
    private String description;
    /**
     * Column names differ from the field names here; queries must use the column names.
     */
    @ColumnInfo(name = "damage_type")
    private String damageType;
    @ColumnInfo(name = "group")
    private String skillGroup;
    @ColumnInfo(name = "class")
    private String playerClass;
    /**
     * Integer rather than int, so a NULL position in the table comes back as null instead of 0.
     */
    private Integer position;

    // Set by the pages from the drawable named after the skill; not a column.
    @Ignore
    private Drawable icon;
    // Whether the row shows its details; not a column.
    @Ignore
    private boolean expanded;

    @NonNull
    public String getName()
    {
        return name;
    }

    public void setName(@NonNull String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getCost()
    {
        return cost;
    }

    public void setCost(String cost)
    {
        this.cost = cost;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDamageType()
    {
        return damageType;
    }

    public void setDamageType(String damageType)
    {
        this.damageType = damageType;
    }

    public String getSkillGroup()
    {
        return skillGroup;
    }

    public void setSkillGroup(String skillGroup)
    {
        this.skillGroup = skillGroup;
    }

    public void setPlayerClass(String playerClass)
    {
        this.playerClass = playerClass;
    }

    public Integer getPosition()
    {
        return position;
    }

    public void setPosition(Integer position)
    {
        this.position = position;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
}
