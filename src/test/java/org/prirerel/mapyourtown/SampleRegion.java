package org.prirerel.mapyourtown;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import h1.StorageCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's part of a start: puts a region into the app's data directory. A folder holds each
 * region as <regionId>.map and <regionId>.sql, the rows of its database, which is built here with
 * the schema that ships with the app.
 */
class SampleRegion {
    static final File SAMPLE = new File("src/test/resources/region");

    static File install(Context context, File from) throws IOException {
        File dataDir = new File(StorageCache.from(context).path);
        dataDir.mkdirs();
        String schema;
        try (InputStream in = context.getAssets().open("schema.sql")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (File file : from.listFiles()) {
            String name = file.getName();
            if (name.endsWith(".map")) {
                Files.copy(file.toPath(), new File(dataDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else if (name.endsWith(".sql")) {
                File smdb = new File(dataDir, name.replace(".sql", ".smdb"));
                smdb.delete();
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(smdb, null);
                run(db, schema);
                run(db, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                db.close();
            }
        }
        return dataDir;
    }

    private static void run(SQLiteDatabase db, String sql) {
        for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";")) {
            if (!statement.trim().isEmpty()) db.execSQL(statement);
        }
    }
}
