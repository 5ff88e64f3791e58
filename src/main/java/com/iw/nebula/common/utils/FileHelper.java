/*
 * Static helpers for local files: listing and deleting paths, extracting .tar.gz archives,
 * creating directories, reading and writing raw bytes or UTF-8 text, and saving images. Most
 * methods catch I/O errors, log them and return normally, so callers see an empty result or
 * nothing written rather than an exception. unTarGz calls createDirectory for each directory and
 * for each file's parent, and calls isInsideDirectory before anything is written. The only shared
 * state is the logger.
 */
package com.iw.nebula.common.utils;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

public class FileHelper {

  private final static Logger LOG = LoggerFactory.getLogger(FileHelper.class);

  public static File[] list(String dirPath) {
    File dir = new File(dirPath);
    // Returns null both for a regular file and for a missing path; only an existing directory
    // reaches listFiles.
    return dir.isFile() ? null : !dir.exists() ? null : dir.listFiles();
  }

  public static boolean delete(String filePath) {
    File file = new File(filePath);
    // A path that does not exist counts as deleted and yields true; otherwise the result is
    // File.delete's, which is false for a non-empty directory.
    return !file.exists() ? true : file.delete();
  }

  /**
   * Extracts a .tar.gz archive into the given directory. Errors are logged, not thrown.
   */
  public static void unTarGz(File file, String outputDir) {
    TarInputStream tarFile = null;
    try {
      // Bytes are buffered, gunzipped, then split into tar entries, with 2048 as the tar block
      // size.
      tarFile =
          new TarInputStream(new GZIPInputStream(new BufferedInputStream(new FileInputStream(file))),
              2048);
      createDirectory(outputDir, null);
      // Base for the containment checks; every entry path is resolved against it before anything
      // is created.
      File baseDir = new File(outputDir + "/");
      TarEntry entry;
      while ((entry = tarFile.getNextEntry()) != null) {
        if (entry.isDirectory()) {
          // Directory entries are checked too, so a name such as "../x/" stops extraction before
          // mkdirs runs; entries already extracted stay on disk.
          if (!isInsideDirectory(baseDir, new File(outputDir + "/" + entry.getName()))) {
            throw new IOException("Entry is outside of the target directory: " + entry.getName());
          }
          createDirectory(outputDir, entry.getName());
          continue;
        }
        File outputFile = new File(outputDir + "/" + entry.getName());
        if (!isInsideDirectory(baseDir, outputFile)) {
          throw new IOException("Entry is outside of the target directory: " + entry.getName());
        }
        // The parent is created here because an archive may list a file before, or without, its
        // directory entry.
        createDirectory(outputFile.getParent() + "/", null);
        OutputStream outArcFile = null;
        try {
          outArcFile = new FileOutputStream(outputFile);
          byte[] data = new byte[2048];
          int len;
          // The tar stream returns only the current entry's bytes and signals its end, so this
          // loop copies exactly one file.
          while ((len = tarFile.read(data)) > 0) {
            outArcFile.write(data, 0, len);
          }
        } catch (IOException ex) {
          // Rethrown so the outer handler logs it and extraction stops after this entry's stream
          // is closed.
          throw ex;
        } finally {
          if (outArcFile != null)
            outArcFile.close();
        }
      }
    } catch (FileNotFoundException e) {
      LOG.error("Error when untar file : " + file.getPath() + ", error: " + e);
    } catch (IOException ex) {
      LOG.error("Error when untar file : " + file.getPath() + ", error: " + ex);
    } finally {
      if (tarFile != null) {
        try {
          tarFile.close();
        } catch (IOException ex) {
          LOG.error("Error when closing tar file : " + file.getPath() + ", error: " + ex);
        }
      }
    }
  }

