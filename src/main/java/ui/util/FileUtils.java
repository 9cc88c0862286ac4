/*
 * File helpers for log and config files. Log file names are ordered by the number strDateToNum
 * derives from each, using an in-place quicksort. readLog returns a log's non-empty lines.
 * saveConfig and getConfig write and read one .xml file inside a per-name folder under the tcapi
 * sdcard path. Errors are printed and swallowed, giving 0, "" or no write instead of an exception.
 */
package ui.util;

import api.tcapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Delete results are ignored, so anything left behind goes unreported.
     */
    public static void deleteAllFilesOfDir(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            deleteAllFilesOfDir(files[i]);
        }
        file.delete();
    }
    /**
     * 使用快速排序按时间排列日志文件名
     */
    public static void logsNameSort(String[] filesArray) {
        // Null or empty arrays are left untouched; otherwise the names are sorted ascending,
        // smallest number first.
        if (filesArray != null && filesArray.length > 0) {
            quickSort(filesArray, 0, filesArray.length - 1);
        }
    }

    private static void quickSort(String arr[], int left, int right) {
        if (left < right) {
            int middle = getMiddle(arr, left, right); //基准值
            quickSort(arr, left, middle - 1);
            quickSort(arr, middle + 1, right);
        }
    }

    /**
     * Hole-filling partition. The pivot arr[left] is saved in temp; elements not greater than it
     * move from the right into the hole on the left, and elements not less than it move from the
     * left into the hole on the right. The pivot then lands where the indexes meet, and that index
     * is returned.
     */
    private static int getMiddle(String[] arr, int left, int right) {
        String temp = arr[left];
        while (left < right) {
            while (left < right && strDateToNum(arr[right]) > strDateToNum(temp))
                right--;
            if (left < right) {
                arr[left] = arr[right];
                left++;
            }
            while (left < right && strDateToNum(arr[left]) < strDateToNum(temp))
                left++;
            if (left < right) {
                arr[right] = arr[left];
                right--;
            }
        }
        arr[left] = temp;
        return left;
    }

    /**
     * 将yyyyMMdd_HHmmss或者yyyyMMdd类型的字符串转换为数字，用来比较大小
     */
    public static long strDateToNum(String str) {
        // Keeps the text before the first dot: "12_34.log" becomes "12_34", the underscores are
        // dropped, and "1234" parses to 1234. With no dot, substring throws; with a null str, the
        // call throws too. Both are caught and give 0.
        String newStr = null;
        try {
            newStr = str.substring(0, str.indexOf("."));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newStr == null || newStr.equals("")) {
            return 0;
        }
        String[] str_array = newStr.split("_");
        StringBuffer sb = new StringBuffer();
        for (String s : str_array) {
            sb.append(s);
        }

        long result_value = 0;
        try {
            // Letters, or more digits than a long can hold, throw NumberFormatException, which is
            // caught so the result stays 0.
            result_value = Long.parseLong(sb.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_value;
    }

    /**
     * 读取日志文件内容
     *
     * @param logPath
     */
    public static String readLog(String logPath) {
        StringBuffer stringBuffer = new StringBuffer();
        List<String> list = new ArrayList<>();

        String temp;
        try {
            //读取文件
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(logPath)));
            try (br) {
                // Blank lines are skipped and each kept line gets a trailing newline, so "a", "",
                // "b" yields "a\nb\n". A missing file yields "", and a read error keeps the lines
                // read so far.
                while ((temp = br.readLine()) != null) {
                    if (temp.equals("")) {
                        continue;
                    }
                    list.add(temp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        for (String s : list) {
            stringBuffer.append(s);
            stringBuffer.append("\n");
        }
        return stringBuffer.toString();
    }

    public static void saveScriptDetailMsg(){

    }

    public static void saveConfig(String json, String sourceXmlName) {
        StringBuilder sb = new StringBuilder();
        sb.append(tcapi.getsdcardpath()).append(File.separator).append("AisDownloaded").append(File.separator).append(sourceXmlName);
        File sourceName = new File(sb.toString());
        // Writes only when the folder already exists, since it is never created here; otherwise
        // nothing is saved. An existing file is overwritten, and the text is encoded with the
        // default charset.
        if (sourceName.exists()) {
            try (OutputStream out = new FileOutputStream(new File(String.valueOf(sourceName) + File.separator + sourceXmlName + ".xml"))) {
                out.write(json.getBytes());
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads the same path that saveConfig writes, fetching available() bytes in one read. The
     * result is trimmed of surrounding whitespace; a file that can't be read gives "".
     */
    public static String getConfig(String sourceXmlName) {
        StringBuilder sb = new StringBuilder();
        sb.append(tcapi.getsdcardpath()).append(File.separator).append("AisDownloaded").append(File.separator).append(sourceXmlName).append(File.separator).append(sourceXmlName).append(".xml");
        byte[] sourcebyte = new byte[0];
        try {
            InputStream in = new FileInputStream(sb.toString());
            int length = in.available();
            sourcebyte = new byte[length];
            in.read(sourcebyte);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoded with the default charset, the same one saveConfig's getBytes uses, so written
        // text reads back unchanged apart from the trim.
        String sd_config = new String(sourcebyte);
        return sd_config.trim();
    }
}
