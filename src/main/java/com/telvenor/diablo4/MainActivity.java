/*
 * Hosts the navigation graph and links the bottom navigation bar and the action bar to one
 * NavController. This is set up in onCreate after the layout is inflated, because the lookups need
 * its views.
 */
package com.telvenor.diablo4;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity
{
    private final String TAG = "MainActivity: ";
    AppBarConfiguration appBarConfiguration;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpNavigation();
    }

    private void setUpNavigation() {
        navController = Navigation.findNavController(findViewById(R.id.nav_host_fragment));
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavView);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // Both destinations count as top level, so the action bar shows no Up arrow on them.
        Set<Integer> appBars = new HashSet<>();
        appBars.add(R.id.homeFragment);
        appBars.add(R.id.classesFragment);
        appBarConfiguration = new AppBarConfiguration.Builder(appBars).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Lets the NavController handle Up first and falls back to the default behaviour only when
        // it does not navigate.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }
}
