/*
 * Maps an upload URL to a local file path, and deletes the file at that path. getRealLocalPath
 * rejects http and https addresses and accepts an absolute path only if it lies under the allowed
 * upload root. It resolves a relative path against the configured prefix or the web root. delete
 * relies on that result and removes only regular files.
 */
package cn.evdalio.core.util;

import cn.hutool.core.io.FileUtil;
import cn.evdalio.core.base.config.EvdaLioConfig;

import com.jfinal.core.JFinal;
import com.jfinal.kit.LogKit;
import com.jfinal.kit.PathKit;
import com.jfinal.kit.StrKit;

public class EvdaLioUploadFileUtil {

    /**
     * 传入一个地址 获得本地的绝对路径 如果是网络地址返回null
     *
     * @param url
     * @return
     */
    public static String getRealLocalPath(String url) {
        if (url == null || StrKit.isBlank(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return null;
        }
        // 判断是否是绝对路径 如果是 判断一下是否可操作
        if (FileUtil.isAbsolutePath(url)) {//直接是绝对路径 判断是否可操作 不可操作返回null
            // The allowed root is EvdaLioConfig.BASE_UPLOAD_PATH_PRE when it is set, otherwise the
            // web root joined with JFinal's base upload path; a path outside it is logged and
            // gives null.
            if (StrKit.notBlank(EvdaLioConfig.BASE_UPLOAD_PATH_PRE)) {
                if (FileUtil.isSub(FileUtil.file(EvdaLioConfig.BASE_UPLOAD_PATH_PRE), FileUtil.file(url))) {

                } else {
                    LogKit.warn("不是可以操作的上传路径：" + url);
                    return null;
                }
            } else {
                if (FileUtil.isSub(FileUtil.file(PathKit.getWebRootPath() + "/" + JFinal.me().getConstants().getBaseUploadPath()), FileUtil.file(url))) {
                } else {
                    LogKit.warn("不是可以操作的上传路径：" + url);
                    return null;
                }
            }
            return url;
        } else {// 相对路径 增加前缀
            // Relative paths are trimmed and normalized first; with no prefix configured,
            // upload/a.png resolves to the web root plus /upload/a.png.
            String urlValue = FileUtil.normalize(url.trim());
            if (StrKit.isBlank(EvdaLioConfig.BASE_UPLOAD_PATH_PRE)) {
                return FileUtil.normalize(PathKit.getWebRootPath() + "/" + urlValue);
            } else {
                String pre = FileUtil.normalize(EvdaLioConfig.BASE_UPLOAD_PATH_PRE);
                // The prefix is added only when the path does not already start with it, so a path
                // that is already prefixed is not prefixed twice.
                if (!urlValue.startsWith(pre)) {
                    urlValue = FileUtil.normalize(pre + "/" + urlValue);
                }
                return urlValue;
            }
        }
    }

    /**
     * 删除文件
     *
     * @param url URL地址
     * @return
     */
    public static boolean delete(String url) {
        String filePath = EvdaLioUploadFileUtil.getRealLocalPath(url);
        if (StrKit.isBlank(filePath)) {
            return false;
        }
        //不是绝对路径 返回false
        if (!FileUtil.isAbsolutePath(filePath)) {
            return false;
        }
        //文件不存在 直接返回true
        if (!FileUtil.exist(filePath)) {
            return true;
        }
        //不是文件 不做删除文件夹操作 抛出异常
        if (!FileUtil.isFile(filePath)) {
            throw new RuntimeException("欲删除内容必须为文件类型：" + filePath);
        }
        return FileUtil.del(filePath);

    }
}
