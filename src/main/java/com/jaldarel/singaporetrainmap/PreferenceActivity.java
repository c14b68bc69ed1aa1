/*
 * Shows PreferenceFragment inside the container view of its layout, adding it only on first
 * creation.
 */
package com.jaldarel.singaporetrainmap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PreferenceActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preference);

        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null)
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        PreferenceFragment fragment = new PreferenceFragment();
        fragmentTransaction.add(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
