/*
 * Builds the talents page for one class passed as the "key" argument, like the skills page but
 * with an extra split into level tiers. Group names come from a "<key>_talent_group" string array,
 * and talents are observed from SkillViewModel.getTalents. For each group it adds a header and a
 * separator, then splits the group's talents by their position value. It adds one RecyclerView per
 * position, counting up from 1, so every tier is its own list.
 */
package com.telvenor.diablo4.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvenor.diablo4.R;
import com.telvenor.diablo4.SkillViewModel;
import com.telvenor.diablo4.adapter.SkillsAdapter;
import com.telvenor.diablo4.model.Skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second page for class details fragment, shows talent and its leveling group for a class.
 */

public class TalentsFragment extends Fragment {

    public TalentsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRecyclerViews(view);
    }

    private void setRecyclerViews(View view) {
        String packageName = view.getContext().getPackageName();
        String key = getArguments().getString("key");
        String resourceKey = String.format("%s_talent_group", key);
        // getIdentifier returns 0 when no such array exists, and getStringArray(0) then throws
        // Resources.NotFoundException.
        int groupArrayId = getResources().getIdentifier(resourceKey, "array", packageName);
        String[] groups = getResources().getStringArray(groupArrayId);
        // Scoped to this fragment, so it is a separate instance from the one held by the skills
        // page.
        SkillViewModel model = new ViewModelProvider(this).get(SkillViewModel.class);
        LinearLayout linearLayout = view.findViewById(R.id.talents_layout);
        model.getTalents(key).observe(getViewLifecycleOwner(), new Observer<List<Skill>>() {
            @Override
            public void onChanged(List<Skill> talents) {
                for (String group : groups) {
                    setGroupNameTextView(group, key, linearLayout);
                    setSeparatorImage(linearLayout);
                    List<Skill> groupSkills = getGroupSkills(talents, group);
                    Map<Integer, List<Skill>> leveledSkillsMap = getLeveledMap(groupSkills);
                    // Positions are read as 1 through the map size, so tiers must be numbered from
                    // 1 without gaps. Positions 1, 2 and 3 give three lists; positions 1 and 3
                    // give a map of size 2, so the lookup of 2 returns null and tier 3 is never
                    // reached.
                    for (int i = 1; i <= leveledSkillsMap.size(); i++) {
                        List<Skill> levelSkills = leveledSkillsMap.get(i);
                        linearLayout.addView(getFilledRecyclerView(getContext(), levelSkills));
                    }
                }
            }
        });
    }

    private void setSeparatorImage(LinearLayout linearLayout) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(getContext().getDrawable(R.drawable.separator));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, not dp.
        layoutParams.bottomMargin = 20;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.skillType)));
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);
    }

    private void setGroupNameTextView(String group, String playerClass, LinearLayout linearLayout) {
        TextView groupName = new TextView(getContext());
        // E.g. key "rogue" with group "Core" gives "Rogue Core Talent Tree"; only the first letter
        // is uppercased, and an empty key makes substring(0, 1) throw.
        String formattedGroupName = String.format("%s %s Talent Tree", playerClass.substring(0, 1).toUpperCase() + playerClass.substring(1), group);
        groupName.setText(formattedGroupName);
        groupName.setTextColor(getContext().getResources().getColor(R.color.defaultTextColor));
        groupName.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        groupName.setTextSize(20);
        linearLayout.addView(groupName);
    }

    private List<Skill> getGroupSkills(List<Skill> talents, String group) {
        List<Skill> groupSkills = new ArrayList<>();
        for (Skill talent : talents) {
            // Matching is exact and case-sensitive, and talents keep their input order within the
            // group.
            if (talent.getSkillGroup().equals(group)) {
                groupSkills.add(talent);
            }
        }
        return groupSkills;
    }

    /**
     * Also sets each talent's icon along the way, so only talents of the group being built get
     * icons here.
     */
    private Map<Integer, List<Skill>> getLeveledMap(List<Skill> groupSkills) {
        /* Create map of skills mapped by their position (level position)
        example : 1 - given two skills on same level 1
                  2 - Skill on level 2
                  3 - Three Skills on the level 3
         */
        Map<Integer, List<Skill>> leveledSkillsMap = new HashMap<>();
        for (Skill talent : groupSkills) {
            // For instance "Pit Fighter" becomes "pit_fighter"; a name with no matching drawable
            // resolves to id 0, and getDrawable(0) throws Resources.NotFoundException.
            String resourceName = talent.getName().toLowerCase().replaceAll(" ", "_");
            Log.d("TalentsFragment: ", resourceName);
            int resourceId = getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
            talent.setIcon(getResources().getDrawable(resourceId));
            // Levels are keyed by getPosition(): the first talent on a level creates that level's
            // list, and later talents with an equal position append to it.
            List<Skill> levelSkills = leveledSkillsMap.get(talent.getPosition());
            if (levelSkills == null) {
                levelSkills = new ArrayList<>();
                leveledSkillsMap.put(talent.getPosition(), levelSkills);
            }
            levelSkills.add(talent);
        }
        return leveledSkillsMap;
    }

    private RecyclerView getFilledRecyclerView(Context context, List<Skill> skills) {
        // One RecyclerView per level tier, each with a vertical LinearLayoutManager and its own
        // SkillsAdapter.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SkillsAdapter skillsAdapter = new SkillsAdapter(skills, context);
        recyclerView.setAdapter(skillsAdapter);
        return recyclerView;
    }
}
