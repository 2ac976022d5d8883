/*
 * Renders WeChat template-message JSON from Enjoy templates on the classpath, through one
 * dedicated engine held by the singleton me. Template paths are built from a base folder and a
 * file name, with .json appended when it is missing. Loaded templates are kept in a static map
 * keyed by path, in front of the engine's own cache. The reload methods drop a path from both
 * caches and load it again, and clearAllCache empties both.
 */
package cn.evdalio.core.wechat;

import cn.evdalio.core.enjoy.directive.DateTimeDirective;

import com.jfinal.log.Log;
import com.jfinal.template.Engine;
import com.jfinal.template.Template;
import com.jfinal.template.ext.directive.NowDirective;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EvdaLioWechatTplMsgEngineUtil {
    private static final Log LOG = Log.getLog(EvdaLioWechatTplMsgEngineUtil.class);
    /**
     * Path-to-template cache shared by all callers; two threads that miss on the same path may
     * both load it, and the last put wins.
     */
    private static Map<String, Template> TPL_CACHE_MAP = new ConcurrentHashMap<>();
    private static final String ENGINE_NAME = "evdalio_wechat_tpl_msg_engine";
    private static final String TPL_PATH = "/wechat_msg_tpl";
    public static final EvdaLioWechatTplMsgEngineUtil me = new EvdaLioWechatTplMsgEngineUtil();
    private Engine engine;

    /**
     * Private constructor: the engine reads templates from the classpath and makes the now and
     * datetime directives available to them.
     */
    private EvdaLioWechatTplMsgEngineUtil() {
        engine = Engine.create(ENGINE_NAME);
        engine.setToClassPathSourceFactory();
        engine.addDirective("now", NowDirective.class, true);
        engine.addDirective("datetime", DateTimeDirective.class);
    }

    /**
     * Renders a file from the /wechat_msg_tpl folder, so order_paid becomes
     * /wechat_msg_tpl/order_paid.json; unlike the three-argument form, it returns the rendered
     * text as is, with no trim or empty check.
     */
    public String render(String msgTplFileName, Map<?, ?> data) {
        if (!msgTplFileName.endsWith(".json")) {
            msgTplFileName += ".json";
        }
        String tplPath = TPL_PATH + "/" + msgTplFileName;
        Template tpl = TPL_CACHE_MAP.get(tplPath);
        if (tpl == null) {
            tpl = engine.getTemplate(tplPath);
            TPL_CACHE_MAP.put(tplPath, tpl);
        }
        if (tpl == null) {
            return null;
        }
        return tpl.renderToString(data);
    }


    /**
     * 传递基础classpath路径和模板文件名 模板需在classpath下 基础路径开头缺少/时自动补全
     * @param classPathBasePath
     * @param msgTplFileName
     * @param data
     * @return
     */
    public String render(String classPathBasePath, String msgTplFileName, Map<?, ?> data) {
        if (!msgTplFileName.endsWith(".json")) {
            msgTplFileName += ".json";
        }
        // Both names must be non-null and non-empty; a missing leading slash is added, so
        // wechat/tpl and /wechat/tpl resolve to the same path.
        if(classPathBasePath.charAt(0)!='/'){
            classPathBasePath="/"+classPathBasePath;
        }
        String tplPath = classPathBasePath + "/" + msgTplFileName;
        return renderToString(tplPath,data);
    }

    /**
     * Trims the rendered JSON and treats a null or blank result as a failure, so callers get
     * either non-empty text or a RuntimeException.
     */
    private String renderToString(String tplPath, Map<?, ?> data) {
        Template tpl=load(tplPath);
        String json=tpl.renderToString(data);
        if(json==null){
            throw new RuntimeException("微信模板消息获取失败:"+tplPath);
        }
        json=json.trim();
        if(json.length()==0){
            throw new RuntimeException("微信模板消息获取失败:"+tplPath);
        }
        return json;
    }

    /**
     * Checks the static map first and asks the engine only on a miss, storing the result so later
     * calls for the same path skip the engine.
     */
    public Template load(String tplPath) {
        Template tpl = TPL_CACHE_MAP.get(tplPath);
        if (tpl == null) {
            tpl = engine.getTemplate(tplPath);
            TPL_CACHE_MAP.put(tplPath, tpl);
        }
        if (tpl == null) {
            throw new RuntimeException("微信模板消息模板文件获取失败:" + tplPath);
        }
        return tpl;
    }

    public Template reload(String msgTplFileName) {
        if (!msgTplFileName.endsWith(".json")) {
            msgTplFileName += ".json";
        }
        String tplPath = TPL_PATH + "/" + msgTplFileName;
        return reloadByTplPath(tplPath);
    }

    /**
     * Both caches are cleared before loading again; clearing only the static map would let the
     * engine hand back its cached copy.
     */
    private Template reloadByTplPath(String tplPath) {
        if (TPL_CACHE_MAP.containsKey(tplPath)) {
            TPL_CACHE_MAP.remove(tplPath);
        }
        engine.removeTemplateCache(tplPath);
        Template tpl = engine.getTemplate(tplPath);
        if (tpl == null) {
            throw new RuntimeException("微信模板消息模板文件获取失败:" + tplPath);
        }
        TPL_CACHE_MAP.put(tplPath, tpl);
        return tpl;
    }

    public Template reload(String classPathBasePath,String msgTplFileName) {
        if (!msgTplFileName.endsWith(".json")) {
            msgTplFileName += ".json";
        }
        if(classPathBasePath.charAt(0)!='/'){
            classPathBasePath="/"+classPathBasePath;
        }
        String tplPath =classPathBasePath+ "/" + msgTplFileName;
        return reloadByTplPath(tplPath);
    }

    /**
     * 清除所有缓存
     */
    public void clearAllCache() {
        // After clearing, a fresh map is swapped in, and the engine's own cache is emptied so the
        // next render reads every template again.
        TPL_CACHE_MAP.clear();
        TPL_CACHE_MAP = new ConcurrentHashMap<>();
        engine.removeAllTemplateCache();
    }
}
