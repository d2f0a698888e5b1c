/*
 * Keeps strings on disk, one file per key under the app's cache directory, named by the key's
 * hashCode. The first line of a file is the expiry in epoch milliseconds and the rest is the
 * value. One shared instance is made on the first get. put writes the file, and getAsString reads
 * it back and deletes it once it is past its expiry.
 */
package cn.fenlanix.hw05.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Disk cache of strings that expire after the given number of seconds.
 */
public class ACache {
    /**
     * Made on the first get and kept for the process, so the context of later get calls is not
     * used.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result of mkdirs is ignored; if the directory can't be made, later writes fail and
        // are only printed.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public void put(String key, String value, int saveTime) {
        // The 1000L makes the product long, so a large saveTime can't overflow int. For example,
        // saveTime 60 at a clock of 5000 ms gives 65000. Zero or a negative saveTime is already
        // expired when read.
        long expires = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // Only the first newline splits expiry from value, so a value that contains newlines
            // comes back whole.
            out.write((expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /** The value, or null when there is none or it has expired. */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the length read before the file is opened.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            int n;
            // read can return fewer bytes than asked for, so the loop goes on until the buffer is
            // full or the stream ends.
            while (read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        int cut = text.indexOf('\n');
        // A missing newline or a past expiry deletes the file. A first line that is not a number
        // makes parseLong throw NumberFormatException out of this method.
        if (cut < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, cut))) {
            file.delete();
            return null;
        }
        return text.substring(cut + 1);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
