/*
 * Serves MediaStore rows from the two static lists that tests fill. A query on the video URI reads
 * videos, and any other URI reads images. The writing methods change nothing. The lists are
 * static, so their rows stay until a test removes them.
 */
package com.moro.live.wallpapers3d;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The host's part: Robolectric has no MediaStore, so tests register this one over files they made. */
public class TestMediaStore extends ContentProvider {
    /** Rows of {bucket, path}, for images and for videos. */
    public static final List<String[]> images = new ArrayList<>();
    public static final List<String[]> videos = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : images) {
            // Only the first selection argument is used, and it is matched against the bucket. The
            // selection text is ignored, and null arguments return every row.
            if (selectionArgs != null && !selectionArgs[0].equals(row[0]))
                continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                values[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? row[1] : projection[i].equals(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME) ? row[0] : row[1].substring(row[1].lastIndexOf('/') + 1);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
