package cn.evdalio.core.actionreport;

import com.jfinal.core.ActionReporter;
import com.jfinal.log.Log;

import java.io.Writer;

/**
 * Action Report 通过 JFinal Log 输出
 */
public class EvdaLioActionReportLogWriter extends Writer {
    /**
     * Uses ActionReporter's logger name, so the log configuration can filter report output by that
     * name.
     */
    private static final Log LOG = Log.getLog(ActionReporter.class);

    @Override
    public void write(String str) {
        // 报告以换行结尾 日志自带换行 去掉末尾换行
        LOG.info(str.endsWith("\n") ? str.substring(0, str.length() - 1) : str);
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Char-array writes go through write(String), so the trailing newline is removed there as
        // well.
        write(new String(cbuf, off, len));
    }

    @Override
    public void flush() {
        // 每次 write 直接交给日志 没有缓冲内容
    }

    @Override
    public void close() {
        // 日志由日志框架管理 这里不关闭
    }
}
