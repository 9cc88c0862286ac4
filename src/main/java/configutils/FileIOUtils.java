/*
 * Reads and writes whole text files as UTF-8 strings. Failure comes back as a return value rather
 * than an exception: null from the reader and false from the writer, with the stack trace printed.
 */
package configutils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileIOUtils {
    /**
     * 读取文件为字符串(UTF-8),文件不存在时返回 null
     */
    public static String readFile2String(String filePath) {
        File file = new File(filePath);
        // isFile is false for a missing path and also for a directory, so either case gives null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将字符串写入文件,父目录不存在时创建
     */
    public static boolean writeFileFromString(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A bare file name has no parent and skips this check, while a parent that cannot be
        // created ends the write with false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Files.write with no options creates the file, or truncates an existing one before
            // writing.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
