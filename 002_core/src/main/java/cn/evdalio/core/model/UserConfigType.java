package cn.evdalio.core.model;

/**
 * 用户配置项类型
 */
public interface UserConfigType
{
	/** String类型 */
	public final static String TYPE_STRING = "string";
	/** int类型 */
	public final static String TYPE_INT = "int";
	/** decimal类型 */
	public final static String TYPE_DECIMAL = "decimal";
	/** boolean类型 */
	public final static String TYPE_BOOLEAN = "boolean";
}
