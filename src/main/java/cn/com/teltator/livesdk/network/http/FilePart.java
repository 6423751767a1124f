/*
 * Collects the parts of a multipart upload, one RequestData per file() or path() call, from files,
 * paths, strings, ByteStrings or byte arrays, and later writes them all into an OkHttp
 * MultipartBody.Builder. param() sets the form field name stamped on parts added after it, and
 * progress() attaches a listener to the part added just before. Every builder method returns this
 * same object; the casts only change the type argument so the next progress() call takes a
 * listener for the right source type.
 */
package cn.com.teltator.livesdk.network.http;

import android.text.TextUtils;

import cn.com.teltator.livesdk.network.http.progress.HttpUploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import okio.ByteString;

/**
 * 提交文件的类
 */
public class FilePart<T> {
    /**
     * Fallback file name when none is given and no existing file supplies one.
     */
    private static final String UNKNOWN = "unknown";
    /**
     * Most recently added part, awaiting an optional progress listener; progress() clears it so a
     * listener can be attached only once per part.
     */
    private RequestData last;
    /**
     * Form field name copied as the tag onto each new part; null until param() is called.
     */
    private String paramName;
    private final List<RequestData> list;

    private FilePart() {
        this.list = new ArrayList<>();
    }

    private FilePart(int size) {
        this.list = new ArrayList(size);
    }

    public static FilePart<String> create() {
        return new FilePart<>();
    }

    public static FilePart<String> create(int size) {
        return new FilePart<>(size);
    }

    /**
     * Adds every collected part in insertion order, using the part's own tag as field name or the
     * given name when it has none, and the part's stored url as the file name.
     */
    public void add2MultiBody(final MultipartBody.Builder builder, final String name) {
        for (RequestData obj : this.list) {
            builder.addFormDataPart(
                    obj.getTag() != null ? obj.getTag() : name,
                    obj.getUrl(),
                    obj.toRequestBody());
        }
    }

    public FilePart<File> file(final File file) {
        return file(null, file, "");
    }

    public FilePart<String> file(final String text) {
        return file(null, text, "");
    }

    public FilePart<File> file(final String name, final File file) {
        return file(name, file, "");
    }

    public FilePart<File> file(final String name, final File file, final String contentType) {
        // Empty content types from the short overloads go through MediaType.parse, which returns
        // null for strings it cannot parse.
        return file(name, file, MediaType.parse(contentType));
    }

    public FilePart<File> file(final String name, final File file, final MediaType contentType) {
        final String fileName;
        // With no name, an existing file lends its own name and a missing one is called unknown.
        if (TextUtils.isEmpty(name)) {
            if (file.exists()) {
                fileName = file.getName();
            } else {
                fileName = UNKNOWN;
            }
        } else {
            fileName = name;
        }

        this.list.add(this.last = RequestData.create(fileName,
            file,
            file,
            contentType).setTag(this.paramName));
        return (FilePart<File>) this;
    }

    public FilePart<String> file(final String name, final String text) {
        return file(name, text, "");
    }

    public FilePart<String> file(final String name, final String text, final String mediaType) {
        return file(name, text, MediaType.parse(mediaType));
    }

    public FilePart<String> file(final String name, final String text, final MediaType mediaType) {
        // Text parts fall back to unknown whenever the name is null or empty.
        final String fileName = TextUtils.isEmpty(name) ? UNKNOWN : name;
        this.list.add(this.last = RequestData.create(fileName,
            text,
            text,
            mediaType).setTag(this.paramName));
        return (FilePart<String>) this;
    }

    public FilePart<ByteString> file(final String name, final ByteString source) {
        return file(name, source, "");
    }

    public FilePart<ByteString> file(final String name, final ByteString source, final String contentType) {
        return file(name, source, MediaType.parse(contentType));
    }

    public FilePart<ByteString> file(final String name, final ByteString source, final MediaType contentType) {
        final String fileName = TextUtils.isEmpty(name) ? UNKNOWN : name;
        this.list.add(this.last = RequestData.create(fileName,
            source,
            contentType).setTag(this.paramName));
        return (FilePart<ByteString>) this;
    }

    public FilePart<byte[]> file(final String name, final byte[] source) {
        return file(name, source, "");
    }

    public FilePart<byte[]> file(final String name, final byte[] source, final int offset, final int byteCount) {
        return file(name, source, "", offset, byteCount);
    }

    public FilePart<byte[]> file(final String name, final byte[] source, final String contentType) {
        return file(name, source, MediaType.parse(contentType));
    }

    public FilePart<byte[]> file(final String name, final byte[] source, final String contentType, final int offset, final int byteCount) {
        return file(name, source, MediaType.parse(contentType), offset, byteCount);
    }

    public FilePart<byte[]> file(final String name, final byte[] source, final MediaType contentType) {
        final String fileName = TextUtils.isEmpty(name) ? UNKNOWN : name;
        this.list.add(this.last = RequestData.create(fileName,
            source,
            contentType).setTag(this.paramName));
        return (FilePart<byte[]>) this;
    }

    public FilePart<byte[]> file(final String name, final byte[] source, final MediaType contentType, final int offset, final int byteCount) {
        final String fileName = TextUtils.isEmpty(name) ? UNKNOWN : name;
        // Only byteCount bytes starting at offset are sent, via createRanged.
        this.list.add(this.last = RequestData.createRanged(fileName,
            source,
            contentType,
            offset,
            byteCount).setTag(this.paramName));
        return (FilePart<byte[]>) this;
    }

    public FilePart<ByteString> file(final ByteString source) {
        return file(null, source, "");
    }

    public FilePart<byte[]> file(final byte[] source) {
        return file(null, source, "");
    }

    public FilePart<byte[]> file(final byte[] source, final int offset, final int byteCount) {
        return file(null, source, "", offset, byteCount);
    }

    /**
     * Affects only parts added afterwards, so param("a").file(x).param("b").file(y) sends x under
     * a and y under b.
     */
    public FilePart<String> param(final String name) {
        this.paramName = name;
        return (FilePart<String>) this;
    }

    /**
     * The single argument is taken as the path, with no explicit name.
     */
    public FilePart<String> path(final String name) {
        return path(null, name, "");
    }

    public FilePart<String> path(final String name, final String path) {
        return path(name, path, "");
    }

    public FilePart<String> path(final String name, final String path, final String mediaType) {
        return path(name, path, MediaType.parse(mediaType));
    }

    /**
     * Builds a File from the path only to derive a default name; the part keeps both the path
     * string and the File.
     */
    public FilePart<String> path(final String name, final String path, final MediaType mediaType) {
        final File file = new File(path);
        final String fileName;
        if (TextUtils.isEmpty(name)) {
            if (file.exists()) {
                fileName = file.getName();
            } else {
                fileName = UNKNOWN;
            }
        } else {
            fileName = name;
        }

        this.list.add(this.last = RequestData.create(fileName,
            path,
            file,
            mediaType).setTag(this.paramName));
        return (FilePart<String>) this;
    }

    public FilePart<T> progress(HttpUploadListener<T> progress) {
        return progress(progress, 0, 0);
    }

    /**
     * Throws if no part was added since the last progress() call, for example create().progress(l)
     * or two progress() calls in a row.
     */
    public FilePart<T> progress(HttpUploadListener<T> progress, long rangeStart, long rateProgress) {
        if (null != this.last) {
            this.last.setProgressListener(progress, rangeStart, rateProgress);
            this.last = null;
        } else {
            throw new RuntimeException(String.format("progress()的调用必须出现在file()后面"));
        }

        return (FilePart<T>) this;
    }
}
