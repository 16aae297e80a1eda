package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a read-only database that ships prebuilt in the assets as "bukharien" and is copied byte
 * for byte into the app's databases folder.
 */
class HaditsOpenHelper extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase database;
	/** Set by onUpgrade; getWritableDatabase then replaces the file with the bundled copy. */
	private boolean upgraded = false;
	private static String databasePath = "/data/data/id.web.mige.hadits4m.bukhari.en/databases/";

	HaditsOpenHelper(Context context) {
		super(context, "bukharien", null, 14);
		this.context = context;
		databasePath = context.getDatabasePath("bukharien").getParent() + "/";
	}

	/**
	 * With del true, the existing file is removed before the copy; the copy itself always
	 * truncates or creates the target file.
	 */
	private void copyDataBase(Boolean del) throws IOException {
		Log.v("HaditsOpenHelper", "copyDataBase()");

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(
				"bukharien");

		// Path to the just created empty db
		String outFileName = databasePath + "bukharien";

		// delete old database
		if (del) {
			File f = new File(outFileName);
			try {
				if (f.delete()) {
					Log.v("HaditsOpenHelper", "Old Database deleted");
				}
			} catch (Exception e) {
				Log.w("HaditsOpenHelper",
						"Old Database can not be deleted or did not exist");
				e.printStackTrace();
			}
		}

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop; a return of 0 would also
		// end it.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		Log.v("HaditsOpenHelper", "Database copied");
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time
	 * you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = databasePath + "bukharien";
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		// Any SQLiteException while opening counts as "not present", including a file that exists
		// but cannot be opened.
		return checkDB != null;
	}

	public void createDataBase() throws IOException {
		boolean dbExist = databaseExists();
		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {
				copyDataBase(false);
			} catch (IOException e) {
				// A failed copy is rethrown as an Error, so startup cannot continue with a partial
				// database.
				throw new Error("Error copying database");
			}
		}
	}

	/** Open SQLite database */
	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = databasePath + "bukharien";
		// Opens the copied file directly, separate from the helper's own database, so close() has
		// to close both.
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {

		if (database != null)
			database.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeps the empty database the helper creates; createDataBase then overwrites its file
		// with the asset copy.
		database = db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("HaditsOpenHelper", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");

		// The helper still holds db open inside its transaction, so the file is replaced only once
		// getWritableDatabase has closed it.
		upgraded = true;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		if (upgraded) {
			close();
			try {
				// Raising the version number (currently 14) replaces the whole file with the bundled
				// asset, so the asset is the only source of data.
				copyDataBase(true);
			} catch (IOException e) {
				throw new Error("Error copying database");
			}

			openDataBase();
			db = super.getWritableDatabase();
			upgraded = false;
		}
		return db;
	}
}
