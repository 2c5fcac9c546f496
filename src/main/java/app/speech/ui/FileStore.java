/*
 * Persists one string to a file named .o_a in two places. It writes to a .xlx folder on external
 * storage when write permission is held, and always writes to the app's internal files directory.
 * Either copy can be read back through DelayedLoadTask. The class also joins and splits
 * comma-separated lists so package names can be kept in that string.
 */
package app.speech.ui;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件存储工具类
 */
public class FileStore {

    /**
     * 存储文件
     *
     * @param context 上下文
     * @param content 要存储的内容
     */
    public static void save(Context context, String content) {
        // The external copy is optional. Without WRITE_EXTERNAL_STORAGE, only the internal file is
        // written.
        if (PermissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dataFile = new File(rootPath + File.separator + ".xlx", ".o_a");
            DelayedLoadTask.writeText(dataFile, content, false);
        }
        // 存储内部
        File dataFile = new File(context.getFilesDir(), ".o_a");
        DelayedLoadTask.writeText(dataFile, content, false);
    }

    /**
     * 读取存储于SD卡中的数据
     */
    public static String readExternal() {
        // Reads without a permission check. What comes back for a missing or unreadable file
        // depends on DelayedLoadTask.readText.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dataFile = new File(rootPath + File.separator + ".xlx", ".o_a");
        return DelayedLoadTask.readText(dataFile);
    }

    /**
     * 读取存储于内部的数据
     *
     * @param context 上下文
     */
    public static String readInternal(Context context) {
        File dataFile = new File(context.getFilesDir(), ".o_a");
        return DelayedLoadTask.readText(dataFile);
    }

    /**
     * 使用,连接数据
     *
     * @param packageList 要连接的数据
     * @return 连接后的字符串
     */
    public static String join(List<String> packageList) {
        // An empty list gives an empty string, and [a, b] gives a,b with no trailing comma.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < packageList.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(packageList.get(i));
        }
        return builder.toString();
    }

    /**
     * 使用,分隔
     *
     * @param string 要分隔的字符串
     */
    public static List<String> split(String string) {
        List<String> packageList = new ArrayList<>();
        // Null or empty input gives an empty mutable list, not a list holding one empty string.
        // String.split drops trailing empty pieces, so a,b, yields two entries, while a,,b keeps
        // an empty middle entry.
        if (!TextUtils.isEmpty(string)) {
            packageList.addAll(Arrays.asList(string.split(",")));
        }
        return packageList;
    }

}
