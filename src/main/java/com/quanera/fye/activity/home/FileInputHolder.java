/*
 * Opens a FileInputStream on the given path when constructed and keeps it; a missing file throws
 * FileNotFoundException.
 */
package com.quanera.fye.activity.home;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileInputHolder {
    InputStream inputStream;

    FileInputHolder(String filePath) throws FileNotFoundException {
        File f = new File(filePath);
        inputStream = new FileInputStream(f);
    }
}
