-- MariaDB schema of every @TableBind table: the columns of each base model.
-- Flags are CHAR(1) holding '1'/'0'; ids are snowflake BIGINT values given by the program.

CREATE TABLE IF NOT EXISTS base_busobject (
  id BIGINT PRIMARY KEY,
  app_id BIGINT,
  busobject_code VARCHAR(50),
  display_name VARCHAR(100),
  busobject_name VARCHAR(50),
  data_source VARCHAR(50),
  is_enabled CHAR(1),
  version_num INT NOT NULL DEFAULT 1,
  create_user_id BIGINT,
  create_user_name VARCHAR(50),
  create_time DATETIME(3),
  last_user_id BIGINT,
  last_user_name VARCHAR(50),
  last_update_time DATETIME(3),
  is_deleted CHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS base_data_permission (
  id BIGINT PRIMARY KEY,
  object_type INT,
  object_id BIGINT,
  busobject_code VARCHAR(50),
  operation VARCHAR(20),
  dept_id BIGINT,
  is_deleted CHAR(1) NOT NULL DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_org (
  id BIGINT PRIMARY KEY,
  org_code VARCHAR(30),
  org_name VARCHAR(50),
  u8_alias VARCHAR(20),
  u8_dbname VARCHAR(50),
  enable CHAR(1),
  enable_time DATETIME(3),
  create_time DATETIME(3),
  user_id BIGINT,
  update_time DATETIME(3),
  update_user_id BIGINT,
  remark VARCHAR(200),
  is_default CHAR(1)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS base_application (
  id BIGINT PRIMARY KEY,
  app_code VARCHAR(50),
  short_name VARCHAR(50),
  app_name VARCHAR(250),
  sort_rank INT,
  description VARCHAR(500),
  node_level INT,
  parent_id BIGINT,
  is_leaf CHAR(1),
  is_effective CHAR(1),
  effective_date DATETIME(3),
  disable_date DATETIME(3),
  version_num INT NOT NULL DEFAULT 1,
  create_time DATETIME(3),
  create_user_id BIGINT,
  create_user_name VARCHAR(100),
  last_update_time DATETIME(3),
  last_update_id BIGINT,
  last_update_name VARCHAR(100),
  is_deleted CHAR(1) NOT NULL DEFAULT '0',
  icons VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_application (
  id BIGINT PRIMARY KEY,
  app_id VARCHAR(64),
  app_secret VARCHAR(64),
  name VARCHAR(100),
  type INT,
  is_inner CHAR(1),
  UNIQUE KEY uk_jb_application_app_id (app_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_datasource_filter (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  config_name VARCHAR(100),
  table_name_filter VARCHAR(1000),
  table_name_contains VARCHAR(1000),
  table_name_patterns VARCHAR(1000),
  create_user_id BIGINT,
  update_user_id BIGINT,
  UNIQUE KEY uk_jb_datasource_filter_config_name (config_name)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_dept (
  id BIGINT PRIMARY KEY,
  name VARCHAR(40),
  full_name VARCHAR(40),
  pid BIGINT,
  type VARCHAR(40),
  leader VARCHAR(40),
  phone VARCHAR(40),
  email VARCHAR(100),
  address VARCHAR(100),
  zipcode VARCHAR(40),
  remark VARCHAR(255),
  sn VARCHAR(40),
  sort_rank INT,
  enable CHAR(1),
  dept_path VARCHAR(255),
  create_time DATETIME(3),
  update_time DATETIME(3),
  corperate_type INT,
  UNIQUE KEY uk_jb_dept_sn (sn)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_dictionary (
  id BIGINT PRIMARY KEY,
  name VARCHAR(100),
  sn VARCHAR(100),
  type_id BIGINT,
  type_key VARCHAR(100),
  pid BIGINT,
  sort_rank INT,
  is_build_in CHAR(1),
  UNIQUE KEY uk_jb_dictionary_type_key_sn (type_key,sn)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_dictionary_type (
  id BIGINT PRIMARY KEY,
  name VARCHAR(100),
  type_key VARCHAR(100),
  is_build_in CHAR(1),
  mode_level INT,
  UNIQUE KEY uk_jb_dictionary_type_type_key (type_key)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_global_config (
  id BIGINT PRIMARY KEY,
  config_key VARCHAR(100),
  config_value VARCHAR(4000),
  UNIQUE KEY uk_jb_global_config_config_key (config_key)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_global_config_type (
  id BIGINT PRIMARY KEY,
  name VARCHAR(100),
  type_key VARCHAR(100),
  UNIQUE KEY uk_jb_global_config_type_type_key (type_key)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_login_log (
  id BIGINT PRIMARY KEY
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_online_user (
  id BIGINT PRIMARY KEY,
  session_id VARCHAR(255),
  user_id BIGINT,
  login_log_id BIGINT,
  login_time DATETIME(3),
  update_time DATETIME(3),
  expiration_time DATETIME(3),
  screen_locked CHAR(1),
  online_state INT,
  offline_time DATETIME(3),
  org_id BIGINT,
  org_code VARCHAR(40),
  UNIQUE KEY uk_jb_online_user_session_id (session_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_post (
  id BIGINT PRIMARY KEY,
  name VARCHAR(40),
  type VARCHAR(40),
  sort_rank INT,
  remark VARCHAR(255),
  sn VARCHAR(40),
  enable CHAR(1),
  UNIQUE KEY uk_jb_post_sn (sn)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_remote_login_log (
  id BIGINT PRIMARY KEY,
  last_login_country VARCHAR(40),
  last_login_province VARCHAR(40),
  last_login_city VARCHAR(40),
  last_login_time DATETIME(3),
  login_country VARCHAR(40),
  login_province VARCHAR(40),
  login_city VARCHAR(40),
  login_time DATETIME(3),
  user_id BIGINT,
  username VARCHAR(40),
  is_new CHAR(1),
  last_login_ip VARCHAR(40),
  login_ip VARCHAR(40),
  create_time DATETIME(3)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_role (
  id BIGINT PRIMARY KEY,
  name VARCHAR(40),
  sn VARCHAR(40),
  UNIQUE KEY uk_jb_role_sn (sn)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_role_permission (
  id BIGINT PRIMARY KEY,
  role_id BIGINT,
  permission_id BIGINT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_sensitive_word (
  id BIGINT PRIMARY KEY,
  content VARCHAR(40),
  enable CHAR(1)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_system_log (
  id BIGINT PRIMARY KEY,
  title VARCHAR(255),
  type INT,
  target_type INT,
  target_id BIGINT,
  user_id BIGINT,
  create_time DATETIME(3)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_topnav (
  id BIGINT PRIMARY KEY,
  name VARCHAR(40),
  icon VARCHAR(40),
  enable CHAR(1),
  sort_rank INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_topnav_menu (
  id BIGINT PRIMARY KEY,
  topnav_id BIGINT,
  permission_id BIGINT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_user (
  id BIGINT PRIMARY KEY,
  username VARCHAR(40),
  password VARCHAR(128),
  name VARCHAR(20),
  avatar VARCHAR(255),
  create_time DATETIME(3),
  phone VARCHAR(40),
  email VARCHAR(100),
  enable CHAR(1),
  sex INT,
  pinyin VARCHAR(255),
  roles VARCHAR(255),
  is_system_admin CHAR(1),
  create_user_id BIGINT,
  pwd_salt VARCHAR(128),
  login_ip VARCHAR(255),
  login_time DATETIME(3),
  login_city VARCHAR(40),
  login_province VARCHAR(40),
  login_country VARCHAR(40),
  is_remote_login CHAR(1),
  dept_id BIGINT,
  posts VARCHAR(255),
  dept_path VARCHAR(255),
  update_time DATETIME(3),
  update_user_id BIGINT,
  last_pwd_update_time DATETIME(3),
  of_module INT,
  of_module_link VARCHAR(40),
  sn VARCHAR(20),
  age INT,
  user_type_id BIGINT,
  expiration_time DATETIME(3),
  UNIQUE KEY uk_jb_user_username (username)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_user_config (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  config_key VARCHAR(100),
  config_value VARCHAR(4000),
  UNIQUE KEY uk_jb_user_config_user_id_config_key (user_id,config_key)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_wechat_config (
  id BIGINT PRIMARY KEY,
  mp_id BIGINT,
  type INT,
  config_key VARCHAR(100),
  config_value VARCHAR(4000)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_wechat_mpinfo (
  id BIGINT PRIMARY KEY,
  name VARCHAR(100),
  type INT,
  subject_type INT,
  link_app_id BIGINT,
  enable CHAR(1)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS base_button_permission (
  id BIGINT PRIMARY KEY,
  object_type INT,
  object_id BIGINT,
  btn_id BIGINT,
  version_num INT NOT NULL DEFAULT 1,
  create_user_id BIGINT,
  create_user_name VARCHAR(30),
  create_time DATETIME(3),
  last_update_id BIGINT,
  last_update_name VARCHAR(30),
  last_update_time DATETIME(3),
  is_deleted CHAR(1) NOT NULL DEFAULT '0',
  KEY k_base_button_permission_object_type_object_id_is_deleted (object_type,object_id,is_deleted)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS base_menu_permission (
  id BIGINT PRIMARY KEY,
  object_type INT,
  object_id BIGINT,
  menu_id BIGINT,
  version_num INT NOT NULL DEFAULT 1,
  create_user_id BIGINT,
  create_user_name VARCHAR(30),
  create_time DATETIME(3),
  last_update_id BIGINT,
  last_update_name VARCHAR(30),
  last_update_time DATETIME(3),
  is_deleted CHAR(1) NOT NULL DEFAULT '0',
  KEY k_base_menu_permission_object_type_object_id_is_deleted (object_type,object_id,is_deleted)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jb_permission (
  id BIGINT PRIMARY KEY,
  title VARCHAR(40),
  pid BIGINT,
  url VARCHAR(255),
  icons VARCHAR(40),
  sort_rank INT,
  permission_level INT,
  permission_key VARCHAR(255),
  is_menu CHAR(1),
  is_target_blank CHAR(1),
  is_system_admin_default CHAR(1),
  open_type INT,
  open_option VARCHAR(255),
  app_id BIGINT,
  application_id BIGINT,
  of_module INT,
  of_module_link VARCHAR(40),
  is_deleted CHAR(1) NOT NULL DEFAULT '0',
  KEY k_jb_permission_permission_key (permission_key)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS base_permission_btn (
  id BIGINT PRIMARY KEY,
  permission_id BIGINT,
  view_type INT,
  btn_code VARCHAR(30),
  btn_name VARCHAR(30),
  sort_rank INT,
  position INT,
  func VARCHAR(200),
  tooltip VARCHAR(100),
  permission_key VARCHAR(100),
  url VARCHAR(200),
  KEY k_base_permission_btn_permission_key (permission_key)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS base_user_type (
  id BIGINT PRIMARY KEY,
  usertype_code VARCHAR(50),
  usertype_name VARCHAR(100),
  is_inner CHAR(1),
  is_sys_preset CHAR(1),
  is_enabled CHAR(1),
  create_time DATETIME(3),
  create_user_id BIGINT,
  create_user_name VARCHAR(30),
  last_update_time DATETIME(3),
  last_update_id BIGINT,
  last_update_name VARCHAR(30),
  is_deleted CHAR(1) NOT NULL DEFAULT '0',
  version_num INT NOT NULL DEFAULT 1,
  KEY k_base_user_type_usertype_code (usertype_code)
) DEFAULT CHARSET=utf8mb4;
