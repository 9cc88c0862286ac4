package configutils;

import java.io.File;

public class FileUtils {
    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFile(String filePath) {
        return delete(new File(filePath));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
