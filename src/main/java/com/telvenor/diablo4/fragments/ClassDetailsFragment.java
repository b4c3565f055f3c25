/*
 * Hosts a two-tab swipe pager for one player class: the class name comes from this fragment's
 * "player_class_name" argument and is handed to a FragmentStateAdapter. The adapter builds a
 * SkillsFragment for page 0 and a TalentsFragment for page 1, and each page receives the name
 * under the argument "key". A TabLayoutMediator links the tabs to the pager and labels them by
 * position.
 */
package com.telvenor.diablo4.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telvenor.diablo4.R;

/**
 *A fragment containing a two-page horizontal swipe view for player class details.
 *On the first card there is information about the class skills.
 *On the second is information about the class talent tree.
 */

public class ClassDetailsFragment extends Fragment {

    public ClassDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)  {
        return inflater.inflate(R.layout.fragment_class_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String playerClassName = getArguments().getString("player_class_name");
        DetailsCollectionAdapter adapter = new DetailsCollectionAdapter(this);
        // Must run before setAdapter below, because the pages are built from this stored name when
        // the pager first asks for them. The pages read it back under "key", not under
        // "player_class_name".
        adapter.setPlayerClassName(playerClassName);
        ViewPager2 viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // attach() is what keeps tab selection and pager swipes in step; titles depend only on
        // position, so index 0 is Skills and every other index is Talents.
        new TabLayoutMediator(tabLayout, viewPager,((tab, position) -> tab.setText(position==0?"Skills":"Talents"))).attach();
    }

    public static class DetailsCollectionAdapter extends FragmentStateAdapter {

        private String playerClassName;

        public DetailsCollectionAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            if(position==0){
                fragment = new SkillsFragment();
            } else {
                fragment = new TalentsFragment();
            }
            Bundle args = new Bundle();
            args.putString("key", playerClassName);
            fragment.setArguments(args);
            return fragment;
        }

        public void setPlayerClassName(String playerClassName) {
            this.playerClassName = playerClassName;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

    }
}
