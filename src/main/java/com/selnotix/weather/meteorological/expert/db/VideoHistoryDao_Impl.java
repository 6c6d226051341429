/*
 * Maps VideoRecordHistoryBean objects to and from the videoHistory table through Room. Two
 * statement adapters bind a bean's thirteen columns: one for insert-or-replace, one for update by
 * videoId. Four queries turn cursor rows back into beans. Writes run inside an explicit
 * transaction on the caller's thread. Each read runs one SELECT, copies every row field by field,
 * and frees the cursor and the pooled statement in a finally block. The list fields unlockedIndex
 * and watchedIndex pass through the shared StringConverters instance in both directions, so their
 * stored form is whatever that converter produces.
 */
package com.selnotix.weather.meteorological.expert.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method first calls assertNotSuspendingTransaction on the given RoomDatabase, so
 * these blocking calls throw if the current thread is inside a coroutine transaction.
 */
public final class VideoHistoryDao_Impl implements VideoHistoryDao {
    /**
     * A single converter instance is shared by both adapters and all four queries. Changing how it
     * encodes a list also changes how rows already on disk are decoded.
     */
    private final StringConverters __stringConverters = new StringConverters();

    /**
     * This is the database that owns the videoHistory table. The adapters acquire their statements
     * from it, and the DAO runs its transactions and queries on it.
     */
    private final RoomDatabase __db;

    /**
     * Used only by insertVideoHistory. It turns each bean into one execution of the INSERT OR
     * REPLACE statement.
     */
    private final EntityInsertionAdapter<VideoRecordHistoryBean> __insertionAdapterOfVideoRecordHistoryBean;

