package org.prirerel.mapyourtown;

/**
 * How a search matches names: First50 takes the first 50 by name, ByOneLetter the names that start
 * with the query, All the names that contain it.
 */
enum SearchScope {
    First50, All, ByOneLetter
}
