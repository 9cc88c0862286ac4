/*
 * Looks up one of two address values by key, reloading PortConfig.properties from assets on every
 * call.
 */
package ui.util;

import api.ContextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GetUrlsConfigUtils {

    public static String getApkPorts(String key){
        Properties pro = new Properties();
        try (InputStream in = ContextUtil.getInstance().getAssets().open("PortConfig.properties")) {
            pro.load(in);
        }catch (IOException e){
            e.printStackTrace();
        }
        String urls = null;
        // An unknown key, a missing property or a failed load each return null.
        switch (key){
            case "common_url_servlet":
                urls= pro.getProperty("REGIST_SERVER_URL_FRONT");
                break;
            case "purchase_apk_port":
                urls= pro.getProperty("FINISH_EXECUTE_URL_END");
                break;
        }
        return urls;
    }
}