    /**
     * Used only by update. It binds the same thirteen columns plus the id used in the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter<VideoRecordHistoryBean> __updateAdapterOfVideoRecordHistoryBean;

    /**
     * Builds both adapters once, when the DAO is created. Each adapter supplies its SQL text
     * through createQuery and fills the placeholders in bind.
     */
    public VideoHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoRecordHistoryBean = new EntityInsertionAdapter<VideoRecordHistoryBean>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that conflicts on a primary or unique key is deleted and
                // the new one is written. Inserting a bean whose key is already stored therefore
                // overwrites that row instead of throwing.
                return "INSERT OR REPLACE INTO `videoHistory` (`videoId`,`title`,`coverImage`,`status`,`total`,`current`,`type`,`desc`,`scriptName`,`scriptAuthor`,`lastPlayTime`,`unlockedIndex`,`watchedIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoRecordHistoryBean value) {
                // Placeholder numbers follow the column list in the INSERT text: 1 is videoId and
                // 13 is watchedIndex. Adding, removing or reordering a column means changing the
                // SQL and every index below together.
                stmt.bindLong(1, value.videoId);
                // A nullable String column gets bindNull when the field is null, because
                // SupportSQLiteStatement.bindString does not accept null. Primitive int and long
                // fields bind directly with bindLong.
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.coverImage == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.coverImage);
                }
                stmt.bindLong(4, value.status);
                stmt.bindLong(5, value.total);
                stmt.bindLong(6, value.current);
                if (value.type == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.type);
                }
                if (value.desc == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.desc);
                }
                if (value.scriptName == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.scriptName);
                }
                if (value.scriptAuthor == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.scriptAuthor);
                }
                stmt.bindLong(11, value.lastPlayTime);
                // The list is first turned into text by the converter. If the converter returns
                // null, the column stores SQL NULL rather than text.
                String _tmp2 = VideoHistoryDao_Impl.this.__stringConverters.objectToString(value.unlockedIndex);
                if (_tmp2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp2);
                }
                String _tmp = VideoHistoryDao_Impl.this.__stringConverters.objectToString(value.watchedIndex);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
            }
        };
        this.__updateAdapterOfVideoRecordHistoryBean = new EntityDeletionOrUpdateAdapter<VideoRecordHistoryBean>(__db) {
            @Override
            protected String createQuery() {
                // The row is matched by the bean's own videoId, bound twice: at placeholder 1 in
                // the SET list and again at 14 in the WHERE clause. If no row has that id, nothing
                // changes. OR ABORT makes a constraint violation fail this statement and undo its
                // changes.
                return "UPDATE OR ABORT `videoHistory` SET `videoId` = ?,`title` = ?,`coverImage` = ?,`status` = ?,`total` = ?,`current` = ?,`type` = ?,`desc` = ?,`scriptName` = ?,`scriptAuthor` = ?,`lastPlayTime` = ?,`unlockedIndex` = ?,`watchedIndex` = ? WHERE `videoId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, VideoRecordHistoryBean value) {
                // Placeholders 1 to 13 bind exactly as in the insert adapter, so the two bind
                // methods must be kept in step.
                stmt.bindLong(1, value.videoId);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.coverImage == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.coverImage);
                }
                stmt.bindLong(4, value.status);
                stmt.bindLong(5, value.total);
                stmt.bindLong(6, value.current);
                if (value.type == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.type);
                }
                if (value.desc == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.desc);
                }
                if (value.scriptName == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.scriptName);
                }
                if (value.scriptAuthor == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.scriptAuthor);
                }
                stmt.bindLong(11, value.lastPlayTime);
                String _tmp2 = VideoHistoryDao_Impl.this.__stringConverters.objectToString(value.unlockedIndex);
                if (_tmp2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp2);
                }
                String _tmp = VideoHistoryDao_Impl.this.__stringConverters.objectToString(value.watchedIndex);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                // Placeholder 14 is the WHERE key. Because it uses the same field as placeholder
                // 1, the update can never move a row to a different id.
                stmt.bindLong(14, value.videoId);
            }
        };
    }

    /**
     * Writes every bean passed in, or none of them. A zero-length array still opens and commits an
     * empty transaction.
     */
    @Override
    public void insertVideoHistory(VideoRecordHistoryBean... history) {
        this.__db.assertNotSuspendingTransaction();
        // All beans are written in one transaction. If the second of three beans throws, the
        // finally block ends the transaction before it is marked successful, so the first bean is
        // rolled back as well.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVideoRecordHistoryBean.insert(history);
            // Must run only after every insert has succeeded. Without this call, endTransaction
            // rolls everything back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row that has the same videoId. There is no error when no row matches.
     */
    @Override
    public void update(VideoRecordHistoryBean histories) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is discarded here. A
            // caller cannot tell a matched update from a bean that was never inserted.
            this.__updateAdapterOfVideoRecordHistoryBean.handle(histories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every stored row, most recently played first, because the sort is on lastPlayTime
     * descending. An empty table yields an empty list, never null.
     */
    @Override
    public List<VideoRecordHistoryBean> queryAll() {
        // The query has no arguments, so the pooled statement is acquired with zero bind slots.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videoHistory ORDER BY lastPlayTime Desc", 0);
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor into memory first. The null
        // argument passes no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // The list is sized to the row count up front, so it never has to grow while rows are
            // added.
            List<VideoRecordHistoryBean> _result = new ArrayList<>(_cursor.getCount());
            // Column positions are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            int _cursorIndexOfScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptName");
            int _cursorIndexOfScriptAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptAuthor");
            int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
            int _cursorIndexOfUnlockedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedIndex");
            int _cursorIndexOfWatchedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedIndex");
            while (_cursor.moveToNext()) {
                VideoRecordHistoryBean _item = new VideoRecordHistoryBean();
                // A new bean starts with the defaults its class declares. Every field is then
                // overwritten from the row, including the two lists.
                _item.videoId = _cursor.getLong(_cursorIndexOfVideoId);
                // Text columns are checked with isNull first, so a stored NULL stays a Java null
                // instead of relying on how getString treats NULL.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _item.coverImage = null;
                } else {
                    _item.coverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                // The int and long columns are read without a null check. On Android's SQLite
                // cursor, a NULL stored in one of them is read as 0.
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.current = _cursor.getInt(_cursorIndexOfCurrent);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _item.desc = null;
                } else {
                    _item.desc = _cursor.getString(_cursorIndexOfDesc);
                }
                if (_cursor.isNull(_cursorIndexOfScriptName)) {
                    _item.scriptName = null;
                } else {
                    _item.scriptName = _cursor.getString(_cursorIndexOfScriptName);
                }
                if (_cursor.isNull(_cursorIndexOfScriptAuthor)) {
                    _item.scriptAuthor = null;
                } else {
                    _item.scriptAuthor = _cursor.getString(_cursorIndexOfScriptAuthor);
                }
                _item.lastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
                // A NULL column becomes a null String, which is still passed to stringToObject.
                // What the list field ends up holding in that case depends on the converter, not
                // on the bean's default empty list.
                String _tmp = _cursor.isNull(_cursorIndexOfUnlockedIndex) ? null : _cursor.getString(_cursorIndexOfUnlockedIndex);
                _item.unlockedIndex = this.__stringConverters.stringToObject(_tmp);
                String _tmp2 = _cursor.isNull(_cursorIndexOfWatchedIndex) ? null : _cursor.getString(_cursorIndexOfWatchedIndex);
                _item.watchedIndex = this.__stringConverters.stringToObject(_tmp2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to Room's pool on every path,
            // including when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most limit rows with the latest lastPlayTime. For example, limit 3 over five
     * stored rows returns the three most recently played, newest first.
     */
    @Override
    public List<VideoRecordHistoryBean> queryHomehistory(int limit) {
        // LIMIT is a bound parameter, so the same SQL text is reused for any limit value. Under
        // SQLite rules, a limit of 0 returns no rows and a negative limit returns all rows.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videoHistory ORDER BY lastPlayTime Desc limit ?", 1);
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // The row mapping from here to the return is the same as in queryAll. A column change
            // must be copied into all four query bodies.
            List<VideoRecordHistoryBean> _result = new ArrayList<>(_cursor.getCount());
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            int _cursorIndexOfScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptName");
            int _cursorIndexOfScriptAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptAuthor");
            int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
            int _cursorIndexOfUnlockedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedIndex");
            int _cursorIndexOfWatchedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedIndex");
            while (_cursor.moveToNext()) {
                VideoRecordHistoryBean _item = new VideoRecordHistoryBean();
                _item.videoId = _cursor.getLong(_cursorIndexOfVideoId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _item.coverImage = null;
                } else {
                    _item.coverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.current = _cursor.getInt(_cursorIndexOfCurrent);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _item.desc = null;
                } else {
                    _item.desc = _cursor.getString(_cursorIndexOfDesc);
                }
                if (_cursor.isNull(_cursorIndexOfScriptName)) {
                    _item.scriptName = null;
                } else {
                    _item.scriptName = _cursor.getString(_cursorIndexOfScriptName);
                }
                if (_cursor.isNull(_cursorIndexOfScriptAuthor)) {
                    _item.scriptAuthor = null;
                } else {
                    _item.scriptAuthor = _cursor.getString(_cursorIndexOfScriptAuthor);
                }
                _item.lastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
                String _tmp = _cursor.isNull(_cursorIndexOfUnlockedIndex) ? null : _cursor.getString(_cursorIndexOfUnlockedIndex);
                _item.unlockedIndex = this.__stringConverters.stringToObject(_tmp);
                String _tmp2 = _cursor.isNull(_cursorIndexOfWatchedIndex) ? null : _cursor.getString(_cursorIndexOfWatchedIndex);
                _item.watchedIndex = this.__stringConverters.stringToObject(_tmp2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the single row whose videoId matches, or null when none does.
     */
    @Override
    public VideoRecordHistoryBean queryById(String videoId) {
        VideoRecordHistoryBean _result;
        String _tmp;
        String _tmp2;
        // The id arrives as a String and is bound as text against the videoId column.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videoHistory WHERE videoId = ?", 1);
        // A null id binds SQL NULL. Since videoId = NULL is never true in SQL, that call always
        // returns null.
        if (videoId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, videoId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Unlike the list queries, no result list is built, so the row count is not read.
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            int _cursorIndexOfScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptName");
            int _cursorIndexOfScriptAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptAuthor");
            int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
            int _cursorIndexOfUnlockedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedIndex");
            int _cursorIndexOfWatchedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedIndex");
            // Only the first row is read. moveToFirst returns false on an empty cursor, which
            // leads to the null result below.
            if (_cursor.moveToFirst()) {
                _result = new VideoRecordHistoryBean();
                _result.videoId = _cursor.getLong(_cursorIndexOfVideoId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _result.coverImage = null;
                } else {
                    _result.coverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.total = _cursor.getInt(_cursorIndexOfTotal);
                _result.current = _cursor.getInt(_cursorIndexOfCurrent);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.type = null;
                } else {
                    _result.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _result.desc = null;
                } else {
                    _result.desc = _cursor.getString(_cursorIndexOfDesc);
                }
                if (_cursor.isNull(_cursorIndexOfScriptName)) {
                    _result.scriptName = null;
                } else {
                    _result.scriptName = _cursor.getString(_cursorIndexOfScriptName);
                }
                if (_cursor.isNull(_cursorIndexOfScriptAuthor)) {
                    _result.scriptAuthor = null;
                } else {
                    _result.scriptAuthor = _cursor.getString(_cursorIndexOfScriptAuthor);
                }
                _result.lastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
                if (_cursor.isNull(_cursorIndexOfUnlockedIndex)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUnlockedIndex);
                }
                // The list columns follow the same null-then-convert rule as in the list queries,
                // written out as if-else blocks.
                _result.unlockedIndex = this.__stringConverters.stringToObject(_tmp);
                if (_cursor.isNull(_cursorIndexOfWatchedIndex)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = _cursor.getString(_cursorIndexOfWatchedIndex);
                }
                _result.watchedIndex = this.__stringConverters.stringToObject(_tmp2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Combines an age filter with the same newest-first ordering and row cap used by
     * queryHomehistory.
     */
    @Override
    public List<VideoRecordHistoryBean> queryByTime(int limit) {
        // Divides lastPlayTime by 1000, which treats it as milliseconds, and compares the quotient
        // with strftime('%s', 'now', '-30 days'). That function gives the Unix time in seconds for
        // thirty days before the current UTC time. Ordering and LIMIT are then applied to the rows
        // that pass the filter.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videoHistory WHERE CAST(lastPlayTime/1000 AS LONG) >= strftime('%s', 'now', '-30 days') ORDER BY lastPlayTime  Desc limit ?;", 1);
        // This is the single placeholder, the LIMIT. The thirty-day window is fixed in the SQL
        // text and cannot be changed by callers.
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<VideoRecordHistoryBean> _result = new ArrayList<>(_cursor.getCount());
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            int _cursorIndexOfScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptName");
            int _cursorIndexOfScriptAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "scriptAuthor");
            int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayTime");
            int _cursorIndexOfUnlockedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedIndex");
            int _cursorIndexOfWatchedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedIndex");
            while (_cursor.moveToNext()) {
                VideoRecordHistoryBean _item = new VideoRecordHistoryBean();
                _item.videoId = _cursor.getLong(_cursorIndexOfVideoId);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.title = null;
                } else {
                    _item.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                    _item.coverImage = null;
                } else {
                    _item.coverImage = _cursor.getString(_cursorIndexOfCoverImage);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.current = _cursor.getInt(_cursorIndexOfCurrent);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _item.desc = null;
                } else {
                    _item.desc = _cursor.getString(_cursorIndexOfDesc);
                }
                if (_cursor.isNull(_cursorIndexOfScriptName)) {
                    _item.scriptName = null;
                } else {
                    _item.scriptName = _cursor.getString(_cursorIndexOfScriptName);
                }
                if (_cursor.isNull(_cursorIndexOfScriptAuthor)) {
                    _item.scriptAuthor = null;
                } else {
                    _item.scriptAuthor = _cursor.getString(_cursorIndexOfScriptAuthor);
                }
                _item.lastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
                String _tmp = _cursor.isNull(_cursorIndexOfUnlockedIndex) ? null : _cursor.getString(_cursorIndexOfUnlockedIndex);
                _item.unlockedIndex = this.__stringConverters.stringToObject(_tmp);
                String _tmp2 = _cursor.isNull(_cursorIndexOfWatchedIndex) ? null : _cursor.getString(_cursorIndexOfWatchedIndex);
                _item.watchedIndex = this.__stringConverters.stringToObject(_tmp2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list, meaning Room supplies no converter instances to this DAO. The only
     * converter is the field this class creates itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
