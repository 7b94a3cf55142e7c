/*
 * Collects the app's file reading and writing as small static helpers. Reads pull a whole stream
 * into memory through readAll and copy, and writes go through FileOutputStream. Most methods catch
 * IOException, print the trace and return "" or nothing. readFileByBytes and readfile are the
 * exceptions: they pass failures up to the caller. copy is package-visible so UriToPathUtils can
 * reuse it for content streams.
 */
package com.quanera.fye.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reading and writing the app's files and assets. */
public class FileUtil {

    /** The text of an asset, or "" when it cannot be read. */
    public static String readJson(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The text of a file, or "" when it cannot be read. */
    public static String readFileData(String path) {
        try {
            return new String(readFileByBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] readFileByBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // The whole content is held in memory, so a large file costs its full size in heap.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Copies the rest of in to out. */
    static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 8 KB chunks, and the loop ends only at end of stream (-1).
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Writes text to a file, creating its folder; append adds to the end. */
    public static void saveFile(String path, String text, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first, so writing into a fresh VoiceData subfolder
        // does not fail with FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // With append false the file is truncated; with true the new text lands after the existing
        // bytes.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isExist(String path) {
        // A null path counts as absent rather than throwing.
        return path != null && new File(path).exists();
    }

    public static void delFile(String path) {
        File file = new File(path);
        // Folders are left alone here; delAllFile handles them.
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Deletes everything inside a folder; the folder itself stays. */
    public static void delAllFile(String path) {
        // listFiles returns null for a missing path or for one that is not a folder, so both cases
        // end quietly.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Depth first: a folder is emptied before it is deleted, because File.delete fails
                // on a folder that still has content.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }

    public static void copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The size of a file in MB with two decimals, for example "1.25". */
    public static String getFileMB(Context context, String path) {
        // A length of 1310720 bytes gives 1310720 / 1024 / 1024 = 1.25, printed "1.25". A missing
        // file has length 0 and gives "0.00". Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2f", new File(path).length() / 1024f / 1024f);
    }

    /** The files (not folders) directly inside a folder. */
    public static List<File> readfile(String dir) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            throw new IOException("not a folder: " + dir);
        }
        List<File> list = new ArrayList<>();
        // Only the top level is read, with no recursion into subfolders.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    /** The path part of a URL, for example "/upload/a.txt" of "https://host/upload/a.txt". */
    public static String getPath(String url) {
        try {
            // A URL that fails to parse comes back unchanged, and so does one with no path part,
            // such as "mailto:a", where getPath is null.
            String path = new URI(url).getPath();
            return path == null ? url : path;
        } catch (Exception e) {
            return url;
        }
    }
}
