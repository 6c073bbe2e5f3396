/*
 * Holds a vehicle's specs, mostly free-form strings; service_interval is the only int field.
 */
package com.solderio.csm.data;

public class VechicleModel
{
  public String volume;
  public String weight;
  public String fuel;
  public String spark_plugs;
  public String tires;
  public String tires_preasure;
  public String lubricants;
  public String wiper_blades;
  public String height;
  public String width;
  public String length;
  public int service_interval;
  public String kw;

}
