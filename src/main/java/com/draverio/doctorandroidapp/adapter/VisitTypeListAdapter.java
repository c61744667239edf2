package com.draverio.doctorandroidapp.adapter;

/**
 * List adapter of a visit's service rows. AddVisitTypeActivity only declares a field of this type;
 * it adds its rows (ServicesItem) to a LinearLayout itself, so nothing here is called.
 */
public class VisitTypeListAdapter {
}
