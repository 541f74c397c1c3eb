-- The rows of the sample region's database; the schema is src/main/assets/schema.sql.
INSERT INTO places VALUES (1, 'City', 0, 'Millbrook', '', 52.5100, 13.4100);
INSERT INTO places VALUES (2, 'City', 0, 'Ashford', '', 52.5180, 13.4180);
INSERT INTO places VALUES (10, 'Street', 1, 'Mill Street', 'Millbrook', 52.5050, 13.4100);
INSERT INTO places VALUES (11, 'Street', 1, 'Church Lane', 'Millbrook', 52.5120, 13.4060);
INSERT INTO places VALUES (12, 'Street', 1, 'Station Road', 'Eastfield', 52.5140, 13.4160);
INSERT INTO places VALUES (20, 'House', 10, '1', '', 52.5051, 13.4060);
INSERT INTO places VALUES (21, 'House', 10, '2', '', 52.5051, 13.4080);
INSERT INTO places VALUES (22, 'House', 10, '12', '', 52.5051, 13.4120);
INSERT INTO poi_types VALUES (1, 'en', 'Cafe', 'poi_cafe');
INSERT INTO poi_types VALUES (2, 'en', 'Pharmacy', 'poi_pharmacy');
INSERT INTO poi_types VALUES (1, 'de', 'Café', 'poi_cafe');
INSERT INTO poi_types VALUES (2, 'de', 'Apotheke', 'poi_pharmacy');
INSERT INTO places VALUES (30, 'Poi', 1, 'Corner Cafe', '', 52.5060, 13.4070);
INSERT INTO places VALUES (31, 'Poi', 1, 'Mill Coffee', '', 52.5110, 13.4110);
INSERT INTO places VALUES (32, 'Poi', 2, 'Brook Pharmacy', '', 52.5130, 13.4140);
