/*
 * Works with files under the external storage root. It copies a file in chunks through NIO
 * channels and reports how long that took. It also writes a random-UUID test file into the app
 * folder, only if external storage is mounted and the file is absent, and reads it back as text.
 * ROOT, APP_DIR and TEST_FILENAME together give the test file path.
 */
package com.valteno.toys.util;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.UUID;

/**
 * sdcard file util, it checks sdcard state, get and set path for sdcard files
 * it also check if target file exists
 *
 */
public class SdCardFiles {
    private static String TAG = SdCardFiles.class.getName();

    /**
     * mount point of sdcard
     */
    public static String ROOT = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    public static String APP_DIR = "/dandroid/";
    public static String TEST_FILENAME = "vd.s";

    /**
     * Returns the elapsed wall-clock time in milliseconds, not the byte count.
     */
    public static long copyFile(File from, File to) throws IOException {
        long start = new Date().getTime();
        FileInputStream input = new FileInputStream(from);
        FileOutputStream output = new FileOutputStream(to);
        FileChannel fcin = input.getChannel();
        FileChannel fcout = output.getChannel();
        ByteBuffer buffer;
        // Chunk size is 2 MiB, reduced for the last chunk.
        int BUFFER_SIZE = 1024 * 2048;

        while (fcin.position() != fcin.size()) {
            // The last chunk is sized to the bytes left, for example a 5 MiB file copies as 2, 2
            // and 1 MiB.
            if ((fcin.size() - fcin.position()) < BUFFER_SIZE) {
                BUFFER_SIZE = (int) (fcin.size() - fcin.position());
            } else {
                BUFFER_SIZE = 1024 * 2048;
            }
            buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
            // The loop condition depends on read advancing fcin's position by the number of bytes
            // read.
            fcin.read(buffer);
            buffer.flip();
            fcout.write(buffer);
            // Each chunk's content is forced to the device before the next one is read.
            fcout.force(false);

        }
        fcin.close();
        fcout.close();
        return new Date().getTime() - start;
    }

    /**
     * create test file for sdcard
     */
    public static void createTestFile() {
        String content = UUID.randomUUID().toString();
        String output = APP_DIR;
        String filename = TEST_FILENAME;
        String storageState = Environment.getExternalStorageState();
        // Exits without logging when storage is not mounted.
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            String pathname = ROOT + output;
            File path = new File(pathname);
            if (!path.exists()) {
                // The separator is appended only when the directory is created; File(parent,
                // child) inserts one anyway.
                if (!pathname.endsWith(File.separator)) {
                    pathname += File.separator;
                }
                path.mkdirs();
            }

            File file = new File(pathname, filename);
            // An existing test file is left untouched, so its UUID is written only once.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(content.getBytes());
                fos.close();

                Log.i(TAG, "SDCard Test Successful!");
            }
        } catch (Exception e) {
            // Any failure, including directory or file creation, is logged rather than thrown.
            Log.e(TAG, "SDCard Test Failed! " + e.toString());
        }
    }

    /**
     * read the content of the test file
     */
    public static String readTestFile() {
        String filename = ROOT + APP_DIR + TEST_FILENAME;
        // Returns the empty string if the test file has not been created.
        return readText(filename);
    }

    private static String readText(String filename) {
        // Stays empty when the file is missing or unreadable, because both errors are only
        // printed.
        String s = "";
        try {
            FileInputStream fis = new FileInputStream(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            fis.close();
            // Bytes are converted with the platform default charset.
            s = baos.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
