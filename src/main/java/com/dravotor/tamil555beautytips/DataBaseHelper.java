/*
 * Installs a prebuilt SQLite database from the app's assets and answers the app's queries on
 * notes, MCQ questions, options, answers and bookmarks. getInstance hands out one shared helper,
 * and its constructor copies the asset file into the databases folder when no readable database is
 * there yet. onCreate and onUpgrade do nothing, so every table comes from that copied file. Each
 * query method opens the database, reads the cursor into a list or value, then closes the cursor
 * and the database. Exceptions are caught and printed, so callers get an empty list or a default
 * value instead.
 */
package com.dravotor.tamil555beautytips;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * These table names are joined into the SQL strings below, so they must match the tables
     * inside the asset database.
     */
    public static String TABLE_NOTES_MCQ = "notes_mcq";
    public static String TABLE_NOTES_DATA = "notes_data";
    public static String TABLE_QUESTIONS = "questions";
    public static String TABLE_OPTIONS = "options";
    public static String TABLE_MCQ_ANSWERS = "mcq_answers";
    public static String TABLE_BOOKMARKS = "bookmarks";


    private static final String DB_NAME = "beauty_tips_tamil.db";
    private static final int DB_VERSION = 1;
    /**
     * Created on the first getInstance call, then returned on every later call.
     */
    private static DataBaseHelper instance;


    //file path where our database exists on the mobile device
    private static String getDatabasePath(Context context, String databaseName) {
        return context.getDatabasePath(databaseName).getPath();
    }

    public static DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's context, so the shared
            // helper never holds on to a short-lived Activity.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        Log.d("DataBaseHelper", "IS DB EXISTS? : "+isDataBaseExists(context));

        // The copy happens here, before any getReadableDatabase call opens the file. If it throws,
        // the stack trace is printed and construction still finishes. A later open would then
        // create an empty database through the empty onCreate, and the queries would fail into
        // their catch blocks.
        if (!isDataBaseExists(context)) {
            try {
                copyDataBase(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //copy DataBase from assets to the databases folder of the app package
    private void copyDataBase(Context context) throws IOException {

        InputStream myInput = context.getAssets().open(DB_NAME);               //Opens your local DB as the input stream

        String outFileName = getDatabasePath(context, DB_NAME);                 //Path of the DB to be written

        // On a fresh install the databases folder may not exist yet. mkdir creates only that one
        // folder level.
        File f = new File(outFileName).getParentFile();
        if (!f.exists()) {
            f.mkdir();
        }

        OutputStream myOutput = new FileOutputStream(outFileName);              //Open the DB file as the output stream

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which stops the loop. Each pass writes only the bytes
        // actually read, at most 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

        System.out.println(DB_NAME + " copied");

    }

    //check if DB already exists or not
    private boolean isDataBaseExists(Context context) {
        SQLiteDatabase checkDB = null;
        try {
            // The open succeeds only if a valid database file already exists at the path.
            // Otherwise SQLiteException is thrown and checkDB stays null.
            checkDB = SQLiteDatabase.openDatabase(getDatabasePath(context, DB_NAME), null, SQLiteDatabase.OPEN_READONLY);
            checkDB.close();
        } catch (SQLiteException e) {
            System.out.println(DB_NAME + " does not exists");
        }
        // A non-null checkDB means openDatabase returned, so the file exists.
        return checkDB == null ? false : true;
    }

    /**
     * Left empty because the schema and content arrive through copyDataBase, not through SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    // fetch all notes and MCQ
    public ArrayList<NotesMcq> getNotesMcqs(String parentId) {
        ArrayList<NotesMcq> notesMcqs = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // parentId is bound as a query argument rather than joined into the SQL. A row with type 1
        // becomes an MCQ entry; any other value becomes a notes entry.
        Cursor c = db.rawQuery("select * from " + TABLE_NOTES_MCQ + " where parent_id=?", new String[]{parentId});

        try {
            // With no matching rows, moveToFirst returns false and the getInt below throws. The
            // catch swallows that, and an empty list is returned.
            c.moveToFirst();
            do {
                boolean isMCQType = false;
                if (c.getInt(c.getColumnIndex("type")) == 1) {
                    isMCQType = true;
                }
                // The id is read as a long and narrowed to int for NotesMcq.
                notesMcqs.add(new NotesMcq((int) c.getLong(c.getColumnIndex("id")), c.getString(c.getColumnIndex("title")), isMCQType));
            } while (c.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        c.close();
        db.close();

        return notesMcqs;
    }

    // fetch notes data for showing
    public String getNotesData(String parentId) {
        // Stays empty when no row matches, because the failing getString is caught.
        String data = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select data from " + TABLE_NOTES_DATA + " where parent_id=?", new String[]{parentId});

        try {
            c.moveToFirst();
            data = c.getString(c.getColumnIndex("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        c.close();
        db.close();

        return data;
    }

    // Fetch 10 questions for a particular MCQ exam
    public ArrayList<IdValueData> getQuestions(String parentId) {
        ArrayList<IdValueData> questions = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // random() reorders the rows on every call, and limit 10 keeps at most ten. For example,
        // with 25 questions each call returns a different set of 10; with 6 it returns all 6,
        // shuffled.
        Cursor c = db.rawQuery("select * from " + TABLE_QUESTIONS + " where parent_id=? order by random() limit 10", new String[]{parentId});

        try {
            c.moveToFirst();
            do {
                questions.add(new IdValueData((int) c.getLong(c.getColumnIndex("id")), c.getString(c.getColumnIndex("question"))));
            } while (c.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        c.close();
        db.close();

        return questions;
    }

    //get all options of a question
    public ArrayList<IdValueData> getOptions(String questionId) {
        ArrayList<IdValueData> options = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // Returns at most four options, in whatever order SQLite yields, since no order by is
        // given.
        Cursor c = db.rawQuery("select * from " + TABLE_OPTIONS + " where question_id=? limit 4", new String[]{questionId});

        try {
            c.moveToFirst();
            do {
                options.add(new IdValueData((int) c.getLong(c.getColumnIndex("id")), c.getString(c.getColumnIndex("option"))));
            } while (c.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        c.close();
        db.close();

        return options;
    }

    // get correct answer & its explanation for a particular question
    public IdValueData getAnswer(String questionId) {
        // This default object is returned when no answer row exists for the question.
        IdValueData data = new IdValueData();
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("log", "QUESTION ID : "+questionId);
        Cursor c = db.rawQuery("select * from " + TABLE_MCQ_ANSWERS + " where question_id=?", new String[]{questionId});

        try {
            c.moveToFirst();

            // A null explanation becomes an empty string, so callers never receive null text.
            String explanation = c.getString(c.getColumnIndex("explanation"));
            if (explanation == null) {
                explanation = "";
            }

            // option_id holds the id of the correct option, which can be compared with the ids
            // returned by getOptions.
            data = new IdValueData((int) c.getLong(c.getColumnIndex("option_id")), explanation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        c.close();
        db.close();

        return data;
    }

    // get all bookmarked items
    public ArrayList<NotesMcq> getBookmarks() {
        ArrayList<NotesMcq> list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor bookmarksCursor = db.rawQuery("select * from " + TABLE_BOOKMARKS, null);

        try {
            bookmarksCursor.moveToFirst();
            do {
                // For each bookmark, the notes_mcq row whose id equals the bookmark's parent_id
                // supplies the title and type. If any lookup throws, the loop stops and the items
                // gathered so far are returned.
                Cursor notesMcqCursor = db.rawQuery("select * from " + TABLE_NOTES_MCQ + " where id=?", new String[]{bookmarksCursor.getString(bookmarksCursor.getColumnIndex("parent_id"))});
                notesMcqCursor.moveToFirst();
                boolean isMCQType = false;
                if (notesMcqCursor.getInt(notesMcqCursor.getColumnIndex("type")) == 1) {
                    isMCQType = true;
                }
                list.add(new NotesMcq((int) notesMcqCursor.getLong(notesMcqCursor.getColumnIndex("id")), notesMcqCursor.getString(notesMcqCursor.getColumnIndex("title")), isMCQType));
                notesMcqCursor.close();
            } while (bookmarksCursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        bookmarksCursor.close();
        db.close();

        return list;
    }

    // save a particular notes or MCQ to bookmarks
    public void saveBookmark(int parentId, int type) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The type stored here is not read back by getBookmarks, which takes the type from
        // notes_mcq instead.
        values.put("parent_id", parentId);
        values.put("type", type);

        // No existence check is made first, so saving the same parentId twice adds two rows.
        db.insert(TABLE_BOOKMARKS, null, values);

        db.close();
    }

    //delete a particular notes or MCQ from bookmarks
    public void removeFromBookmark(int parentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this parent_id, including any duplicates created by saveBookmark.
        db.delete(TABLE_BOOKMARKS, "parent_id=?", new String[]{Integer.toString(parentId)});
        db.close();
    }

    //check if a particular notes or mcq is bookmarked or not
    public Boolean checkInBookmarks(int parentId) {
        boolean isInBookmarks = false;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_BOOKMARKS + " where parent_id=?", new String[]{Integer.toString(parentId)});

        // Returns true when at least one bookmark row has this parent_id.
        if (c != null && c.getCount() > 0) {
            isInBookmarks = true;
        }

        if (c != null) {
            c.close();
        }
        db.close();

        return isInBookmarks;
    }
}
