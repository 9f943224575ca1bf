/*
 * A SQLiteOpenHelper at version 1 for learnjapanese.db. When the file is first created, its tables
 * and data are filled from the asset script, one line at a time.
 */
package dortevia.lyric.com.learnjapanese.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's database. When it is first created, it runs assets/learnjapanese.sql, which holds
 * one SQL statement a line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "learnjapanese.db";
    private static final String DB_SCRIPT = "learnjapanese.sql";
    private final Context context;

    public DataBaseHelper(Context context) {
        // Version 1 with the default cursor factory. SQLiteOpenHelper calls onCreate only when the
        // database file does not exist yet.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public void openDataBase() throws SQLException {
        // getWritableDatabase creates the file and runs onCreate on first use. The returned
        // database is not kept.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(DB_SCRIPT), "UTF-8"))) {
            String line;
            // Each non-blank line is passed to execSQL on its own, and execSQL runs a single
            // statement. A statement split over two lines, or two statements on one line, would
            // therefore fail.
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable script becomes an SQLException that escapes onCreate.
            // SQLiteOpenHelper runs onCreate inside a transaction, so a partly filled database is
            // not committed.
            throw new SQLException("cannot read " + DB_SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
