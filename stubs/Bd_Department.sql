-- Stand-in for the department table of the outside MOM database (datasource "momdata"): only the
-- columns that DeparmentRecordService reads. .ci/db loads it into evdalio_momdata.
CREATE TABLE IF NOT EXISTS Bd_Department (
  iautoid BIGINT PRIMARY KEY,
  cdepcode VARCHAR(40),
  isDeleted CHAR(1)
);
