-- The schema of a region's database, <regionId>.smdb.
-- type: City, Street, House or Poi. parent_id: the city of a street, the street of a house,
-- the POI type of a POI, 0 for a city. parent_name: the locality a street lies in.
CREATE TABLE IF NOT EXISTS places (id INTEGER PRIMARY KEY, type TEXT, parent_id INTEGER, name TEXT, parent_name TEXT, latitude REAL, longitude REAL);
-- POI type names per language, and the name of the drawable that shows each type.
CREATE TABLE IF NOT EXISTS poi_types (id INTEGER, lang TEXT, name TEXT, drawable TEXT);
-- The history that To map writes.
CREATE TABLE IF NOT EXISTS bookmarks (name TEXT, latitude REAL, longitude REAL, date TEXT, type INTEGER);
