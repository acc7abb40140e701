/*
 * Copies a database file from the app's assets to databasePath when no file is there, and copies
 * it again when the version goes up. ensureDatabase checks for the file, lets SQLiteOpenHelper
 * open and close the database, and then overwrites the file with the asset's bytes. onUpgrade
 * deletes the file first, so that ensureDatabase finds nothing and runs the copy. Every step reads
 * the activity and databasePath fields, so both must be set before any of them is called.
 */
package noble.marathigk;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {

    String databasePath;
    Activity activity;

    /**
     * Appends "no" to input, so "ab" becomes "abno".
     */
    public static String withNoSuffix(String input) {
        return input.concat("no");
    }
    protected AssetDatabaseHelper() {
        super((Context) null, (String) null, (SQLiteDatabase.CursorFactory) null, 1);
    }

    void copyFromAssets() throws IOException {
        InputStream inputStream = activity.getResources().getAssets().open("");
        OutputStream outputStream = new FileOutputStream(databasePath);
        // The buffer size comes from available(), which is only an estimate, so the loop keeps
        // reading until read returns 0 or -1.
        byte[] buffer = new byte[inputStream.available()];
        int length = 0;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    boolean databaseExists() {
        return new File(databasePath).exists();
    }

    public void ensureDatabase() {
        if (!databaseExists()) {
            // Opening and closing through the helper first lets SQLiteOpenHelper run its own open
            // step, and the asset bytes written afterwards replace what it created.
            getReadableDatabase();
            close();
            try {
                copyFromAssets();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            File file = new File(databasePath);
            // Removing the file makes databaseExists false, so ensureDatabase copies a fresh file.
            file.delete();
            try {
                ensureDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
