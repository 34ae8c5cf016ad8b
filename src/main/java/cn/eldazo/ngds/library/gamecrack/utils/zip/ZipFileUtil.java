/*
 * Unpacks a zip next to itself, moves certain top-level data folders into external storage, and
 * then searches the unpacked tree for an APK. unzipAndFindApk drives the whole flow: it unpacks
 * with ZipUtil, calls moveChildToStorage for each named folder, and then calls findApkFile. The
 * move helpers are layered: moveDirectory walks a tree and calls moveFile for each file, and
 * moveFile tries a rename first and falls back to copyFile followed by a delete. All paths under
 * storage are built from the shared storageRoot.
 */
package cn.eldazo.ngds.library.gamecrack.utils.zip;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.zeroturnaround.zip.ZipUtil;

public class ZipFileUtil {

	/**
	 * Worked out once when the class loads. It ends with a slash so that a folder name can be
	 * appended directly.
	 */
	private static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Searches depth-first in listFiles order and returns the first entry whose trimmed,
     * lower-cased name ends in ".apk", so "Game.APK " also matches.
     */
    protected static File findApkFile(File folder) {
        for (File file: folder.listFiles()) {
            if (file.getName().trim().toLowerCase().endsWith(".apk"))
                return file;
            if (file.isDirectory()) {
                File apkFile = findApkFile(file);
                if (apkFile != null)
                    return apkFile;
            }
        }
        return null;
    }

    public static File unzipAndFindApk(String filename) {
    	// The output folder sits beside the zip, for example "/sdcard/dl/game.zip" unpacks into
    	// "/sdcard/dl/game".
    	File extractedZipDir = new File(stripZipExtension(filename));

        ZipUtil.unpack(new File(filename), extractedZipDir);

        // The folders are moved out before the APK search, so an APK inside them is no longer
        // found in the unpacked tree.
        moveChildToStorage(extractedZipDir, "Android");
        moveChildToStorage(extractedZipDir, "gameloft");

        return findApkFile(extractedZipDir);
    }

    /**
     * Only a direct child of the unpacked root is matched, and case is ignored. Its contents are
     * merged into the folder of the same name under storageRoot.
     */
    protected static void moveChildToStorage(File rootExtractedDir, String folderName) {
    	File childFile = findChildByName(rootExtractedDir, folderName);
        if (childFile != null) {
            moveDirectory(childFile.getPath(), storageRoot + folderName);
        }
    }
    
    /**
     * 复制文件
     * @param srcFile 需要复制的文件
     * @param destDir 复制到
     */
    public static boolean copyFile(File srcFile, File destDir) {
        // Returns true only when every byte was copied and flushed. A null argument, or a source
        // that is not a regular file, gives false with nothing done.
        boolean isSuccess = false;

        if (srcFile == null || destDir == null || !srcFile.isFile()) {
            return isSuccess;
        }

        // If the target directory is missing it is created. Creation fails when a plain file
        // already has that path, and the method then returns false.
        if (!destDir.isDirectory() || !destDir.exists()) {
            if (!destDir.mkdirs()) {
                return isSuccess;
            }
        }
        // The copy keeps the source's name, and FileOutputStream overwrites any file already
        // there.
        File destFile = new File(destDir, srcFile.getName());

        BufferedInputStream fis = null;
        BufferedOutputStream fos = null;

        try {
        	fis = new BufferedInputStream(new FileInputStream(srcFile));
        	fos = new BufferedOutputStream(new FileOutputStream(destFile));
        	byte[] buf = new byte[1024];
            int c;
            while ((c = fis.read(buf)) != -1) {
                fos.write(buf, 0, c);
            }
            fos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, and close errors are only printed, so they
            // never change the result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * The second argument names a directory, not a file, and it is created if missing. The method
     * returns false when the source is not an existing regular file.
     */
    protected static boolean moveFile(String srcFilePath, String destFilePath) {
        boolean success = false;

        File srcFile = new File(srcFilePath);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return success;
        }

        File destDir = new File(destFilePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }      

        File destFile = new File(destFilePath, srcFile.getName());

        // if source file can rename to dest file then return true
        success = srcFile.renameTo(destFile);
        // A rename can fail, for example across filesystems, so the file is copied and the source
        // is deleted instead. If the copy works but the delete fails, the result is still false.
        if (!success) {
            // if source file can't rename
            if (copyFile(srcFile, destDir)) {
                success = srcFile.delete();
            }
        }

        return success;
    }
    
    /**
     * Checks only the folder's direct entries, trimming names and ignoring case, and returns the
     * first match or null.
     */
    protected static File findChildByName(File folder, String name) {
        for (File file: folder.listFiles()) {
            if (file.getName().trim().equalsIgnoreCase(name))
                return file;
        }
        return null;
    }
	
	/**
	 * Uses a regular expression, so every match of any character followed by "zip" is removed;
	 * "a.zip" becomes "a".
	 */
	public static String stripZipExtension(String filename) {
		return filename.replaceAll(".zip", "");
	}
	
	/**
	 * Moves the contents recursively into the destination and merges them with what is already
	 * there. The result reflects only whether the emptied source folder could be deleted at the
	 * end.
	 */
	protected static boolean moveDirectory(String srcDirPath, String destDirPath) {  
        boolean success = false;  
        // judge source file is or not directory  
        File srcDir = new File(srcDirPath);  
        if (!srcDir.exists() || !srcDir.isDirectory()) {  
            return success;  
        }  
  
        // mkdir directory in dest file if the directory isn't exists  
        File destDir = new File(destDirPath);  
        if (!destDir.exists()) {  
            destDir.mkdirs();  
        }  
  
        // list all files in source directory  
        File[] files = srcDir.listFiles();  
  
        // Results from the individual moves are not checked, so a file that fails to move stays
        // behind.
        for (File srcFile : files) {  
            if (srcFile.isFile()) {  
                // move file  
                moveFile(srcFile.getAbsolutePath(), destDir  
                        .getAbsolutePath());  
            } else if (srcFile.isDirectory()) {  
                // recurrence directory  
                moveDirectory(srcFile.getAbsolutePath(), destDir  
                        .getAbsolutePath() + File.separator + srcFile.getName());  
            }  
        }  
  
        // for delete source directory  
        success = srcDir.delete();  
  
        // The delete works only if every child was moved out, so one leftover file gives false.
        return success;  
    }  
}
