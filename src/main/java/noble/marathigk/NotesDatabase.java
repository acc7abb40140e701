/*
 * Gives access to a bundled SQLite database of notes, categories, quiz sets and questions. The
 * constructor works out the file path in the app's database directory and sets the shared
 * CryptoUtil key. Before any query, callers must run ensureDatabase, which copies the file from
 * assets if it is missing, and then openDatabase. Each query builds ContentItem objects column by
 * column into a new list, stores it in results and returns it. Encrypted text columns go through
 * decodeText, which gives an empty string if decryption throws.
 */
package noble.marathigk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.adapter.ResultAdapter;
import app.util.CryptoUtil;
import noble.marathigk.db.TableName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

@SuppressWarnings("all")
public class NotesDatabase extends SQLiteOpenHelper {

	/**
	 * Each query replaces results with a new list instead of clearing it, so a list returned
	 * earlier does not change when a later query runs.
	 */
	ArrayList<ContentItem> results;
	/**
	 * This stays null until openDatabase runs, and every query method uses it directly.
	 */
	SQLiteDatabase database;
	Activity activity;
	private String zipName = "noble_marathi_gkca_1.4.zip";
	private String dataDirectory = "";
	String databasePath = "";
	private String zipPath = "";

	@SuppressLint("SdCardPath")
	public NotesDatabase(Activity context) {
		// Version 1 is passed to the superclass, so onUpgrade runs only when that number is
		// raised.
		super(context, "noble_marathi_gkca_1.5.db", null, 1);
		activity = context;
		// The directory is the one where SQLiteOpenHelper places a database of this name.
		dataDirectory = activity.getDatabasePath("noble_marathi_gkca_1.5.db").getParent()
				+ "/";
		databasePath = dataDirectory + "noble_marathi_gkca_1.5.db";
		// CryptoUtil.secretKey is static, so building this helper sets the key for every later
		// decrypt in the process. The resource string is first unwrapped by decodeBase64Layers.
		CryptoUtil.secretKey = decodeBase64Layers(activity.getResources().getString(R.string.data));
		zipPath = dataDirectory + zipName;
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		//This is empty because data is copied from assets
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Deleting the file makes ensureDatabase see it as missing and copy a fresh one from
		// assets.
		if (newVersion > oldVersion) {
			File file = new File(databasePath);
			file.delete();
			try {
				ensureDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void copyFromAssets() throws IOException {
		// Opening and closing through SQLiteOpenHelper first makes sure the file and its directory
		// exist before the asset bytes overwrite it.
		getReadableDatabase();
		close();
		InputStream inputStream = activity.getResources().getAssets()
				.open("noble_marathi_gkca_1.5.db");
		File file = new File(databasePath);
		// createNewFile returns false if the file already exists, and FileOutputStream then
		// truncates it, so the copy always starts from an empty file.
		file.createNewFile();
		OutputStream outputStream = new FileOutputStream(file);
		byte[] buffer = new byte[inputStream.available()];
		int length = 0;
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}

	private boolean databaseExists() {
		File file = new File(databasePath);
		return file.exists();
	}

	ArrayList<ContentItem> getQuestionsBySet(int setId) {
		results = new ArrayList<>();
		// setId is written into the SQL as a number. In this column order id is index 5 and the
		// answer is index 6, the reverse of getQuestionsByCategory. Only this query tags its items
		// with the source "gk_data".
		String query = "Select que, a, b, c, d, id, ans from " + TableName.GK_DATA.getTableName() + " where set_id = " + setId;
		Cursor cursor = database.rawQuery(query, new String[] {});
		// When no rows match, moveToFirst returns false, the loop is skipped and an empty list is
		// returned.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				item.setQuestion(decodeText(cursor.getString(0)));
				item.setOptionA(decodeText(cursor.getString(1)));
				item.setOptionB(decodeText(cursor.getString(2)));
				item.setOptionC(decodeText(cursor.getString(3)));
				item.setOptionD(decodeText(cursor.getString(4)));
				item.setAnswer(decodeText(cursor.getString(6)));
				item.setId(cursor.getInt(5));
				item.setSource("gk_data");
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	public ArrayList<ContentItem> getNotesByCategory(String category) {
		results = new ArrayList<>();
		// The category is bound as a parameter. Only the title is decoded; the id is read as
		// stored.
		String query = "select id, title from notes where cat_id = ?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(category) });
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				item.setId(cursor.getInt(0));
				item.setTitle(decodeText(cursor.getString(1)));
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	ArrayList<ContentItem> getQuestionsByCategory(String categoryId,
			String tableName) {
		results = new ArrayList<>();
		// tableName is joined into the SQL text, so it must be one of the app's table names. The
		// column order que, a, b, c, d, ans, id fixes the cursor indexes below.
		String query = "Select que, a, b, c, d, ans, id from " + tableName
				+ " where cat_id = ?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(categoryId) });
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				item.setQuestion(decodeText(cursor.getString(0)));
				item.setOptionA(decodeText(cursor.getString(1)));
				item.setOptionB(decodeText(cursor.getString(2)));
				item.setOptionC(decodeText(cursor.getString(3)));
				item.setOptionD(decodeText(cursor.getString(4)));
				item.setAnswer(decodeText(cursor.getString(5)));
				item.setId(cursor.getInt(6));
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	public ContentItem getNote(int id, String category) {
		ContentItem item = new ContentItem();
		// When no row matches, the returned item still exists but its title and text are null.
		String query = "select title, text from notes where cat_id = ? and id = " + id;
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(category) });
		if (cursor != null && cursor.moveToFirst()) {
			item.setTitle(decodeText(cursor.getString(0)));
			item.setText(decodeText(cursor.getString(1)));
		}
		assert cursor != null;
		cursor.close();
		return item;
	}

	void ensureDatabase() {
		// The copy runs only when the file is missing. Any failure is printed and swallowed, and
		// whatever file exists is left in place.
		if (!databaseExists()) {
			getReadableDatabase();
			close();
			try {
				copyFromAssets();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A decryption failure gives "" instead of an exception, so a bad value shows up as blank
	 * text.
	 */
	String decodeText(String key) {
		String text = "";
		try {
			text = CryptoUtil.decrypt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public ArrayList<ContentItem> getItemsFromTable(String tableName,
			String categoryId) {
		results = new ArrayList<>();
		// Maps columns 0 to 3 to id, categoryId, detail and title through the four-argument
		// constructor. These values are not passed through decodeText.
		String query = "SELECT * FROM " + tableName + " WHERE cat_id = ?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(categoryId) });
		if (cursor != null && cursor.moveToFirst()) {
			do {
                results.add(new ContentItem(
                        cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	void openDatabase() {
		// CREATE_IF_NECESSARY turns a missing file into a new empty database, so ensureDatabase
		// must run first for the queries to find their tables.
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	String decodeBase64Layers(String key) {
		// When ResultAdapter.isDefaultLanguageForResults() is true, the string is Base64-decoded
		// and read as UTF-8 four times, with i running from 0 to 3. Otherwise it is returned
		// unchanged.
		if (ResultAdapter.isDefaultLanguageForResults()) {
			for (int i = 0; i <= 3; ++i) {
				try {
					byte[] data = Base64.decode(key, Base64.DEFAULT);
					key = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		return key;
	}

	ArrayList<ContentItem> getNotesTitles() {
		results = new ArrayList<>();
		// These titles are read as stored and not passed through decodeText.
		String query = "select id, title, img from notes_title";
		Cursor cursor = database.rawQuery(query, new String[] {});
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				item.setId(cursor.getInt(0));
				item.setTitle(cursor.getString(1));
				item.setImage(cursor.getString(2));
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	ArrayList<ContentItem> getCategories() {
		results = new ArrayList<>();
		// select * depends on the column order: index 0 is the id, 1 the category id and 2 the
		// title.
		String query = "select * from gk_category";
		Cursor cursor = database.rawQuery(query, new String[] {});
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				item.setId(cursor.getInt(0));
				item.setCategoryId(cursor.getString(1));
				item.setTitle(cursor.getString(2));
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	ArrayList<ContentItem> getAffairsCategories() {
		results = new ArrayList<>();
		// String concatenation uses the enum constant's toString(), while the other queries call
		// getTableName().
		String query = "select id, cat_id, title from "
				+ TableName.AFFAIRS_CATEGORY;
		Cursor cursor = database.rawQuery(query, new String[] {});
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				item.setId(cursor.getInt(0));
				item.setCategoryId(cursor.getString(1));
				item.setTitle(cursor.getString(2));
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

	ArrayList<ContentItem> getQuizSets() {
		results = new ArrayList<>();
		String query = "select id, title from que_set";
		Cursor cursor = database.rawQuery(query, new String[] {});
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ContentItem item = new ContentItem();
				// The set id goes into level, not id, so callers read the set number with
				// getLevel().
				item.setLevel(cursor.getInt(0));
				item.setTitle(cursor.getString(1));
				results.add(item);
			} while (cursor.moveToNext());
		}
		assert cursor != null;
		cursor.close();
		return results;
	}

}
