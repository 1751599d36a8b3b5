package com.FendaNex.halaCeltaPlus.database;

import static android.content.ContentValues.TAG;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.FendaNex.halaCeltaPlus.main.model.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared helper for the "articlesDatabase" file; callers obtain it through getInstance(),
 * never the private constructor.
 */
public class ArticleDbHelper extends SQLiteOpenHelper {
    // Database Info
    private static final String DATABASE_NAME = "articlesDatabase";
    /**
     * Any change to this number makes onUpgrade drop the articles table, so all stored read flags
     * are lost.
     */
    private static final int DATABASE_VERSION = 1;

    // Table Names
    private static final String TABLE_ARTICLES = "articles";

    // Article Table Columns
    private static final String KEY_ARTICLE_ID = "id";
    private static final String KEY_ARTICLE_URL = "articleUrl";
    private static final String KEY_ARTICLE_READED = "articleReaded";

    private static ArticleDbHelper mInstance = null;

    /**
     * Synchronized so two threads cannot both see a null instance and build two helpers. Only the
     * first call with a non-null context creates the helper and later contexts are ignored. A
     * first call with a null context returns null.
     */
    public static synchronized ArticleDbHelper getInstance(Context context) {
        if(mInstance == null) {
            if (context != null) {
                if(context.getApplicationContext() != null) {
                    mInstance = new ArticleDbHelper(context.getApplicationContext());
                } else {
                    mInstance = new ArticleDbHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Constructor should be private to prevent direct instantiation.
     * Make call to static method "getInstance()" instead.
     */
    private ArticleDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    // Called when the database is created for the first time.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // "id" is declared INTEGER PRIMARY KEY, so SQLite assigns it on insert. Nothing makes
        // articleUrl unique, so the same URL can be stored more than once.
        String ARTICLES_TABLE_CREATE =
                "CREATE TABLE " + TABLE_ARTICLES +
                        "(" +
                        KEY_ARTICLE_ID + " INTEGER PRIMARY KEY," + // Define a primary key
                        KEY_ARTICLE_URL + " BOOLEAN," +
                        KEY_ARTICLE_READED + " INTEGER" +
                        ")";

        db.execSQL(ARTICLES_TABLE_CREATE);
    }

    // Called when the database needs to be upgraded.
    // This method will only be called if a database already exists on disk with the same
    // DATABASE_NAME,
    // but the DATABASE_VERSION is different than the version of the database that exists on disk.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version difference, up or down, drops and recreates the table with no migration of
        // old rows.
        if (oldVersion != newVersion) {
            // Simplest implementation is to drop all old tables
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTICLES);

            onCreate(db);
        }
    }

    // Insert a article into the database
    public void addArticle(Article article) {
        // Create and/or open the database for writing
        SQLiteDatabase db = getWritableDatabase();

        // It's a good idea to wrap our setInsertion in a transaction. This helps with performance and ensures
        // consistency of the database.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_ARTICLE_URL, article.getArticleUrl());
            // The boolean is stored by SQLite as 1 or 0, which is why the readers test getInt(...)
            // > 0.
            values.put(KEY_ARTICLE_READED, article.isReaded());

            // Notice how we haven't specified the primary key. SQLite auto increments the primary key column.
            db.insertOrThrow(TABLE_ARTICLES, null, values);
            // Reached only if the insert did not throw; otherwise endTransaction rolls the insert
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller cannot tell whether the row was
            // written.
            Log.d(TAG, "Error while trying to add post to database");
        } finally {
            db.endTransaction();
        }
    }

    // Get all articles in the database
    public List<Article> getAllArticles() {
        // An empty table gives an empty list. On a read error, the rows read before the failure
        // are still returned.
        List<Article> articles = new ArrayList<>();

        String POSTS_SELECT_QUERY =
                String.format("SELECT %s,%s,%s FROM %s",
                        KEY_ARTICLE_ID,
                        KEY_ARTICLE_URL,
                        KEY_ARTICLE_READED,
                        TABLE_ARTICLES);

        // "getReadableDatabase()" and "getWritableDatabase()" return the same object (except under low
        // disk space scenarios)
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Article article = new Article();
                    article.setArticleUrl(cursor.getString(cursor.getColumnIndex(KEY_ARTICLE_URL)));
                    article.setId(cursor.getLong(cursor.getColumnIndex(KEY_ARTICLE_ID)));
                    article.setReaded(cursor.getInt(cursor.getColumnIndex(KEY_ARTICLE_READED)) > 0);

                    // Add article to articles
                    articles.add(article);
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to get posts from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return articles;
    }

    /**
     * Returns null when no row matches or the read fails. When a URL was stored more than once,
     * only the first row the query yields is used. String.valueOf turns a null url into the text
     * "null", which is then matched literally.
     */
    public Article getArticleByUrl(String url) {

        String POSTS_SELECT_QUERY =
                String.format("SELECT %s,%s,%s FROM %s WHERE %s = ?",
                        KEY_ARTICLE_ID,
                        KEY_ARTICLE_URL,
                        KEY_ARTICLE_READED,
                        TABLE_ARTICLES,
                        KEY_ARTICLE_URL);

        // "getReadableDatabase()" and "getWritableDatabase()" return the same object (except under low
        // disk space scenarios)
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(url)});

        if(cursor != null){
            try{
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Article article = new Article();
                    article.setArticleUrl(cursor.getString(cursor.getColumnIndex(KEY_ARTICLE_URL)));
                    article.setId(cursor.getLong(cursor.getColumnIndex(KEY_ARTICLE_ID)));
                    article.setReaded(cursor.getInt(cursor.getColumnIndex(KEY_ARTICLE_READED)) > 0);

                    return article;
                }else{
                    return null;
                }
            } catch (Exception e) {
                Log.d(TAG, "Error while trying to get posts from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns false both for an unknown URL and on a read error, so "not stored" and "stored as
     * unread" look the same to the caller.
     */
    public Boolean isReaded(String url) {
        String POSTS_SELECT_QUERY =
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        KEY_ARTICLE_READED,
                        TABLE_ARTICLES,
                        KEY_ARTICLE_URL);

        // "getReadableDatabase()" and "getWritableDatabase()" return the same object (except under low
        // disk space scenarios)
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(POSTS_SELECT_QUERY, new String[]{String.valueOf(url)});

        if(cursor != null){
            try{
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return cursor.getInt(cursor.getColumnIndex(KEY_ARTICLE_READED)) > 0;
                }else{
                    return false;
                }
            } catch (Exception e) {
                Log.d(TAG, "Error while trying to get posts from database");
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Updates every row with this URL. Returns true only if at least one row matched; an unknown
     * URL is not inserted.
     */
    public boolean markAsUnread(String articleUrl){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues articleUpdate = new ContentValues();
        articleUpdate.put(KEY_ARTICLE_READED, false);

        return db.update(TABLE_ARTICLES, articleUpdate, KEY_ARTICLE_URL + "=?", new String[]{String.valueOf(articleUrl)}) > 0;
    }

    /**
     * Same contract as markAsUnread. Returns false and stores nothing when the URL has no row yet.
     */
    public boolean markAsRead(String articleUrl){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues articleUpdate = new ContentValues();
        articleUpdate.put(KEY_ARTICLE_READED, true);

        return db.update(TABLE_ARTICLES, articleUpdate, KEY_ARTICLE_URL + "=?", new String[]{String.valueOf(articleUrl)}) > 0;
    }
}
