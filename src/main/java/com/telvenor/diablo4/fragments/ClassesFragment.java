/*
 * Shows the player class names from the string-array resource R.array.classes as a vertical
 * RecyclerView list, built once the fragment's view exists.
 */
package com.telvenor.diablo4.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvenor.diablo4.R;
import com.telvenor.diablo4.adapter.PlayerClassesAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A fragment that shows a list of player classes.
 */

public class ClassesFragment extends Fragment {

    public ClassesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no list; setPlayerClasses below supplies the data before the
        // adapter is attached to the RecyclerView.
        PlayerClassesAdapter classesAdapter = new PlayerClassesAdapter(null,getContext());
        RecyclerView playerClassesRecyclerView = view.findViewById(R.id.player_classes_recyclerview);
        classesAdapter.setPlayerClasses(getPlayerClasses());
        playerClassesRecyclerView.setAdapter(classesAdapter);
        // Set standard RecyclerView layout manager with vertical list.
        playerClassesRecyclerView.setHasFixedSize(true);
        playerClassesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private List<String> getPlayerClasses() {
        // Arrays.asList wraps the resource array in a fixed-size list, so adding or removing
        // entries on it throws UnsupportedOperationException.
        return Arrays.asList(getResources().getStringArray(R.array.classes));
    }
}
