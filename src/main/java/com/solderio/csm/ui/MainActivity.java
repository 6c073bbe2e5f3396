/*
 * On start, copies the database file from the app's assets into the platform database folder when
 * the file is missing, when the stored version string differs from the build string, or in debug
 * mode, and saves the new version after a successful copy. It then loads the symbols for the saved
 * model and language into the static icons list and opens the legend screen, or opens the settings
 * screen when no preferences are stored yet. onIconClick records the Symbol carried as the tapped
 * view's tag as the selected icon.
 */
package com.solderio.csm.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solderio.csm.AndroidApp;
import com.solderio.csm.R;
import com.solderio.csm.data.Symbol;
import com.solderio.csm.data.database.DbController;
import com.solderio.csm.ui.fragments.LegendFragment;
import com.solderio.csm.ui.fragments.SettingFragment;
import com.solderio.csm.utils.FileUtils;
import com.solderio.csm.utils.LLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Public and static, so it outlives this activity instance; init replaces the whole list
     * rather than adding to it.
     */
    public static ArrayList<Symbol> icons = new ArrayList<>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        // init runs after the layout is set because it ends by opening a fragment.
        init();
	}

	private void init() {

        // copy database from assets folder to internal storage

        String DATABASE_NAME = getString(R.string.db_name);
        // Taking the parent of getDatabasePath makes the copy land exactly where the platform
        // resolves a database of this name.
        String DATABASE_FOLDER = getDatabasePath(DATABASE_NAME).getParent() + "/";
        String DATABASE_PATH = DATABASE_FOLDER + DATABASE_NAME;

        LLog.d(this, "Looking for file " + DATABASE_PATH);

        File fileTo = new File(DATABASE_PATH);

        if (AndroidApp.getLocalData().isDebug) {
            Toast.makeText(this, "isDebug=" + AndroidApp.getLocalData().isDebug, Toast.LENGTH_LONG).show();
        }

        String currentVersion = AndroidApp.getLocalData().readVersion();
        String buildVersion = "34";

        boolean newVersion = false;

		// Any difference from the build string, compared ignoring case, counts as a new version
		// and forces the asset copy.
		if (!currentVersion.equalsIgnoreCase(buildVersion)) {

            newVersion = true;
        }

        // Example: the file exists, the stored version equals "34" and debug is off, so the result
        // is false and the copy is skipped; in debug mode the copy runs on every start.
        Boolean copyDB = !fileTo.exists() || newVersion || AndroidApp.getLocalData().isDebug;

        if (copyDB) {

            LLog.i("File " + DATABASE_PATH + " not found, copying it from ASSETS folder...");

            InputStream isFrom = null;

            try {
                isFrom = getAssets().open(DATABASE_NAME);
            } catch (IOException e) {
                LLog.e(this, e.getMessage()); 		}

            // When opening the asset threw, the error was logged and isFrom is still null, so
            // nothing is copied and the version is not saved.
            if (isFrom == null) {

                LLog.d(this, "File not found in ASSETS folder!");

            } else {

                LLog.d(this, "File " + isFrom.toString() + " found, copying it...");

                File folderTo = new File(DATABASE_FOLDER);

                if (!folderTo.exists()) {

                    LLog.d(this, "Creating folder " + folderTo.getPath());
                    folderTo.mkdirs();
                }

                FileUtils.streamCopy(isFrom, fileTo);

                LLog.d(this, "File " + fileTo.getPath() + " copied.");

            // Saved only after a copy, so a launch whose asset could not be opened keeps the old
            // version and tries again next time.
            AndroidApp.getLocalData().saveVersion(buildVersion);
            }
        } else {

            LLog.i("File " + DATABASE_PATH + " already exists, skipping copy...");
        }

        // check preferences

        if (AndroidApp.getLocalData().hasPreferences()) {

            String savedModel = AndroidApp.getLocalData().readModel();
            AndroidApp.getLocalData().readSubmodel();

            // The icons must be loaded before the legend fragment opens, using the saved model and
            // the saved language.
            icons = DbController.readIcons(savedModel, AndroidApp.getLocalData().readLanguage());

            openFragment(new LegendFragment());

        } else {

            openFragment(new SettingFragment());
        }
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

    public void onIconClick(View v) {

        // Each icon view must carry its Symbol as its tag, or this cast fails.
        AndroidApp.getLocalData().setSelectedIcon((Symbol)v.getTag());
        LLog.i();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        LLog.i(newConfig.toString());
    }
}
