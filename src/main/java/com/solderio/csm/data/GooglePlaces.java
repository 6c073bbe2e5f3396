/*
 * Wraps a list of places that starts out empty, never null.
 */
package com.solderio.csm.data;

import java.util.ArrayList;

public class GooglePlaces
{

  public ArrayList<GooglePlace> list;

  public GooglePlaces()
  {
    list = new ArrayList<GooglePlace>();
  }


}
