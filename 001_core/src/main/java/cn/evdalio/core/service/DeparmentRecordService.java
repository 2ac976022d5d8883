/*
 * Binds the generic record service to table Bd_Department in data source momdata, keyed by iautoid
 * with snowflake ids.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.service.base.EvdaLioBaseRecordService;

public class DeparmentRecordService extends EvdaLioBaseRecordService
{
  @Override
  protected String getTableName() {
    return "Bd_Department";
  }

  @Override
  protected String getDataSourceConfigName() {
    return "momdata";
  }

  @Override
  protected String getPrimaryKey() {
    return "iautoid";
  }

  @Override
  protected String getIdGenMode() {
    return "snowflake";
  }

  @Override
  protected int systemLogTargetType()
  {
    return 0;
  }

  public String getCdepcode(long iautoid) {
    // Rows whose isDeleted is anything other than '0' are skipped, so a deleted department gives
    // no code.
    return queryColumn("SELECT cdepcode FROM Bd_Department WHERE iautoid = ? AND isDeleted = '0' ", iautoid);
  }
}
