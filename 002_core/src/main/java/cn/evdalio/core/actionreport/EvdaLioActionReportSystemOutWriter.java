/*
 * Writer that passes Action Report text straight to standard output without buffering; flush and
 * close only flush System.out, leaving the stream open for later reports.
 */
package cn.evdalio.core.actionreport;

import java.io.Writer;

/**
 * Action Report 输出到 System.out
 */
public class EvdaLioActionReportSystemOutWriter extends Writer {

    @Override
    public void write(String str) {
        System.out.print(str);
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        System.out.print(new String(cbuf, off, len));
    }

    @Override
    public void flush() {
        System.out.flush();
    }

    @Override
    public void close() {
        // System.out 不能关闭 只刷新
        System.out.flush();
    }
}
