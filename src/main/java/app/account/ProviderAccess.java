/*
 * ContentSource for devices that publish the OAID through a content provider. isSupported and
 * connect only probe whether the provider exists, and getOaid queries it. Every failure becomes
 * false or null, so a caller can simply move on to another source.
 */
package app.account;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the OAID from a vendor content provider at content://authority/path. The provider is
 * asked with the selection argument "oaid" and answers in its "value" column.
 */
public class ProviderAccess implements ContentSource {
    public final Uri uri;

    public ProviderAccess(String authority, String path) {
        this.uri = Uri.parse("content://" + authority + "/" + path);
    }

    @Override
    public boolean isSupported(Context context) {
        try {
            // Acquiring a client proves the provider is installed. It is released at once because
            // only its presence matters.
            ContentProviderClient client = context == null ? null : context.getContentResolver().acquireContentProviderClient(uri);
            if (client == null) {
                return false;
            }
            client.release();
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * A content provider needs no binding, so this only checks that it exists.
     */
    @Override
    public boolean connect(Context context) {
        return isSupported(context);
    }

    /**
     * The first row's "value" column (or its first column when there is none); null when the
     * provider is missing, empty or fails.
     */
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // The argument is passed as selectionArgs with a null selection, so how it is read is left
        // to the provider. try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column = cursor.getColumnIndex("value");
            // getColumnIndex returns -1 when there is no "value" column, in which case column 0 is
            // read instead.
            String oaid = cursor.getString(column < 0 ? 0 : column);
            // An empty string counts as no OAID.
            return TextUtils.isEmpty(oaid) ? null : oaid;
        } catch (Throwable th) {
            return null;
        }
    }
}
