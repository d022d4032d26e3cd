/*
 * Turns a file or content Uri into a file system path, or null when none is known.
 */
package io.lorrerel.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 를 파일 경로로 변환
 */
public class LorreRelPathUtil {

    /**
     * A file uri gives its path; a content uri gives the DATA column of its row. Anything else,
     * or a content row without that column, gives null.
     */
    public static String getRealPath(Context context, Uri uri) {
        // A null scheme fails both checks and falls through to null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Only the DATA column is requested; a null cursor means the provider returned nothing
            // and the method gives null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // An empty result makes moveToFirst false and gives null; the finally closes
                    // the cursor even on the early return.
                    if (index >= 0 && cursor.moveToFirst()) {
                        return cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
