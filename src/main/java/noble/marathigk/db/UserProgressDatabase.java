/*
 * Stores a user's quiz progress in a separate SQLite file that the helper creates on first use.
 * Two mirrored pairs of tables exist, ek_exam_table with gk_mcq_table for the gk methods and
 * affairs_exam_table with affairs_mcq_table for the affairs methods. One table in each pair holds
 * a per-category row of last-seen position and attempt count, and the other holds per-question
 * saved answers. Each table's UNIQUE ... ON CONFLICT REPLACE clause makes every plain insert
 * overwrite an earlier row with the same key. Reads return a default when no row matches or an
 * exception occurs, and each clear method removes a category's progress row together with its
 * answers.
 */
package noble.marathigk.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserProgressDatabase extends SQLiteOpenHelper {

    @SuppressLint("StaticFieldLeak")
    private static UserProgressDatabase instance;
    private Context context;

    private UserProgressDatabase(Context context) {
        super(context, "gkca_user.db", null, 1);

        this.context = context;
    }

    /**
     * Builds the single instance on the first call. Later calls ignore their argument and return
     * the same object, which keeps the first Context.
     */
    public static UserProgressDatabase getInstance(Context _context) {
        if (instance == null)
            instance = new UserProgressDatabase(_context);
        return instance;
    }


    /**
     * Returns -1 when the category has no saved row or the query fails. Unlike most methods here
     * it leaves the connection open afterwards.
     */
    public int getLastSeen(String _cat_id) {
        int last_seen = -1;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT last_seen FROM ek_exam_table" +
                    " WHERE cat_id = ?", new String[]{_cat_id});
            if (cursor != null && cursor.moveToFirst()) last_seen = cursor.getInt(0);
            assert cursor != null;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return last_seen;
    }

    /**
     * qid is an int, so it is concatenated directly. Returns null when no answer is stored for it
     * or the query fails, and since qid is unique across the table, no cat_id is needed.
     */
    public String getGkAnswer(int qid) {
        String str = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT ans FROM gk_mcq_table" +
                    " WHERE qid = " + qid, new String[]{});
            if (cursor != null && cursor.moveToFirst()) str = cursor.getString(0);
            assert cursor != null;
            cursor.close();
            // This closes the helper's cached connection, and the next getReadableDatabase or
            // getWritableDatabase call opens a new one.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * UNIQUE(cat_id) ON CONFLICT REPLACE turns this into an upsert: saving ("3", 10, 1) and then
     * ("3", 15, 2) leaves one row with last_seen 15 and attempt 2. Failures are printed and
     * dropped, so callers get no signal.
     */
    public void saveExamProgress(String _cat_id, int last_seen, int attempt) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cat_id", _cat_id);
            cv.put("last_seen", last_seen);
            cv.put("attempt", attempt);
            db.insert("ek_exam_table", null, cv);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uniqueness is on qid alone: saving qid 12 under cat_id "5" and then under "7" leaves one row
     * owned by "7", and clearGkExam("5") then no longer removes it.
     */
    public void saveGkAnswer(String _cat_id, int qid, String ans) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cat_id", _cat_id);
            cv.put("qid", qid);
            cv.put("ans", ans);
            db.insert("gk_mcq_table", null, cv);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as getLastSeen but against affairs_exam_table, returning -1 when nothing is
     * saved.
     */
    public int getAffairsLastSeen(String _cat_id) {
        int last_seen = -1;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT last_seen FROM affairs_exam_table" +
                    " WHERE cat_id = ?", new String[]{_cat_id});
            if (cursor != null && cursor.moveToFirst()) last_seen = cursor.getInt(0);
            assert cursor != null;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return last_seen;
    }

    /**
     * Affairs counterpart of getGkAnswer, returning null when qid has no stored answer.
     */
    public String getAffairsAnswer(int qid) {
        String str = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT ans FROM affairs_mcq_table" +
                    " WHERE qid = " + qid, new String[]{});
            if (cursor != null && cursor.moveToFirst()) str = cursor.getString(0);
            assert cursor != null;
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Replaces any existing affairs_exam_table row for the category, just as saveExamProgress does
     * for its table.
     */
    public void saveAffairsProgress(String _cat_id, int last_seen, int attempt) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cat_id", _cat_id);
            cv.put("last_seen", last_seen);
            cv.put("attempt", attempt);
            db.insert("affairs_exam_table", null, cv);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier answer with the same qid in affairs_mcq_table, whatever category it was
     * saved under.
     */
    public void saveAffairsAnswer(String _cat_id, int qid, String ans) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cat_id", _cat_id);
            cv.put("qid", qid);
            cv.put("ans", ans);
            db.insert("affairs_mcq_table", null, cv);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0, not -1, when no row exists, so a category never started and one saved with
     * attempt 0 look the same.
     */
    public int getGkAttempt(String _cat_id) {
        int attempt = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT attempt FROM ek_exam_table" +
                    " WHERE cat_id = ?", new String[]{_cat_id});
            if (cursor != null && cursor.moveToFirst()) attempt = cursor.getInt(0);
            assert cursor != null;
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attempt;
    }

    public int getAffairsAttempt(String _cat_id) {
        int attempt = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT attempt FROM affairs_exam_table" +
                    " WHERE cat_id = ?", new String[]{_cat_id});
            if (cursor != null && cursor.moveToFirst())
                attempt = cursor.getInt(0);
            assert cursor != null;
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attempt;
    }

    /**
     * Deletes the category's progress row and each answer whose stored cat_id matches, so an
     * answer last saved under another category stays.
     */
    public void clearGkExam(String _cat_id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("ek_exam_table", "cat_id=?", new String[]{_cat_id});
            db.delete("gk_mcq_table", "cat_id=?", new String[]{_cat_id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAffairsExam(String _cat_id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("affairs_exam_table", "cat_id=?", new String[]{_cat_id});
            db.delete("affairs_mcq_table", "cat_id=?", new String[]{_cat_id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when gkca_user.db does not exist yet, and SQLite accepts the quoted column names
     * as identifiers. The REPLACE conflict clauses here are what the save methods depend on.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE affairs_mcq_table (" +
                "'cat_id' TEXT, " +
                "'qid' INTEGER, 'ans' TEXT, " +
                "UNIQUE(qid) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE gk_mcq_table (" +
                "'cat_id' TEXT, " +
                "'qid' INTEGER, 'ans' TEXT, " +
                "UNIQUE(qid) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE affairs_exam_table (" +
                "'cat_id' TEXT, " +
                "'last_seen' INTEGER, 'attempt' INTEGER, " +
                "UNIQUE(cat_id) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE ek_exam_table (" +
                "'cat_id' TEXT, " +
                "'last_seen' INTEGER, 'attempt' INTEGER, " +
                "UNIQUE(cat_id) ON CONFLICT REPLACE)");

    }

    /**
     * Left empty; with version 1 passed to the constructor, existing tables are never altered
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
