/*
 * Holds one service entry whose toString shows km in thousands.
 */
package com.solderio.csm.data;

public class Service
{
  public String description;
  public int km;
  
  @Override
  public String toString ()
  {
    // km 15 with description "Oil" gives "15 000 km Oil".
    return km+" 000 km "+description;
  }

}
