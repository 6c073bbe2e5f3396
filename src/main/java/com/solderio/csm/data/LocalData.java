/*
 * Keeps the app's settings and cached data in the default SharedPreferences of the AndroidApp
 * instance, with a few values held only in memory. Every read and write goes through
 * AndroidApp.getInstance(), so the class can be used only after the application's onCreate has
 * run. Places are cached as JSON using the Gson helpers at the bottom, and analytics events are
 * routed through a FirebaseAnalytics instance created lazily.
 */
package com.solderio.csm.data;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solderio.csm.AndroidApp;
import com.solderio.csm.utils.LLog;

import java.util.Map;

public class LocalData {

    /**
     * Held only in memory; it is lost when the process ends, unlike the preference-backed values.
     */
    private Symbol selectedIcon;
    private VechicleModel model;
    public boolean isDebug = false;
    private GoogleApiClient googleApiClient;
    private Map<String, String> languages;

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public String readBrand() {
        return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getString(key.PREFERENCE_KEY_BRAND, null);
    }

    public String readModel() {
        return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getString(key.PREFERENCE_KEY_MODEL, null);
    }

    public String readSubmodel() {
        return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getString(key.PREFERENCE_KEY_SUBMODEL, null);
    }

	public String readLanguage()
	{
		// The language is stored as the string form of an int index, so a fresh install reads "0".
		return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance())
				.getString(key.PREFERENCE_KEY_LANGUAGE, "0");
	}

	public String readUnit()
	{
		return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance())
				.getString(key.PREFERENCE_KEY_UNIT, "Km");
	}

    public String readVersion() {
		return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getString(key.PREFERENCE_KEY_VERSION, "");
	}

	public void saveVersion(String version) {
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREFERENCE_KEY_VERSION, version).commit();
	}

	/**
	 * Maps the stored index to a locale code, so "2" gives "de". An index other than 0 to 3,
	 * including the default "0", gives "en_US".
	 */
	public String readLanguageCode() {
		String res;
		String lang = AndroidApp.getLocalData().readLanguage();

		switch (lang) {
			case "0":
				res = "en_US";
				break;
			case "1":
				res = "sr";
				break;
			case "2":
				res = "de";
				break;
			case "3":
				res = "it";
				break;
			default:
				res = "en_US";
		}
		return res;
	}

	/**
	 * Writes each value in its own edit with a synchronous commit, in order. The language int is
	 * stored as a string, for example 3 becomes "3", to match readLanguage.
	 */
	public void savePreferences(String brand, String model, String submodel, int language,
								String unit, int year) {

		LLog.d(this, "savePreferences :: " + brand + "/ " + model + " /" + language + " /" + unit + " /" + year + " )");
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREFERENCE_KEY_BRAND, brand).commit();
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREFERENCE_KEY_MODEL, model).commit();
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREFERENCE_KEY_SUBMODEL, submodel).commit();
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREFERENCE_KEY_LANGUAGE, String.valueOf(language)).commit();
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREFERENCE_KEY_UNIT, unit).commit();
	}


	/**
	 * Brand is not checked, so a stored model and submodel are enough to return true.
	 */
	public boolean hasPreferences() {
		return readModel() != null && readSubmodel() != null;
	}

	public Symbol getSelectedIcon() {
		return selectedIcon;
	}

	public void setSelectedIcon(Symbol selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	public void saveServisePref(int position) {
		LLog.d(this, "saveServisePref( position=" + position);
		// Defaults to 0 on read when nothing has been saved.
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putInt(key.PREFERENCE_KEY_SERVICE, position).commit();
	}

	public int readServisePref() {
		return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getInt(key.PREFERENCE_KEY_SERVICE, 0);
	}

	public  void saveSymbolViewTypePref(boolean isGrid) {
		LLog.d(this, "saveServisePref( isGrid=" + isGrid);
		PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putBoolean(key.PREFERENCE_KEY_IS_GRID_VIEW, isGrid).commit();
	}

	public boolean readSymbolViewTypePref() {
		// Defaults to true, so grid view is shown until a list choice is saved.
		return PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getBoolean(key.PREFERENCE_KEY_IS_GRID_VIEW, true);
	}

    /**
     * String concatenation turns a missing value into "null". Model "M1" with submodel "S1" gives
     * "M1, S1".
     */
    public String getFullModelName() {
        return readModel() + ", " + readSubmodel();
    }

    public String getFullBrandModelName() {
        return readBrand() + " " + getFullModelName();
    }


    /**
     * Key names for the preference store. Renaming one makes values already saved under the old
     * name unreadable.
     */
    private static class key {

        private static final String PREFERENCE_KEY_BRAND = "PREFERENCE_KEY_BRAND";
        private static final String PREFERENCE_KEY_MODEL = "PREFERENCE_KEY_MODEL";
        private static final String PREFERENCE_KEY_SUBMODEL = "PREFERENCE_KEY_SUBMODEL";
        private static final String PREFERENCE_KEY_LANGUAGE = "PREFERENCE_KEY_LANGUAGE";
        private static final String PREFERENCE_KEY_UNIT = "PREFERENCE_KEY_UNIT";
        private static final String PREFERENCE_KEY_YEAR = "PREFERENCE_KEY_YEAR";
        private static final String PREFERENCE_KEY_SERVICE = "PREFERENCE_KEY_SERVICE";
        private static final String PREFERENCE_KEY_IS_GRID_VIEW = "PREFERENCE_KEY_IS_GRID_VIEW";
        private static final String PREF_KEY_PLACE_LIST = "PREF_KEY_PLACE_LIST";

        private static final String PREFERENCE_KEY_VERSION = "PREFERENCE_KEY_VERSION";

    }

    /**
     * Creates FirebaseAnalytics on first use. The bundle must be non-null, because its toString is
     * called before logging.
     */
    public void logEvent(String s, Bundle bundle) {
        if (mFirebaseAnalytics == null) {
            LLog.w("init mFirebaseAnalytics");
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(AndroidApp.getInstance());
        }
        LLog.i("logEvent (" + s + ", " + bundle.toString() + " )");
        mFirebaseAnalytics.logEvent(s, bundle);
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    //for the Google Places API
    public GooglePlaceApiResult getPlaces() {
        // jsonToObject returns null when no JSON has been stored, and that null replaces this
        // empty default. Callers therefore get null, not an empty result, before setPlaces has
        // run.
        GooglePlaceApiResult res = new GooglePlaceApiResult();
        String jsonPlaces = PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).getString(key.PREF_KEY_PLACE_LIST, null);

        try {
            res = jsonToObject(jsonPlaces, GooglePlaceApiResult.class);

        } catch (Exception e) {
            LLog.e(e);
        }
        return res;
    }

    /**
     * Stores the list as JSON under a single key, replacing any earlier list. A null argument
     * makes objectToJson return null, and that null is stored.
     */
    public boolean setPlaces(GooglePlaceApiResult googlePlaces) {
        String jsonPlaces = objectToJson(googlePlaces);
        PreferenceManager.getDefaultSharedPreferences(AndroidApp.getInstance()).edit().putString(key.PREF_KEY_PLACE_LIST, jsonPlaces).commit();

        return true;
    }

    /**
     * Converts an object to its JSON representation. The type of the object is
     * automatically determined at runtime.
     *
     * @param obj The object to convert to JSON.
     * @return The JSON representation of the object obj.
     */
    public static String objectToJson(Object obj) {
        // Returns null for a null object or when Gson throws. The error is logged, not rethrown.
        String result = null;
        if (obj != null) {
            LLog.d("objectToJson=" + obj.toString());

            try {
                Gson gson = new GsonBuilder().create();
                result = gson.toJson(obj);
            } catch (Exception e) {
                LLog.e("apiDataToJson()", e);
            }
        }

        return result;
    }

    /**
     * Converts a JSON string back to an object of the specified type.
     *
     * @param json The JSON string.
     * @param type The type of the object.
     * @return The new object restored from the JSON string. If any parameter is
     * null, null will be returned.
     */
    public static <T> T jsonToObject(String json, Class<T> type) {
        // Returns null when either argument is null or parsing fails, so callers must check for
        // null.
        T result = null;
        if (json != null && type != null) {
            LLog.d("jsonToObject=" + json);

            try {
                Gson gson = new GsonBuilder().create();
                result = gson.fromJson(json, type);
            } catch (Exception e) {
                LLog.e("jsonToObject()", e);
            }
        }

        return result;
    }


    /**
     * Makes a deep copy through a JSON round-trip. Only fields Gson serializes survive, and a null
     * object gives null.
     */
    public static <T> T cloneObject(Object obj, Class<T> type) {
        String json = objectToJson(obj);
        return jsonToObject(json, type);
    }

}
