package cn.evdalio.core.service;

/**
 * 额外给设计的一个用于项目自定义处理获取SystemLog targetType值url以及根据值获取name名称的处理器接口
 */
public interface EvdaLioProjectSystemLogProcessor {
    /**
     * system_log系统默认处理了框架自带的Model type to name(见SystemLogService）
     * system_log系统默认处理了框架自带的Model type to url(见SystemLogService)
     * 由开发者自行完成这里的逻辑编写 包括需要点击有超链接url以及对应module等
     * @param targetType
     * @param type
     * @return
     */
    String processSystemLogUrl(int targetType, Object type);
    /**
     * Maps a project-specific target_type value to a display name.
     */
    String targetTypeToName(int targetType);
    /**
     * Maps a log type value to a display name.
     */
    String typeToName(int type);
}
