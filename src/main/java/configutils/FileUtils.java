/*
 * Thin wrappers: deleteFile hands the path to ui.util.FileUtils.deleteAllFilesOfDir, and
 * isFileExists treats a null File as absent.
 */
package configutils;

import java.io.File;

public class FileUtils {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String filePath) {
        ui.util.FileUtils.deleteAllFilesOfDir(new File(filePath));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
