/*
 * Compresses a byte array in memory into a zip archive holding one entry named ENTRY_NAME, and
 * reads back the first entry of such an archive. unzipData wraps a byte array in a stream and
 * hands it to unzipStream, so both paths share one extraction routine.
 */
package com.iw.nebula.common.utils;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipHelper {

  private static final int DATA_BUFFER = 2048;
  private static final String ENTRY_NAME = "SRC";
  private final static Logger LOG = LoggerFactory.getLogger(ZipHelper.class);
  public static byte[] zipData(byte[] data) throws IOException {
    ByteArrayOutputStream zippedStream = new ByteArrayOutputStream();
    CheckedOutputStream cos = new CheckedOutputStream(zippedStream, new Adler32());
    ZipOutputStream zos = new ZipOutputStream(cos);

    ZipEntry entry = new ZipEntry(ENTRY_NAME);
    zos.putNextEntry(entry);
    zos.write(data);
    // Closing finishes the entry and writes the archive's trailing directory; the buffer is only
    // complete after this call.
    zos.close();
    return zippedStream.toByteArray();
  }

  public static byte[] unzipData(byte[] source) throws IOException {
    ByteArrayInputStream zippedStream = new ByteArrayInputStream(source);
    return unzipStream(zippedStream);
  }
  
  // Only the first entry of the archive is extracted.
  public static byte[] unzipStream(InputStream zippedStream) throws IOException {
    ZipInputStream zin = new ZipInputStream(zippedStream);
    ZipEntry ze;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // If the stream yields no entry, an empty array is returned.
    if ((ze = zin.getNextEntry()) != null) {
      LOG.debug("Extracting: " + ze);
      byte data[] = new byte[DATA_BUFFER];
      int count;
      // Returns -1 at the end of the current entry, so later entries are not read.
      while ((count = zin.read(data, 0, DATA_BUFFER)) != -1) {
        bos.write(data, 0, count);
      }
      bos.flush();
      bos.close();
    }
    // Closing the zip stream also closes the caller's stream.
    zin.close();
    return bos.toByteArray();
  }
  
}
