/*
 * Gives read access to a prebuilt SQLite file bundled in the app's assets and turns its rows into
 * model objects. The constructor works out the on-device path and sets CryptoUtil.secretKey, which
 * decode later uses to decrypt stored question text. Callers run prepareDatabase to copy the asset
 * file into the databases directory when it is absent, then openDatabase to set the shared
 * database field. Every load method queries through that field, so it must come after both.
 * loadQuestions and loadCategories each store a fresh list in the shared questions field.
 */
package noble.marathigk.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.adapter.ResultAdapter;
import app.util.CryptoUtil;
import noble.marathigk.ContentItem;
import noble.marathigk.R;
import noble.marathigk.model.McqQuestion;
import noble.marathigk.model.SubAffair;

public class AssetDatabaseHelper extends SQLiteOpenHelper {

    private String databasesPath = "";

    String databasePath = "";
    /**
     * Null until openDatabase runs, and every load method reads through it.
     */
    public SQLiteDatabase database;
    Activity context;
    ArrayList<ContentItem> questions;
    private String zipFileName = "noble_marathi_gkca_1.4.zip";
    private String zipPath = "";


    @SuppressLint("SdCardPath")
    public AssetDatabaseHelper(Activity context) {

        // Version 1 is passed to SQLiteOpenHelper, and the framework calls onUpgrade only when the
        // file's stored version is lower than this.
        super(context, "noble_marathi_gkca_1.5.db", null, 1);
        this.context = context;
        // getParent yields the app's databases directory, so databasePath names the same file
        // SQLiteOpenHelper manages under this name.
        databasesPath = context.getDatabasePath("noble_marathi_gkca_1.5.db").getParent() +
                "/";
        databasePath = databasesPath + "noble_marathi_gkca_1.5.db";

        // The resource string goes through decodeBase64 before becoming the key, so the key
        // depends on the ResultAdapter language check at construction time.
        CryptoUtil.secretKey = decodeBase64(context.getResources().getString(R.string.data));


        zipPath = databasesPath + zipFileName;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */

    private void copyDatabase() throws IOException {
        // Opening and closing through the helper first makes the framework create the databases
        // directory and a file at databasePath, which the asset bytes then overwrite.
        getReadableDatabase();
        close();

        InputStream inputStream = context.getResources().getAssets().open("noble_marathi_gkca_1.5.db");

        //Creates empty database default system path
        File outFile = new File(databasePath);
        outFile.createNewFile();
        //Stream to transfer data
        OutputStream outputStream = new FileOutputStream(outFile);

        //transfer bytes from the input file to the output file
        byte[] byteBuffer = new byte[inputStream.available()];
        int length;
        // Copies chunk by chunk until read reports that no more bytes are available.
        while ((length = inputStream.read(byteBuffer)) > 0) {
            outputStream.write(byteBuffer, 0, length);
        }

        //Close the streams
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }


    /**
     * Check if the database already exist.
     *
     * @return true if it exists, false if it doesn't
     */

    private boolean databaseExists() {
        File dbFile = new File(databasePath);
        return dbFile.exists();
    }

    /**
     * Returns the decrypted text, or an empty string when CryptoUtil.decrypt throws, so one bad
     * cell yields a blank field instead of stopping the whole load.
     */
    String decode(String string) {
        String s;
        try {
            s = CryptoUtil.decrypt(string);
        }catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    public ArrayList<ContentItem> loadQuestions(int _setId) {
        questions = new ArrayList<>();

        // set_id is an int, so concatenating it cannot add quotes to the SQL. This column order
        // puts id at index 5 and ans at 6, the reverse of loadMcqs.
        String q = "Select que, a, b, c, d, id, ans from " +
                TableName.AFFAIRS_DATA.getTableName() +
                " where set_id = " + _setId;

        Cursor c = database.rawQuery(q, new String[]{});
        if (c != null && c.moveToFirst()) {
            do {
                ContentItem _item = new ContentItem();
                _item.setQuestion(decode(c.getString(0)));
                _item.setOptionA(decode(c.getString(1)));
                _item.setOptionB(decode(c.getString(2)));
                _item.setOptionC(decode(c.getString(3)));
                _item.setOptionD(decode(c.getString(4)));
                _item.setAnswer(decode(c.getString(6)));
                _item.setId(c.getInt(5));

                questions.add(_item);
            } while (c.moveToNext());
        }
        assert c != null;
        c.close();
        return questions;
    }

    public ArrayList<McqQuestion> loadMcqs(String id, String tableName) {

        ArrayList<McqQuestion> mcqs = new ArrayList<>();

        // tableName goes into the SQL text unbound, so it must name a table with que, a, b, c, d,
        // ans, id and cat_id columns, and only the id value is bound. Every column but id is
        // decrypted.
        String q = "Select que, a, b, c, d, ans, id from " +
                tableName +
                " where cat_id = ?";

        Cursor c = database.rawQuery(q, new String[]{String.valueOf(id)});
        if (c != null && c.moveToFirst()) {
            do {
                McqQuestion question = new McqQuestion();
                question.setQuestion(decode(c.getString(0)));
                question.setOptionA(decode(c.getString(1)));
                question.setOptionB(decode(c.getString(2)));
                question.setOptionC(decode(c.getString(3)));
                question.setOptionD(decode(c.getString(4)));
                question.setAnswer(decode(c.getString(5)));
                question.setId(c.getInt(6));

                mcqs.add(question);
            } while (c.moveToNext());
        }
        assert c != null;
        c.close();
        return mcqs;
    }

    /**
     * Copies the asset database only when no file exists at databasePath, so an existing file is
     * kept as it is. Copy failures are printed and swallowed, which leaves whatever file the
     * helper created.
     */
    public void prepareDatabase() {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            //By calling this method an empty database will be created into the default system path
            //of your application so we can overwrite that database with your own database
            getReadableDatabase();
            close();
            try {
                //Copy the database from assets
                copyDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When ResultAdapter.isDefaultLanguageForResults is true, Base64-decodes the string four times
     * (i from 0 to 3), reading each result as UTF-8 for the next round. Otherwise it returns the
     * input unchanged, and if UTF-8 is unsupported it returns the last completed round.
     */
    String decodeBase64(String string) {

        String s = string;
        if (ResultAdapter.isDefaultLanguageForResults()) {
            try {
                for (int i = 0; i <= 3; i++) {
                    byte[] data = Base64.decode(s, Base64.DEFAULT);
                    s = new String(data, "UTF-8");
                }
                return s;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public ArrayList<SubAffair> loadCategoryRows(String _main_cat_prefix, String _catId) {
        ArrayList<SubAffair> rows = new ArrayList<>();

        // The table name comes straight from _main_cat_prefix. SELECT * relies on the table's
        // first four columns being an int and then three strings, in the order SubAffair's
        // constructor takes them, and nothing here is decrypted.
        String q = "SELECT * FROM " + _main_cat_prefix +
                " WHERE cat_id = ?";
        Cursor c = database.rawQuery(q, new String[]{String.valueOf(_catId)});
        if (c != null && c.moveToFirst()) {
            do {
                SubAffair subAffair = new SubAffair(
                        c.getInt(0),
                        c.getString(1),
                        c.getString(2),
                        c.getString(3));

                rows.add(subAffair);
            } while (c.moveToNext());
        }
        assert c != null;
        c.close();
        return rows;
    }

    public void openDatabase() {
        // CREATE_IF_NECESSARY creates a missing file empty instead of failing, so without an
        // earlier prepareDatabase the later queries fail on missing tables.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    public ArrayList<ContentItem> loadCategories() {
        questions = new ArrayList<>();
        // Sorted with the highest id first. Rows carry only id, category id and title, read
        // without decryption.
        String q =
                "select id, cat_id, title from "+
                        TableName.AFFAIRS_CATEGORY.getTableName()+
                        " ORDER BY id DESC";

        Cursor cursor = database.rawQuery(q, new String[]{});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                ContentItem contentItem = new ContentItem();
                contentItem.setId(cursor.getInt(0));
                contentItem.setCategoryId(cursor.getString(1));
                contentItem.setTitle(cursor.getString(2));

                questions.add(contentItem);
            } while (cursor.moveToNext());
        }
        assert cursor != null;
        cursor.close();
        return questions;
    }

    /**
     * Left empty because the schema and data come from the copied asset file, not from SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Deletes the old file, so prepareDatabase finds no file and copies a fresh one from assets.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (newVersion > oldVersion) {

            File file = new File(databasePath);
            file.delete();
            try {
                prepareDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
