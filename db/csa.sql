-- Source of src/main/assets/csa.db: rm -f src/main/assets/csa.db && sqlite3 src/main/assets/csa.db < db/csa.sql
-- The schema is the one DBHelper.createTables builds.
CREATE TABLE brand (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL);
CREATE TABLE model (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, brand_id INTEGER REFERENCES brand, parent_id INTEGER REFERENCES model, length TEXT, weight TEXT, height TEXT, width TEXT, kw TEXT, volume TEXT, fuel TEXT, tires TEXT, lubricants TEXT, spark_plugs TEXT, tires_preasure TEXT, wiper_blades TEXT, service_interval INTEGER);
CREATE TABLE icons (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, model_id INTEGER REFERENCES model, language INTEGER, image TEXT, long TEXT, short TEXT, color TEXT);
CREATE TABLE service (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, model_id INTEGER REFERENCES model, language INTEGER, km INTEGER, desc TEXT);
CREATE VIEW view_model AS SELECT m.id, m.name AS model_name, b.name AS brand_name, m.height FROM model m JOIN brand b ON m.brand_id = b.id WHERE m.parent_id IS NULL;
CREATE VIEW view_submodel AS SELECT s.*, p.name AS model_name FROM model s JOIN model p ON s.parent_id = p.id;
CREATE VIEW view_icons AS SELECT i.*, m.name AS name FROM icons i JOIN model m ON i.model_id = m.id;
CREATE VIEW view_services AS SELECT s.*, p.name AS model, sm.name AS submodel FROM service s JOIN model sm ON s.model_id = sm.id JOIN model p ON sm.parent_id = p.id;
INSERT INTO brand (id, name) VALUES (1, 'Audi'), (2, 'Citroen'), (3, 'Fiat'), (4, 'Opel'), (5, 'Ford');
-- models: a height marks the models that Settings offers
INSERT INTO model (id, name, brand_id, height) VALUES
 (1, 'Focus', 5, '1484 mm'), (2, 'Fiesta', 5, '1495 mm'), (3, 'Ka', 5, NULL),
 (4, 'A3', 1, '1425 mm'), (5, 'A4', 1, NULL), (6, 'C3', 2, '1490 mm'), (7, 'Punto', 3, '1490 mm'), (8, 'Astra', 4, '1485 mm');
-- submodels
INSERT INTO model (id, name, parent_id, length, weight, height, width, kw, volume, fuel, tires, lubricants, spark_plugs, tires_preasure, wiper_blades, service_interval) VALUES
 (101, '1.0 EcoBoost', 1, '4378 mm', '1296 kg', '1484 mm', '1825 mm', '92 kW', '999 cm3', 'Petrol', '205/60 R16', 'SAE 5W-20, 4.1 l', 'CYFS-12Y-2', '2.3 bar', '700 / 650 mm', 15),
 (102, '1.6 TDCi', 1, '4378 mm', '1355 kg', '1484 mm', '1825 mm', '85 kW', '1560 cm3', 'Diesel', '205/55 R16', 'SAE 5W-30, 3.9 l', 'none (diesel)', '2.4 bar', '700 / 650 mm', 20),
 (201, '1.25 Duratec', 2, '3950 mm', '1091 kg', '1495 mm', '1722 mm', '60 kW', '1242 cm3', 'Petrol', '195/50 R15', 'SAE 5W-20, 3.8 l', 'AYFS-22FM', '2.2 bar', '650 / 450 mm', 20);
INSERT INTO icons (model_id, language, image, long, short, color) VALUES
 (1, 0, 'symbol_engine', '<b>Engine check.</b> The engine management found a fault. Drive on gently and have it checked soon.', 'Engine check', 'amber'),
 (1, 0, 'symbol_oil', '<b>Oil pressure.</b> The oil pressure is too low. Stop the engine at once and check the oil level.', 'Oil pressure', 'red'),
 (1, 0, 'symbol_battery', '<b>Battery charge.</b> The battery is not being charged. Switch off what you can and drive to a workshop.', 'Battery charge', 'red'),
 (1, 0, 'symbol_abs', '<b>ABS.</b> The anti-lock system is off; the brakes still work without it. Have it checked.', 'Anti-lock brakes', 'amber'),
 (1, 2, 'symbol_engine', '<b>Motorkontrolle.</b> Das Motormanagement hat einen Fehler erkannt. Vorsichtig weiterfahren und bald prüfen lassen.', 'Motorkontrolle', 'amber'),
 (1, 2, 'symbol_oil', '<b>Öldruck.</b> Der Öldruck ist zu niedrig. Motor sofort abstellen und den Ölstand prüfen.', 'Öldruck', 'red'),
 (1, 2, 'symbol_battery', '<b>Ladekontrolle.</b> Die Batterie wird nicht geladen. Verbraucher abschalten und eine Werkstatt aufsuchen.', 'Ladekontrolle', 'red'),
 (1, 2, 'symbol_abs', '<b>ABS.</b> Das Antiblockiersystem ist aus; die Bremsen wirken weiter. Prüfen lassen.', 'Antiblockiersystem', 'amber'),
 (2, 0, 'symbol_engine', '<b>Engine check.</b> The engine management found a fault. Have it checked soon.', 'Engine check', 'amber'),
 (2, 0, 'symbol_oil', '<b>Oil pressure.</b> The oil pressure is too low. Stop the engine and check the oil level.', 'Oil pressure', 'red');
-- km: how many service intervals apart a service recurs; 0 marks a service with no interval
INSERT INTO service (model_id, language, km, desc) VALUES
 (101, 0, 1, 'Engine oil and oil filter'),
 (101, 0, 2, 'Air filter'),
 (101, 0, 2, 'Pollen filter'),
 (101, 0, 4, 'Spark plugs'),
 (101, 0, 0, 'Timing belt: replace every 10 years or 240 000 km'),
 (101, 2, 1, 'Motoröl und Ölfilter'),
 (101, 2, 2, 'Luftfilter'),
 (101, 2, 2, 'Pollenfilter'),
 (101, 2, 4, 'Zündkerzen'),
 (101, 2, 0, 'Zahnriemen: alle 10 Jahre oder 240 000 km wechseln'),
 (102, 0, 1, 'Engine oil and oil filter'),
 (102, 0, 2, 'Fuel filter'),
 (201, 0, 1, 'Engine oil and oil filter'),
 (201, 0, 3, 'Spark plugs');
PRAGMA user_version = 1;
