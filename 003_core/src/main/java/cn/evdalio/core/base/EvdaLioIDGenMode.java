/*
 * String codes naming how a primary key value is produced, plus one check that tells whether the
 * system itself must fill in the id. The check calls equals on the constants, so a null or unknown
 * mode yields false without an exception.
 */
package cn.evdalio.core.base;

/**
 * id主键生成方式
 */
public interface EvdaLioIDGenMode {
  /**
   * auto 数据库主键自增
   */
  public final static String AUTO = "auto";

  /**
   * auto_long 数据库主键自增 long型
   */
  public final static String AUTO_LONG = "auto_long";

  /**
   * uuid 随机的uuid字符串
   */
  public final static String UUID = "uuid";

  /**
   * 手动赋值
   */
  public final static String ASSIGN_STRING = "assign_string";
  public final static String ASSIGN_INT = "assign_int";
  public final static String ASSIGN_LONG = "assign_long";

  public final static String SEQUENCE = "sequence";
  public final static String SEQUENCE_LONG = "sequence_long";
  public final static String SERIAL = "serial";
  public final static String BIGSERIAL = "bigserial";
  public final static String SNOWFLAKE = "snowflake";
  public final static String SNOWFLAKE_STRING = "snowflake_string";

  /**
   * True only for uuid, sequence, sequence_long, snowflake and snowflake_string; the auto, serial,
   * bigserial and assign codes all return false.
   */
  public static boolean isNeedSysAutoAssign(String idGenMode) {
    return UUID.equals(idGenMode) || SEQUENCE.equals(idGenMode) || SEQUENCE_LONG.equals(idGenMode) || SNOWFLAKE.equals(idGenMode) || SNOWFLAKE_STRING.equals(idGenMode);
  }

}
