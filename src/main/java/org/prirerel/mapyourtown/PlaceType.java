package org.prirerel.mapyourtown;

/**
 * The kinds of rows in a region's places table; the names are the stored type values.
 */
enum PlaceType {
    City, Street, House, Poi
}
