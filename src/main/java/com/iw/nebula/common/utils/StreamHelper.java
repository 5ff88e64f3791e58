package com.iw.nebula.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @description Static class with helper methods to manage streams
 *
 */
public class StreamHelper {

	// Default capacity (256 KB)
	public static final int DEFAULT_CAPACITY = 256 * 1024;

	/**
	 * Copies the content of a stream into another stream.
	 *
	 * @param input
	 *            Stream to copy from.
	 * @param output
	 *            Stream to copy to.
	 * @return Total number of copied bytes.
	 */
	public static long CopyStreams(InputStream input, OutputStream output) throws IOException {
		return CopyStreams(input, 0, output);
	}

	public static long CopyStreams(InputStream input, int off, OutputStream output) throws IOException {
		long length = 0;
		byte[] buf = new byte[DEFAULT_CAPACITY];
		int len;
		// skip() may skip fewer than off bytes, so it is repeated; where it skips none, read()
		// takes one byte or finds the end of the stream.
		long left = off;
		while (left > 0) {
			long skipped = input.skip(left);
			if (skipped <= 0) {
				if (input.read() < 0)
					break;
				skipped = 1;
			}
			left -= skipped;
		}
		while ((len = input.read(buf)) > 0) {
			output.write(buf, 0, len);
			// Flushing after every chunk pushes data out as it arrives, at the cost of one flush
			// per 256 KB buffer.
			output.flush();
			length += len;
		}
		output.flush();
		return length;
	}

	/**
	 * Copies the content of input stream to byte array
	 *
	 * @param input
	 *            Stream to copy from.
	 * @return Byte array
	 */
	public static byte[] ToByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		CopyStreams(input, bos);
		return bos.toByteArray();
	}

	/**
	 * Copies the content of a stream into a string buffer. Encoding is ignore.
	 * This function is for ASCII reading.
	 *
	 * @param input
	 *            Stream to copy from.
	 * @return String with data from stream.
	 */
	public static String CopyToString(InputStream input) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		CopyStreams(input, bos);
		// Decoded with the platform default charset.
		return bos.toString();
	}

	public static byte[] CopyStreamsWithMd5(InputStream input, OutputStream output)
			throws NoSuchAlgorithmException, IOException {
		byte[] buf = new byte[DEFAULT_CAPACITY];
		int len;
		MessageDigest md5er = MessageDigest.getInstance("MD5");
		while ((len = input.read(buf)) > 0) {
			output.write(buf, 0, len);
			md5er.update(buf, 0, len);
		}
		output.flush();
		return md5er.digest();
	}

	public static void CopyStreamsWithSeek(InputStream input, RandomAccessFile randomAccessFile) throws IOException {
		byte[] buf = new byte[DEFAULT_CAPACITY];
		int len;
		// Writes at the file's current pointer, so the caller positions it beforehand.
		while ((len = input.read(buf)) > 0) {
			randomAccessFile.write(buf, 0, len);
		}
	}

	public static void copystreamsWithLengthAndMd5(InputStream input, FileOutputStream output, 
									 int length,MessageDigest md5er) throws IOException {
        // length is the byte count to copy. Full 256 KB reads run while more than one buffer
        // remains; the rest is read into an exact-size buffer so no bytes past length are
        // consumed. Example: 600000 gives reads until at most 262144 remain, then a buffer of that
        // remainder.
        int leftSide = length;
        byte[] buf = new byte[DEFAULT_CAPACITY];
        int len;
        while(leftSide > DEFAULT_CAPACITY){
            len = input.read(buf);
            // Early end of stream stops without error, so fewer than length bytes may be written.
            if (len <= 0){
                break;
            }
            output.write(buf, 0, len);
            md5er.update(buf, 0, len);
            leftSide -= len;
        }
        // If a full read overshoots to at or below zero, leftSide is zero and the buffer is empty;
        // a read overshooting below zero would make this allocation throw.
        byte[] segBuf = new byte[leftSide];
        int segLen;
        while(leftSide > 0){
            segLen = input.read(segBuf);
            if (segLen <= 0){
                break;
            }
            output.write(segBuf, 0, segLen);
            md5er.update(segBuf, 0, segLen);
        	leftSide -= segLen;
        }
        output.flush();
	}

    public static void CopyStreamsWithMd5_2(InputStream input, FileOutputStream output, MessageDigest md5er) throws IOException {
        byte[] buf = new byte[DEFAULT_CAPACITY];
        int len;
        while ((len = input.read(buf)) > 0) {
            output.write(buf, 0, len);
            md5er.update(buf, 0, len);
        }
        output.flush();
    }
}