  /**
   * Canonical paths resolve "." and ".." segments, so "out/a/../../b" is compared as its real
   * location.
   */
  private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // The separator is appended so that base "/data/out" rejects "/data/output/f", which a plain
    // startsWith would accept.
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return targetPath.equals(basePath) || targetPath.startsWith(prefix);
  }

  /**
   * 创建指定路径的目录
   *
   * @param outputDir
   *          路径
   * @param subDir
   *          子目录, 可为空
   */
  public static void createDirectory(String outputDir, String subDir) {
    File file = new File(outputDir);
    // A null, empty or all-blank subDir means outputDir itself is the target.
    if (!(subDir == null || subDir.isEmpty() || subDir.trim().equals(""))) {
      file = new File(outputDir + "/" + subDir);
    }
    if (!file.exists()) {
      // The debug message below is logged whether the directory was created, already existed, or
      // mkdirs failed.
      file.mkdirs();
    }
    LOG.debug(String.format("%s is created.", file.getPath()));
  }

  public static void writeByteContent(String filePath, String value) {
    try {
      File file = new File(filePath);
      FileOutputStream fos = new FileOutputStream(file);
      try {
        // Encodes with the platform default charset and replaces any existing file content.
        fos.write(value.getBytes());
      } finally {
        fos.close();
      }
    } catch (FileNotFoundException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    } catch (UnsupportedEncodingException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    } catch (IOException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    }
  }

  public static String readByteContent(String filePath) {
    try {
      File file = new File(filePath);
      FileInputStream fis = new FileInputStream(file);
      try {
        // The buffer is sized from available() and filled with a single read, then decoded with
        // the platform default charset.
        byte[] bs = new byte[fis.available()];
        fis.read(bs);
        return new String(bs);
      } finally {
        fis.close();
      }
    } catch (FileNotFoundException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    } catch (UnsupportedEncodingException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    } catch (IOException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    }
    // Reached only after a logged failure, so an empty result looks the same as an empty file.
    return "";
  }

  public static String readTextFile(String filePath) {
    StringBuffer sb = new StringBuffer();
    // Only this reader trims the path; the other methods use it as given.
    File file = new File(filePath.trim());
    try {
      FileInputStream fis = new FileInputStream(file);
      try {
        InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
        BufferedReader br = new BufferedReader(isr);
        String data;
        // readLine drops each line terminator and "\n" is appended after every line, so "a\r\nb"
        // becomes "a\nb\n".
        while ((data = br.readLine()) != null) {
          sb.append(data);
          sb.append("\n");
        }
        br.close();
        isr.close();
      } finally {
        fis.close();
      }
    } catch (FileNotFoundException e) {
      LOG.error(String.format("Read file (%s) error.", filePath), e);
    } catch (UnsupportedEncodingException e) {
      LOG.error(String.format("Read file (%s) error.", filePath), e);
    } catch (IOException e) {
      LOG.error(String.format("Read file (%s) error.", filePath), e);
    }
    // After a failure partway through, the lines read so far are returned.
    return sb.toString();
  }

  public static void writeImage(String filePath, BufferedImage image, final String type) {
    File file = new File(filePath);
    try {
      FileOutputStream fos = new FileOutputStream(file);
      try {
        ImageIO.write(image, type, fos);
      } finally {
        fos.close();
      }
    } catch (FileNotFoundException e) {
      LOG.error(String.format("Write Image (%s) error.", filePath), e);
    } catch (UnsupportedEncodingException e) {
      LOG.error(String.format("Write Image (%s) error.", filePath), e);
    } catch (IOException e) {
      LOG.error(String.format("Write Image (%s) error.", filePath), e);
    }
  }

  public static void writeTextFile(String filePath, String content) {
    File file = new File(filePath);
    try {
      FileOutputStream fos = new FileOutputStream(file);
      try {
        // Text is always written as UTF-8, matching readTextFile, and any existing file is
        // overwritten.
        OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
        BufferedWriter br = new BufferedWriter(osw);
        br.write(content);
        br.close();
        osw.close();
      } finally {
        fos.close();
      }
    } catch (FileNotFoundException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    } catch (UnsupportedEncodingException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    } catch (IOException e) {
      LOG.error(String.format("Write file (%s) error.", filePath), e);
    }
  }

}
