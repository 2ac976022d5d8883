/*
 * Two output modes for byte-array responses: download or view.
 */
package cn.evdalio.core.render;

/**
 * EvdaLio 字节数组输出模式
 */
public enum EvdaLioByteRenderType {

	DOWNLOAD,VIEW
}
