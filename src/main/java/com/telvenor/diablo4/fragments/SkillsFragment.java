/*
 * Builds the skills page for one class, whose name arrives as the "key" argument. The class's
 * skill group names are read from a string-array resource named after that key, and the class's
 * skills are observed from SkillViewModel. When the list arrives, each group in resource order
 * gets a header, a tinted separator and its own RecyclerView, all appended to one LinearLayout.
 * Each skill's icon is looked up as a drawable named after the skill.
 */
package com.telvenor.diablo4.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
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
import java.util.List;

/**
 * First page for the class details fragment, shows the groups of skills for a class.
 */

public class SkillsFragment extends Fragment {

    public SkillsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skills, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRecyclerViews(view);
    }

    private void setRecyclerViews(View view) {
        String packageName = view.getContext().getPackageName();
        String key = getArguments().getString("key");
        // For example, key "rogue" gives "rogue_skill_group"; getIdentifier returns 0 when no
        // array of that name exists, and getStringArray(0) then throws
        // Resources.NotFoundException.
        String resourceKey = String.format("%s_skill_group", key);
        int groupArrayId = getResources().getIdentifier(resourceKey, "array", packageName);
        String[] groups = getResources().getStringArray(groupArrayId);
        // Scoped to this fragment, so this page holds its own model instance, separate from the
        // talents page.
        SkillViewModel model = new ViewModelProvider(this).get(SkillViewModel.class);
        LinearLayout linearLayout = view.findViewById(R.id.skills_layout);
        // Observing with the view lifecycle owner stops delivery once this page's view is
        // destroyed; the group loop runs inside the callback, so no group views are added until
        // the skill list arrives.
        model.getSkillsByClass(key).observe(getViewLifecycleOwner(), new Observer<List<Skill>>() {
            @Override
            public void onChanged(List<Skill> skills) {
                // Fill recycler views while go through each group.
                for (String group : groups) {
                    setGroupNameTextView(group, key, linearLayout);
                    setSeparatorImage(linearLayout);
                    List<Skill> groupSkills = getSkillsByGroup(skills, group);
                    linearLayout.addView(getFilledRecyclerView(getContext(), groupSkills));
                }
            }
        });
    }

    /**
     * Keeps skills whose group equals the given name exactly (case-sensitive), in input order. As
     * a side effect, every skill in the list, matching or not, has its icon set.
     */
    private List<Skill> getSkillsByGroup(List<Skill> skills, String group) {
        List<Skill> groupSkills = new ArrayList<>();
        for (Skill skill : skills) {
            // Drawable names are the lowercased skill name with spaces turned into underscores,
            // e.g. "Blood Surge" becomes "blood_surge".
            String resourceName = skill.getName().toLowerCase().replaceAll(" ", "_");
            Resources resources = getResources();
            skill.setIcon(resources.getDrawable(resources.getIdentifier(resourceName, "drawable", getContext().getPackageName())));
            if (skill.getSkillGroup().equals(group)) {
                groupSkills.add(skill);
            }
        }
        return groupSkills;
    }

    private void setGroupNameTextView(String group, String playerClass, LinearLayout linearLayout) {
        TextView groupName = new TextView(getContext());
        // Only the first letter of the class key is uppercased; e.g. "rogue" with group "Core"
        // gives "Rogue Core Skills". An empty key makes substring(0, 1) throw.
        String formattedGroupName = String.format("%s %s Skills", playerClass.substring(0, 1).toUpperCase() + playerClass.substring(1), group);
        groupName.setText(formattedGroupName);
        groupName.setTextColor(getContext().getResources().getColor(R.color.defaultTextColor));
        groupName.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        groupName.setTextSize(20);
        linearLayout.addView(groupName);
    }

    private void setSeparatorImage(LinearLayout linearLayout) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(getContext().getDrawable(R.drawable.separator));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, not dp, so the gap below the separator varies with screen
        // density.
        layoutParams.bottomMargin = 20;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.skillType)));
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);
    }

    private RecyclerView getFilledRecyclerView(Context context, List<Skill> skills) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SkillsAdapter skillsAdapter = new SkillsAdapter(skills, context);
        recyclerView.setAdapter(skillsAdapter);
        return recyclerView;
    }
}
