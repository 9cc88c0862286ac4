package ui.bean;

/**
 * 版本信息
 *  */
public class VersionInfo {
    /**
     * 下载地址
     */
    public String url;
    /**
     * MD5校验值
     */
    public String md5;

}
