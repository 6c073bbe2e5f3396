/*
 * Turns options-menu choices into screen changes: five of the items build a new fragment and pass
 * it to openFragment, which swaps it into the container and copies its title to the action bar,
 * and the map item starts MapsActivity instead. Any id the switch does not handle falls through to
 * the default handling.
 */
package com.solderio.csm.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.solderio.csm.R;
import com.solderio.csm.ui.fragments.BaseFragment;
import com.solderio.csm.ui.fragments.FeedbackFragment;
import com.solderio.csm.ui.fragments.LegendFragment;
import com.solderio.csm.ui.fragments.ServiceFragment;
import com.solderio.csm.ui.fragments.SettingFragment;
import com.solderio.csm.ui.fragments.TechInfoFragment;

/**
 * Shows one BaseFragment at a time in activity_main's container, with its title in the action
 * bar, and opens every screen from the options menu.
 */
public class BaseActivity extends AppCompatActivity implements BaseFragment.SetTitle {

    /**
     * replace removes whatever fragment the container held, and commit only schedules the swap, so
     * the title is set at once while the new fragment appears on a later main-thread pass.
     */
    public void openFragment(BaseFragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(fragment.getTitle());
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_legend:
                openFragment(new LegendFragment());
                return true;
            case R.id.action_service:
                openFragment(new ServiceFragment());
                return true;
            case R.id.action_technical:
                openFragment(new TechInfoFragment());
                return true;
            case R.id.action_settings:
                openFragment(new SettingFragment());
                return true;
            case R.id.action_feedback:
                openFragment(new FeedbackFragment());
                return true;
            // The map opens as its own activity, so the container and title stay as they were.
            case R.id.action_map:
                startActivity(new Intent(this, MapsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
