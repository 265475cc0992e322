package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stands in for Android's media provider (authority "media"): the image files under one folder
 * are its rows, id = position in path order (inserted rows after them); it holds no videos and no thumbnails. Answers the app's MediaStore queries (the whole
 * table, or one row by content Uri; selections of "col = ?|value", "col [NOT] LIKE ?" joined by
 * AND; "col [ASC|DESC]" orders), opens a row's file (for writing too, in "w" modes), inserts a row
 * for a new file in the folder (under its relative path) or at its given path ("_data"), takes a
 * scanned file as a row, and deletes a row with its file.
 * Registered by the host, not the manifest.
 */
public class FolderMediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "bucket_id",
            "bucket_display_name", "date_added", "date_modified", "datetaken", "orientation", "_size",
            "width", "height"};
    private final List<File> files = new ArrayList<>();
    private File folder;

    /** Takes the image files under folder (and its sub-folders) as the rows. */
    public FolderMediaProvider setFolder(File folder) {
        this.folder = folder;
        files.clear();
        collect(folder);
        files.sort(Comparator.comparing(File::getAbsolutePath));
        return this;
    }

    private void collect(File dir) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f);
            else if (mimeType(f) != null) files.add(f);
        }
    }

    private static String mimeType(File f) {
        String n = f.getName().toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        return null;
    }

    private Object[] row(int i) {
        File f = files.get(i);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        File dir = f.getParentFile();
        long seconds = f.lastModified() / 1000;
        return new Object[]{(long) i + 1, f.getAbsolutePath(), f.getName(), mimeType(f),
                (long) dir.getAbsolutePath().hashCode(), dir.getName(), seconds, seconds, f.lastModified(), 0,
                f.length(), o.outWidth, o.outHeight};
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        // Only photos: no videos, and no thumbnails made (asked for, Glide decodes the photo).
        if (uri.getPath().contains("/images/media")) {
            String last = uri.getLastPathSegment();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i) == null) continue;
                Object[] row = row(i);
                if (last.matches("\\d+") && Long.parseLong(last) != i + 1) continue;
                if (matches(row, selection, args)) rows.add(row);
            }
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            int c = column(order[0]);
            Comparator<Object[]> by = Comparator.comparing(r -> (Comparable) r[c]);
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
        }
        String[] names = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] out = new Object[names.length];
            for (int i = 0; i < names.length; i++) out[i] = row[column(names[i])];
            cursor.addRow(out);
        }
        return cursor;
    }

    private static int column(String name) {
        int i = Arrays.asList(COLUMNS).indexOf(name);
        if (i < 0) throw new IllegalArgumentException("no such column: " + name);
        return i;
    }

    /** "a = ?", "a = 5", "a LIKE ?", "a NOT LIKE ?", joined by AND, in any parentheses. */
    private static boolean matches(Object[] row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        int arg = 0;
        for (String clause : selection.replace("(", " ").replace(")", " ").split("(?i)\\s+AND\\s+")) {
            String[] p = clause.trim().split("\\s+");
            boolean not = p.length == 4;
            String op = p[not ? 2 : 1];
            String operand = p[p.length - 1];
            String value = operand.equals("?") ? args[arg++] : operand.replace("'", "");
            String actual = String.valueOf(row[column(p[0])]);
            boolean hit = op.equals("=") ? actual.equals(value)
                    : Pattern.compile(like(value), Pattern.CASE_INSENSITIVE).matcher(actual).matches();
            if (hit == not) return false;
        }
        return true;
    }

    private static String like(String pattern) {
        StringBuilder sb = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            sb.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
        }
        return sb.toString();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int i = Integer.parseInt(uri.getLastPathSegment()) - 1;
        if (i < 0 || i >= files.size() || files.get(i) == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files.get(i), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("relative_path");
        File dir = path == null ? folder : new File(folder, path);
        String data = values.getAsString("_data");
        File file = data != null ? new File(data) : new File(dir, values.getAsString("_display_name"));
        if (mimeType(file) == null) {
            file = new File(dir, file.getName() + "." + values.getAsString("mime_type").substring(6).toLowerCase(Locale.ROOT));
        }
        dir.mkdirs();
        files.add(file);
        return ContentUris.withAppendedId(uri, files.size());
    }

    /** One row by content Uri, with its file. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int i = Integer.parseInt(uri.getLastPathSegment()) - 1;
        if (i < 0 || i >= files.size() || files.get(i) == null) return 0;
        files.set(i, null).delete();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** MediaStore.scanFile ("scan_file"): the file becomes a row; its content Uri is the answer. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        File f = new File(arg);
        if (!files.contains(f)) files.add(f);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (files.indexOf(f) + 1)));
        return out;
    }
}
