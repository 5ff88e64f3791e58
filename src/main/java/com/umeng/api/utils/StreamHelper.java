package com.umeng.api.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StreamHelper {

    /**
     * 16 KiB buffer shared by every copy method below.
     */
    public static final int DEFAULT_CAPACITY = 16 * 1024;


    public static void CopyStreams(InputStream src, OutputStream dst) throws IOException {
        byte[] buffer = new byte[DEFAULT_CAPACITY];
        int read = 0;

        // Stops on a read of 0 as well as -1 (end of stream), so a stream that returns 0 bytes
        // ends the copy early.
        while ((read = src.read(buffer)) > 0) {
            dst.write(buffer, 0, read);
            dst.flush();
        }
        dst.flush();
    }


    public static byte[] ToByteArray(InputStream src) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CopyStreams(src, baos);
        return baos.toByteArray();
    }


    /**
     * Copies the data in an input stream to an output stream, while at the same
     * time calculating and returning an MD5 digest of the data.
     *
     * @param src
     *            The input stream to read, and copy, the data from.
     * @param os
     *            The output stream to write the data to.
     *
     * @return An MD5 checksum for the stream data.
     *
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    public static byte[] CopyStreamsWithMd5(InputStream src, OutputStream os) throws NoSuchAlgorithmException,
            IOException {
        byte[] buffer = new byte[DEFAULT_CAPACITY];
        int read = 0;
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        while ((read = src.read(buffer)) > 0) {
            os.write(buffer, 0, read);
            messageDigest.update(buffer, 0, read);
        }
        os.flush();
        return messageDigest.digest();
    }


    /**
     * Copies the data in an input stream to a random access file, starting at
     * the file's current position.
     *
     * @param src
     *            The input stream to read, and copy, the data from.
     * @param raf
     *            The file to write the data to.
     *
     * @throws IOException
     */
    public static void CopyStreamsWithSeek(InputStream src, RandomAccessFile raf) throws IOException {
        byte[] buffer = new byte[DEFAULT_CAPACITY];
        int read = 0;

        while ((read = src.read(buffer)) > 0) {
            raf.write(buffer, 0, read);
        }
    }


    /**
     * Copies at most breakPoint bytes into output and updates the caller's digest, which is not
     * reset, so data hashed in earlier calls is included. A breakPoint of 0 copies nothing, and a
     * negative one throws when the remainder buffer is created.
     */
    public static void copystreamsWithLengthAndMd5(InputStream input, FileOutputStream output, int breakPoint,
            MessageDigest messageDigest) throws IOException {
        byte[] buffer = new byte[DEFAULT_CAPACITY];
        int read = 0;
        int left = breakPoint;

        // Full 16 KiB reads are used only while more than one buffer's worth is left. For example,
        // with breakPoint 40000, two full reads leave 7232 bytes, assuming each read fills the
        // buffer.
        while (left > DEFAULT_CAPACITY && (read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
            messageDigest.update(buffer, 0, read);
            left -= read;
        }

        // read the remainder with a buffer sized to it, so no more than the requested length is consumed
        buffer = new byte[left];
        // The loop stops at left == 0 or end of stream, so a short stream leaves left above zero
        // without any error.
        while (left > 0 && (read = input.read(buffer, 0, left)) > 0) {
            output.write(buffer, 0, read);
            messageDigest.update(buffer, 0, read);
            left -= read;
        }
        output.flush();
    }


    /**
     * Same as CopyStreamsWithMd5, but the caller owns the digest, so one digest can span several
     * calls.
     */
    public static void CopyStreamsWithMd5_2(InputStream input, FileOutputStream output, MessageDigest messageDigest)
            throws IOException {
        byte[] buffer = new byte[DEFAULT_CAPACITY];
        int read = 0;

        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
            messageDigest.update(buffer, 0, read);
        }
        output.flush();
    }
}
