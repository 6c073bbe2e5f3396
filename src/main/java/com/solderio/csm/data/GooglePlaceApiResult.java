/*
 * Top-level shape of a nearby-search response; Gson fills results.
 */
package com.solderio.csm.data;

import java.util.ArrayList;

public class GooglePlaceApiResult {
    public ArrayList<GooglePlace> results;
}
