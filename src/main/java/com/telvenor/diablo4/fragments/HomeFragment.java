package com.telvenor.diablo4.fragments;

import androidx.fragment.app.Fragment;

import com.telvenor.diablo4.R;

/**
 * The start page, showing the app's name.
 */

public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
