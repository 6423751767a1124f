/*
 * Entries live as plain files named key.index, with writes staged in key.index.tmp and renamed
 * into place on commit. A version file ties the folder to one app version. The in-memory editing
 * set is the only shared state and is guarded by the cache's lock. It hides a key from get and
 * refuses a second editor until commit or abort. Recency is the file modification time: get
 * refreshes it, and trimToSize sorts on it.
 */
package cn.com.teltator.livesdk.network.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A size-bounded cache of files in one folder: each entry is valueCount files "key.i". An entry is
 * written through an Editor (one at a time per key) and read through a Snapshot. When the folder
 * grows past maxSize, the least recently used files are deleted on flush and commit.
 */
public final class DiskLruCache implements Closeable {
    private final File directory;
    /**
     * Files per entry; get needs every index from 0 to valueCount-1.
     */
    private final int valueCount;
    /**
     * Byte limit over value files only; the version file and .tmp files are not counted.
     */
    private final long maxSize;
    /**
     * Keys with an open Editor; Editor methods also lock on the cache before touching it.
     */
    private final Set<String> editing = new HashSet<>();
    /**
     * Set by close; get, edit, remove, flush and clear then throw IllegalStateException.
     */
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Rejects a zero or negative limit or value count.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // Files of another app version are not readable by this one.
        File version = new File(directory, "version");
        String current = String.valueOf(appVersion);
        // A missing version file or a different number deletes every file in the folder and writes
        // the current number, so old entries never survive a version change.
        if (!version.exists() || !current.equals(read(version))) {
            deleteContents(directory);
            OutputStream out = new FileOutputStream(version);
            out.write(current.getBytes("UTF-8"));
            out.close();
        }
        // Nothing is loaded into memory; the files are the state, so entries from an earlier open
        // with the same version are found again.
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Reads in one call sized to the file length; a -1 end-of-stream result is treated as
            // zero bytes.
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            return new String(bytes, 0, Math.max(n, 0), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Deletes only top-level files; a subfolder is not emptied.
                f.delete();
            }
        }
    }

    /**
     * E.g. key abc, index 1 names abc.1, so keys must be valid file names.
     */
    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /**
     * E.g. key abc, index 1 names abc.1.tmp.
     */
    private File tmp(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * The entry, or null when it is missing or being written.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        // An entry under edit reads as missing, so a reader never sees a half-committed set of
        // files.
        if (editing.contains(key)) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                // A missing value file means no entry: the streams already opened are closed and
                // null is returned.
                ins[i] = new FileInputStream(file(key, i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            // Touching the files marks them as recently used, so trimToSize deletes them after
            // files that were not touched.
            file(key, i).setLastModified(now);
        }
        // The caller owns these streams and must close the Snapshot.
        return new Snapshot(ins);
    }

    /**
     * An editor of the entry, or null while another edit of it is open.
     */
    public synchronized Editor edit(String key) {
        checkNotClosed();
        // add returns false when the key is already present, which is how a second editor is
        // refused.
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        checkNotClosed();
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // True if any value file was deleted. An open edit of the key is not affected, and its
            // commit writes the files back.
            removed |= file(key, i).delete();
        }
        return removed;
    }

    public synchronized long size() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                // Skips temp files and the version file so only committed values count toward
                // maxSize.
                if (!f.getName().endsWith(".tmp") && !f.getName().equals("version")) {
                    size += f.length();
                }
            }
        }
        return size;
    }

    public synchronized void flush() {
        checkNotClosed();
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification time first, so the least recently used files go first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: maxSize 100 with files A 60 (oldest), B 50 and C 30 gives 140; deleting A
        // leaves 80 and the loop stops.
        long size = size();
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            String name = f.getName();
            if (name.endsWith(".tmp") || name.equals("version")) {
                continue;
            }
            // Deletes single files, so an entry can lose some of its values; get then treats that
            // entry as missing.
            size -= f.length();
            f.delete();
        }
    }

    /**
     * Deletes every entry.
     */
    public synchronized void clear() {
        checkNotClosed();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                // Also deletes .tmp files of open edits. The version file stays, so the next open
                // with the same version keeps the folder.
                if (!f.getName().equals("version")) {
                    f.delete();
                }
            }
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        // Only sets the flag; open Snapshots and Editors are left as they are.
        closed = true;
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            // index must be below valueCount.
            return ins[index];
        }

        @Override
        public void close() {
            // Closes each stream and ignores errors, so every stream gets a close attempt.
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes to the temp file so readers keep the old value until commit; close the stream
            // before calling commit.
            return new FileOutputStream(tmp(key, index));
        }

        /**
         * Makes the written values the entry; a value not written keeps its old file.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = tmp(key, i);
                    if (tmp.exists()) {
                        File dst = file(key, i);
                        // The old file is removed first because renameTo can fail onto an existing
                        // file on some platforms.
                        dst.delete();
                        if (!tmp.renameTo(dst)) {
                            throw new IOException("cannot write " + dst);
                        }
                    }
                }
                // Releasing the key lets get and edit see this entry again.
                editing.remove(key);
                // Commit also enforces maxSize, so it can delete files of other entries.
                trimToSize();
            }
        }

        public void abort() {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    // Removes any partial temp files so a later edit starts clean, then frees the
                    // key.
                    tmp(key, i).delete();
                }
                editing.remove(key);
            }
        }
    }
}
