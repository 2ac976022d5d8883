/*
 * Keeps a list of datasource descriptors built from the JFinal ActiveRecord configs registered in
 * DbKit, and answers name lookups and table-metadata queries against them. init turns each config
 * into an EvdaLioDatasource: the config named "main" is built from the main EvdaLio properties,
 * and other configs from their section of the extension database setting. Each descriptor is then
 * linked to a saved DatasourceFilter record. Table metadata is read through a meta builder and
 * dialect chosen by db type. It is either stored on the descriptor (getTableStream and its option
 * and Kv wrappers) or converted to EvdaLioDatabaseTable lists kept in the EvdaLio cache under a
 * per-datasource key. All callers share the single instance me and its one datasources list, and
 * most lookups read that list as it stands, so init or getAllDatasource must run first for them to
 * find anything.
 */
package cn.evdalio.core.db.datasource;

import cn.hutool.setting.Setting;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.base.config.EvdaLioExtendDatabaseConfig;
import cn.evdalio.core.bean.Option;
import cn.evdalio.core.bean.OptionBean;
import cn.evdalio.core.cache.EvdaLioCacheKit;
import cn.evdalio.core.db.datasource.database.table.EvdaLioDatabaseColumn;
import cn.evdalio.core.db.datasource.database.table.EvdaLioDatabaseTable;
import cn.evdalio.core.db.dialect.EvdaLioDMDialect;
import cn.evdalio.core.db.dialect.EvdaLioMysqlDialect;
import cn.evdalio.core.db.dialect.EvdaLioPostgresqlDialect;
import cn.evdalio.core.enjoy.directive.ColumnTypeToDirective;
import cn.evdalio.core.gen.EvdaLioMetaBuilder;
import cn.evdalio.core.gen._EvdaLioOracleDialect;
import cn.evdalio.core.gen._EvdaLioOracleMetaBuilder;
import cn.evdalio.core.gen._EvdaLioSqlServerMetaBuilder;
import cn.evdalio.core.model.DatasourceFilter;
import cn.evdalio.core.model.base.EvdaLioModelConfig;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Aop;
import com.jfinal.kit.Kv;
import com.jfinal.kit.Ret;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Config;
import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.activerecord.dialect.SqlServerDialect;
import com.jfinal.plugin.activerecord.generator.ColumnMeta;
import com.jfinal.plugin.activerecord.generator.TableMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sql.DataSource;

/**
 * 多数据源管理
 */
public class EvdaLioDataSourceUtil {
	/**
	 * The constructor is private, so every caller works through this one instance and shares its
	 * datasources list.
	 */
	public final static EvdaLioDataSourceUtil me = new EvdaLioDataSourceUtil();

	private EvdaLioDataSourceUtil() {
	}

	/**
	 * Filled by init, replaced as a whole by each init and emptied by clear; every name lookup and
	 * the option list read it.
	 */
	private List<EvdaLioDatasource> datasources = new ArrayList<>();

	/**
	 * 初始化生成datasource
	 */
	public void init() {
		// A new list is assigned instead of appending, so calling init twice does not add two
		// descriptors for the same config.
		datasources = new ArrayList<>();
		Optional.of(getAllConfigs()).ifPresent(configs -> {
			configs.forEach(config -> {
				// A config without its own setting group (e.g. the org configs "u8" + orgCode) gives
				// null and is left out.
				EvdaLioDatasource datasource = convertToEvdaLioDatasource(config);
				if (datasource != null) {
					datasources.add(datasource);
				}
			});
		});
	}

	/**
	 * Empties the list in place; the next getAllDatasource call then sees size 0 and rebuilds it.
	 */
	public void clear() {
		if (datasources.size() > 0) {
			datasources.clear();
		}
	}

	/**
	 * Rebuilds the descriptors from the DbKit configs registered now; processDataSourceFilter runs
	 * again for each one, which may save or rename filter records.
	 */
	public void reload() {
		clear();
		init();
	}

	/**
	 * 重新加载指定数据源的表信息
	 * 
	 * @param dataSourceName
	 * @return
	 */
	public Ret reloadDatasourceTables(String dataSourceName) {
		// 判断数据源是否存在
		EvdaLioDatasource datasource = getEvdaLioDatasource(dataSourceName);
		// Only descriptors already in the list are found; this method does not run init first.
		if (datasource == null) {
			return Ret.fail("指定的数据源不存在");
		}
		// 清除表信息缓存
		datasource.clearTables();
		// 重新初始化表信息
		initEvdaLioDatasourceTables(datasource);

		// An unsupported db type throws from initEvdaLioDatasourceTables instead of returning a
		// fail Ret.
		return Ret.ok();
	}

	public List<Config> getAllConfigs() {
		// Takes the values of DbKit's config map in the map's iteration order, with the main
		// config included.
		return DbKit.getConfigSet().stream().map(Map.Entry::getValue).collect(Collectors.toList());
	}

	public List<EvdaLioDatasource> getAllDatasource() {
		// Lazy build: an empty list triggers init, so if no config converts, init runs again on
		// every call.
		if (datasources.size() == 0) {
			init();
		}
		return datasources;
	}

	private EvdaLioDatasource convertToEvdaLioDatasource(Config config) {
		// The config named "main" is read from the main EvdaLio properties; every other config needs
		// a matching section in the extension database setting, or null is returned.
		if (config.getName().equals("main")) {
			return convertToEvdaLioMainDataSource(config);
		}
		// When there is no extension setting at all, every non-main config converts to null and
		// gets no descriptor.
		Setting setting = EvdaLioExtendDatabaseConfig.me().getSetting();
		if (setting != null) {
			// The setting group is chosen by the config name; a missing or empty group makes the
			// extension converter return null.
			return convertToEvdaLioExtendDataSource(config, setting.getSetting(config.getName()));
		}
		return null;
	}

	/**
	 * Type, database name and schema come from EvdaLioConfig constants, and the rest from prop
	 * keys; remark defaults to 主, is_encrypted and dev_mode default to false, and model_package is
	 * split on commas into a list.
	 */
	private EvdaLioDatasource convertToEvdaLioMainDataSource(Config config) {
		EvdaLioDatasource datasource = new EvdaLioDatasource();
		datasource.setIsMainDatasource(true);
		datasource.setConfig(config);
		datasource.setName(config.getName());
		datasource.setDbType(EvdaLioConfig.MAIN_DB_TYPE);
		datasource.setDbName(EvdaLioConfig.MAIN_DB_NAME);
		datasource.setDbSchema(EvdaLioConfig.MAIN_DB_SCHEMA);
		datasource.setRemark(EvdaLioConfig.prop.get("remark", "主"));
		datasource.setJdbcUrl(EvdaLioConfig.prop.get("jdbc_url"));
		datasource.setUser(EvdaLioConfig.prop.get("user"));
		datasource.setIdGenMode(EvdaLioConfig.prop.get("id_gen_mode"));
		datasource.setModelPackages(EvdaLioArrayUtil.listFrom(EvdaLioConfig.prop.get("model_package"), ","));
		datasource.setIsEncrypted(EvdaLioConfig.prop.getBoolean("is_encrypted", false));
		datasource.setDevMode(EvdaLioConfig.prop.getBoolean("dev_mode", false));
		processDataSourceFilter(datasource);
		return datasource;
	}

	/**
	 * Links a descriptor to its stored DatasourceFilter, found by config name. If none is stored,
	 * a new one is saved, and the descriptor gets it only when the save succeeds; otherwise its
	 * filter is null. A stored filter whose name differs from the computed label is renamed and
	 * updated before being attached.
	 */
	public void processDataSourceFilter(EvdaLioDatasource datasource) {
		DatasourceFilterService service = Aop.get(DatasourceFilterService.class);
		DatasourceFilter filter = service.getCacheByKey(datasource.getName());
		// Label is config name plus the remark in brackets, e.g. the main config with the default
		// remark gives "main[主]".
		String name = datasource.getName() + "[" + datasource.getRemark() + "]";
		if (filter == null) {
			filter = new DatasourceFilter();
			filter.setName(name);
			filter.setConfigName(datasource.getName());
			Ret ret = service.save(filter);
			if (ret.isOk()) {
				datasource.setDatasourceFilter(filter);
			} else {
				datasource.setDatasourceFilter(null);
			}
		} else {
			// Comparing labels first means the update call is made only when the remark or name
			// has changed.
			if (!filter.getName().equals(name)) {
				filter.setName(name);
				service.update(filter);
			}
			datasource.setDatasourceFilter(filter);
		}
	}

	/**
	 * Every field comes from the config's own setting group; remark defaults to 扩展, and
	 * is_encrypted and dev_mode default to false.
	 */
	private EvdaLioDatasource convertToEvdaLioExtendDataSource(Config config, Setting setting) {
		if (setting == null || setting.isEmpty()) {
			return null;
		}
		EvdaLioDatasource datasource = new EvdaLioDatasource();
		datasource.setIsMainDatasource(false);
		datasource.setConfig(config);
		datasource.setName(config.getName());
		datasource.setDbType(setting.get("db_type"));
		datasource.setDbName(setting.get("db_name"));
		datasource.setDbSchema(setting.get("db_schema"));
		datasource.setRemark(setting.getStr("remark", "扩展"));
		datasource.setJdbcUrl(setting.get("jdbc_url"));
		datasource.setUser(setting.get("user"));
		datasource.setIdGenMode(setting.get("id_gen_mode"));
		datasource.setModelPackages(EvdaLioArrayUtil.listFrom(setting.get("model_package"), ","));
		datasource.setIsEncrypted(setting.getBool("is_encrypted", false));
		datasource.setDevMode(setting.getBool("dev_mode", false));
		processDataSourceFilter(datasource);
		return datasource;
	}

	/**
	 * 得到全部数据源选项
	 * 
	 * @return
	 */
	public List<Option> getAllOptions() {
		// Reads the current list without calling init; text comes from getOptionText and the value
		// is the config name.
		return datasources.stream().map(e -> new OptionBean(e.getOptionText(), e.getName()))
				.collect(Collectors.toList());
	}

	/**
	 * 通过名称查Config
	 * 
	 * @param name
	 * @return
	 */
	public Config getConfig(String name) {
		// A blank name gives null without asking DbKit.
		if (StrKit.isBlank(name)) {
			return null;
		}
		return DbKit.getConfig(name);
	}

	/**
	 * 得到主配置
	 * 
	 * @return
	 */
	public Config getMainConfig() {
		// The main config is found by the fixed name "main".
		return DbKit.getConfig("main");
	}

	/**
	 * 查找DataSource对象
	 * 
	 * @param name
	 * @return
	 */
	public DataSource getDatasource(String name) {
		if (StrKit.isBlank(name)) {
			return null;
		}
		// A name that no config has gives null.
		return Optional.ofNullable(DbKit.getConfig(name)).map(Config::getDataSource).orElse(null);

	}

	/**
	 * 通过名称查JBoltDatasource
	 * 
	 * @param name
	 * @return
	 */
	public EvdaLioDatasource getEvdaLioDatasource(String name) {
		if (StrKit.isBlank(name)) {
			return null;
		}
		// Returns the first descriptor whose name matches exactly, case-sensitive.
		return datasources.stream().filter(ds -> name.equals(ds.getName())).findFirst().orElse(null);
	}

	/**
	 * 查找扩展数据源
	 * 
	 * @return
	 */
	public List<Config> getExtendConfigs() {
		// Filters DbKit's map keys, so configs that have no descriptor (for example, no setting
		// group) are still listed.
		return DbKit.getConfigSet().stream().filter(e -> !e.getKey().equals("main"))
				.map(Map.Entry::getValue).collect(Collectors.toList());
	}

	public List<EvdaLioDatasource> getExtendEvdaLioDataSources() {
		// Like the main check in convertToEvdaLioDatasource, this relies on the main datasource
		// being named exactly "main".
		return datasources.stream().filter(e -> !e.getName().equals("main"))
				.collect(Collectors.toList());

	}

	/**
	 * 根据指定数据源名称返回表选择
	 * 
	 * @param datasourceName
	 * @param keywords
	 * @param limit
	 * @return
	 */
	public List<Option> getTableOptions(String datasourceName, String keywords, int limit) {
		// Label is the table name plus non-blank remarks in brackets, e.g. table sys_user with
		// remark 用户 gives "sys_user[用户]"; the value is the bare name.
		Stream<TableMeta> stream = getTableStream(datasourceName, keywords, limit);
		if (stream == null) {
			return null;
		}
		return stream.map(tm -> new OptionBean(
				tm.name + (StrKit.isBlank(tm.remarks) ? "" : "[" + tm.remarks + "]"), tm.name))
				.collect(Collectors.toList());
	}

	/**
	 * 根据指定数据源名称返回表选择
	 * 
	 * @param datasourceName
	 * @param keywords
	 * @param limit
	 * @return
	 */
	public List<Kv> getTableNameRemarkKvs(String datasourceName, String keywords, int limit) {
		Stream<TableMeta> stream = getTableStream(datasourceName, keywords, limit);
		if (stream == null) {
			return null;
		}
		// Each Kv carries name and remark, and the remark may be null.
		return stream.map(tm -> Kv.by("name", tm.name).set("remark", tm.remarks)).collect(Collectors.toList());
	}

	/**
	 * 根据指定数据源名称返回表选择
	 * 
	 * @param datasourceName
	 * @param keywords
	 * @param limit
	 * @return
	 */
	public List<Kv> getTableNameRemarkFullKvs(String datasourceName, String keywords, int limit) {
		Stream<TableMeta> stream = getTableStream(datasourceName, keywords, limit);
		if (stream == null) {
			return null;
		}
		// Adds the underscore prefix and the same bracketed label as getTableOptions under
		// fullName.
		return stream.map(tm -> Kv.by("name", tm.name).set("prefix", processTablePrefix(tm.name)).set("remark", tm.remarks)
				.set("fullName", tm.name + (StrKit.isBlank(tm.remarks) ? "" : "[" + tm.remarks + "]")))
				.collect(Collectors.toList());
	}

	/**
	 * Keeps text up to and including the first underscore, e.g. "sys_user_role" gives "sys_"; a
	 * name without an underscore gives null.
	 */
	private String processTablePrefix(String name) {
		if (name.contains("_")) {
			return name.substring(0, name.indexOf("_") + 1);
		}
		return null;
	}

	/**
	 * 根据指定数据源名称返回表选择
	 * 
	 * @param datasourceName
	 * @param keywords
	 * @param limit
	 * @return
	 */
	public List<TableMeta> getTableMetas(String datasourceName, String keywords, int limit) {
		Stream<TableMeta> stream = getTableStream(datasourceName, keywords, limit);
		if (stream == null) {
			return null;
		}
		return stream.collect(Collectors.toList());
	}

	public Stream<TableMeta> getTableStream(String datasourceName, String keywords, int limit) {
		// Null is returned for an unknown datasource name, a limit of 0, or any limit below -1.
		EvdaLioDatasource datasource = getEvdaLioDatasource(datasourceName);
		// A limit of -1 means no limit.
		if (datasource == null || limit == 0 || limit < -1) {
			return null;
		}
		// A limit of 20 keeps at most 20 tables; -1 becomes Long.MAX_VALUE, which in effect keeps
		// all.
		long max = limit == -1 ? Long.MAX_VALUE : limit;
		// 查看表是否初始化 如果没初始化就初始化一把
		if (!datasource.hasTables()) {
			// The first call loads metadata onto the descriptor; later calls reuse the stored
			// tables until reloadDatasourceTables clears them.
			initEvdaLioDatasourceTables(datasource);
		}
		// 如果table后面经过初始化仍然为0 那么就返回null
		if (!datasource.hasTables()) {
			// Also null when the database has no tables left after the skip predicate.
			return null;
		}

		// The keyword test is a case-insensitive substring match on the name, or on non-blank
		// remarks, e.g. "User" matches table sys_user.
		Stream<TableMeta> tableStream = datasource.getTables().stream();
		// 如果有传入keywords
		if (StrKit.notBlank(keywords)) {
			/**
			 * 并行过滤
			 */
			tableStream = tableStream.parallel()
					.filter(tb -> tb.name.toLowerCase().contains(keywords.toLowerCase())
							|| (StrKit.notBlank(tb.remarks) && tb.remarks.toLowerCase().contains(keywords.toLowerCase())))
					.limit(max);
		} else {
			tableStream = tableStream.limit(max);
		}
		// Sorting runs after the limit, so only the kept tables are ordered, by String.compareTo,
		// which is case-sensitive.
		return tableStream.sorted((tb1, tb2) -> tb1.name.compareTo(tb2.name));
	}

	/**
	 * 初始化JBoltDatasource的tables属性
	 * 
	 * @param evdalioDatasource
	 */
	private void initEvdaLioDatasourceTables(EvdaLioDatasource evdalioDatasource) {
		// The descriptor's config must hold a DataSource; metadata is read straight from it.
		DataSource dataSource = evdalioDatasource.getConfig().getDataSource();
		EvdaLioMetaBuilder metaBuilder = null;
		String dbSchema = evdalioDatasource.getDbSchema();
		// Type strings are matched exactly, so "MySQL" reaches default and ends in the exception
		// below.
		switch (evdalioDatasource.getDbType()) {
		case "mysql":
			metaBuilder = new EvdaLioMetaBuilder(dataSource);
			metaBuilder.setDialect(new EvdaLioMysqlDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "oracle":
			metaBuilder = new _EvdaLioOracleMetaBuilder(dataSource);
			metaBuilder.setDialect(new _EvdaLioOracleDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "sqlserver":
			metaBuilder = new _EvdaLioSqlServerMetaBuilder(dataSource);
			metaBuilder.setDialect(new SqlServerDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "postgresql":
			metaBuilder = new EvdaLioMetaBuilder(dataSource);
			metaBuilder.setDialect(new EvdaLioPostgresqlDialect());
			// For postgresql, a schema parsed from the JDBC URL takes precedence over db_schema,
			// which is used only when the URL gives none.
			String schemaPattern = EvdaLioTableMetaUtil.getPostGresqlSchema(evdalioDatasource.getJdbcUrl());
			if (StrKit.notBlank(schemaPattern)) {
				metaBuilder.setSchemaPattern(schemaPattern);
			} else if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "dm":
			metaBuilder = new EvdaLioMetaBuilder(dataSource);
			metaBuilder.setDialect(new EvdaLioDMDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		default:
			break;
		}
		// Any db type outside the five cases leaves the builder null and ends here with an
		// unchecked exception.
		if (metaBuilder == null) {
			throw new RuntimeException("目前只支持Mysql、Oracle、SqlServer、Postgresql、达梦 5个数据库");
		}
		metaBuilder.setGenerateRemarks(true);
		// The descriptor's table skip predicate decides which tables build leaves out of the list.
		metaBuilder.skip(evdalioDatasource.getTableSkipPredicate());
		List<TableMeta> tableMetas = metaBuilder.build();
		// Stored on the descriptor; hasTables in getTableStream checks this list.
		evdalioDatasource.setTables(tableMetas);
	}

	/**
	 * 根据名称查库中所有表
	 * 
	 * @param datasource
	 * @return
	 */
	public List<TableMeta> getAllTableMetas(String datasource) {
		// A null predicate makes the datasource's dev-doc skip predicate apply instead.
		return getAllTableMetas(datasource, null);
	}

	/**
	 * 根据名称查库中，并经过predicate过滤后的所有表
	 * 
	 * @param datasource
	 * @param predicate
	 * @return
	 */
	public List<TableMeta> getAllTableMetas(String datasource, Predicate<String> predicate) {
		EvdaLioDatasource evdaLioDatasource = getEvdaLioDatasource(datasource);
		// An unknown name gives a null descriptor and therefore a null result.
		return getAllTableMetas(evdaLioDatasource, predicate);
	}

	/**
	 * 根据JBoltDatasource查库中所有表
	 * 
	 * @param evdalioDatasource
	 * @return
	 */
	public List<TableMeta> getAllTableMetas(EvdaLioDatasource evdalioDatasource) {
		return getAllTableMetas(evdalioDatasource, null);
	}

	/**
	 * 根据JBoltDatasource查库中经过predicate过滤后的所有表
	 * 
	 * @param evdalioDatasource
	 * @param predicate
	 * @return
	 */
	public List<TableMeta> getAllTableMetas(EvdaLioDatasource evdalioDatasource, Predicate<String> predicate) {
		if (evdalioDatasource == null) {
			return null;
		}
		// 先删掉 保证最新
		removeAllTablesCache(evdalioDatasource.getName());
		// The cached table list was dropped just before, so a later getAllTablesFromCache call
		// reads the database again.
		DataSource dataSource = evdalioDatasource.getConfig().getDataSource();
		EvdaLioMetaBuilder metaBuilder = null;
		String dbSchema = evdalioDatasource.getDbSchema();
		// Picks the builder and dialect the same way as initEvdaLioDatasourceTables, including the
		// postgresql URL schema.
		switch (evdalioDatasource.getDbType()) {
		case "mysql":
			metaBuilder = new EvdaLioMetaBuilder(dataSource);
			metaBuilder.setDialect(new EvdaLioMysqlDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "oracle":
			metaBuilder = new _EvdaLioOracleMetaBuilder(dataSource);
			metaBuilder.setDialect(new _EvdaLioOracleDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "sqlserver":
			metaBuilder = new _EvdaLioSqlServerMetaBuilder(dataSource);
			metaBuilder.setDialect(new SqlServerDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "postgresql":
			metaBuilder = new EvdaLioMetaBuilder(dataSource);
			metaBuilder.setDialect(new EvdaLioPostgresqlDialect());
			String schemaPattern = EvdaLioTableMetaUtil.getPostGresqlSchema(evdalioDatasource.getJdbcUrl());
			if (StrKit.notBlank(schemaPattern)) {
				metaBuilder.setSchemaPattern(schemaPattern);
			} else if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		case "dm":
			metaBuilder = new EvdaLioMetaBuilder(dataSource);
			metaBuilder.setDialect(new EvdaLioDMDialect());
			if (StrKit.notBlank(dbSchema)) {
				metaBuilder.setSchemaPattern(dbSchema);
			}
			break;
		default:
			break;
		}
		if (metaBuilder == null) {
			throw new RuntimeException("目前只支持Mysql、Oracle、SqlServer、Postgresql、达梦 5个数据库");
		}
		// 设置生成Remarks
		metaBuilder.setGenerateRemarks(true);
		// A caller predicate replaces the dev-doc predicate; the two are not combined.
		if (predicate != null) {
			metaBuilder.skip(predicate);
		} else {
			metaBuilder.skip(evdalioDatasource._getDevDocTableSkipPredicate());
		}
		List<TableMeta> tableMetas = metaBuilder.build();

		/**
		 * 如果在项目中存在Model 设置modelName和baseModelName
		 */
		if (tableMetas != null && tableMetas.size() > 0) {
			tableMetas.forEach(tableMeta -> {
				// Tables mapped to a model class get its full name and "Base" plus its simple
				// name, e.g. class a.b.User gives "a.b.User" and "BaseUser".
				Class clazz = EvdaLioModelConfig.me.getModelClassByTable(tableMeta.name);
				if (clazz != null) {
					tableMeta.modelName = clazz.getName();
					tableMeta.baseModelName = "Base" + clazz.getSimpleName();
				}
			});
		}

		return tableMetas;
	}

	/**
	 * 根据名称查库中所有表 并从缓存中取出来 没有再查库
	 * 
	 * @param datasource
	 * @return
	 */
	public List<EvdaLioDatabaseTable> getAllTablesFromCache(String datasource) {
		return getAllTablesFromCache(datasource, null);
	}

	/**
	 * 根据名称查库中所有表 并从缓存中取出来 没有再查库
	 * 
	 * @param datasource
	 * @param predicate
	 * @return
	 */
	public List<EvdaLioDatabaseTable> getAllTablesFromCache(String datasource, Predicate<String> predicate) {
		EvdaLioDatasource evdaLioDatasource = getEvdaLioDatasource(datasource);
		// An unknown name gives null without touching the cache.
		return evdaLioDatasource == null ? null : getAllTablesFromCache(evdaLioDatasource, predicate);
	}

	/**
	 * 根据JBoltDatasource查库中所有表 并从缓存中取出来 没有再查库
	 * 
	 * @param evdaLioDatasource
	 * @return
	 */
	public List<EvdaLioDatabaseTable> getAllTablesFromCache(EvdaLioDatasource evdaLioDatasource) {
		return getAllTablesFromCache(evdaLioDatasource, null);
	}

	/**
	 * 根据JBoltDatasource查库中所有表 并从缓存中取出来 没有再查库
	 * 
	 * @param evdaLioDatasource
	 * @param predicate
	 * @return
	 */
	public List<EvdaLioDatabaseTable> getAllTablesFromCache(EvdaLioDatasource evdaLioDatasource,
			Predicate<String> predicate) {
		/**
		 * 如果是EhCache模式 就不设置自动过期时间
		 * 其他缓存 28800秒（8小时）过期
		 */
		if (EvdaLioConfig.EVDALIO_CACHE_TYPE.equals("ehcache")) {
			// The key is the fixed prefix plus the datasource name, e.g.
			// "evdalio_tables_from_datasource_main"; the loader runs only when the key is missing.
			return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,
					"evdalio_tables_from_datasource_" + evdaLioDatasource.getName(),
					() -> getAllEvdaLioDatabaseTables(evdaLioDatasource));
		}
		// Uses the same key as the ehcache branch, so removeAllTablesCache clears the entry under
		// either cache type.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,
				"evdalio_tables_from_datasource_" + evdaLioDatasource.getName(),
				() -> getAllEvdaLioDatabaseTables(evdaLioDatasource), 28800L);
	}

	/**
	 * 从db中查出所有的表信息，并转换成为JBoltDatabaseTable集合
	 * 
	 * @param evdaLioDatasource
	 * @return
	 */
	private List<EvdaLioDatabaseTable> getAllEvdaLioDatabaseTables(EvdaLioDatasource evdaLioDatasource) {
		// Loads with no caller predicate, so the dev-doc skip predicate applies; getAllTableMetas
		// also removes this datasource's cache key before reading.
		List<TableMeta> tableMetas = getAllTableMetas(evdaLioDatasource);
		if (tableMetas != null && tableMetas.size() > 0) {
			List<EvdaLioDatabaseTable> tables = new ArrayList<>();
			for (TableMeta tableMeta : tableMetas) {
				EvdaLioDatabaseTable table = convertToEvdaLioDatabaseTable(tableMeta);
				if (table != null) {
					tables.add(table);
				}
			}
			return tables;
		}
		// No tables gives null, not an empty list.
		return null;
	}

	/**
	 * 转换 TableMeta到JBoltDatabaseTable
	 * 
	 * @param tableMeta
	 * @return
	 */
	private EvdaLioDatabaseTable convertToEvdaLioDatabaseTable(TableMeta tableMeta) {
		EvdaLioDatabaseTable table = new EvdaLioDatabaseTable();
		table.setName(tableMeta.name);
		table.setRemark(tableMeta.remarks);
		table.setPrimaryKey(tableMeta.primaryKey);
		// Only tables with a model class are marked as mapped and given package, model name and
		// base model name.
		Class clazz = EvdaLioModelConfig.me.getModelClassByTable(tableMeta.name);
		if (clazz != null) {
			table.setIsMappingModel(true);
			table.setJavaPackage(clazz.getPackage().getName());
			table.setModelName(clazz.getSimpleName());
			table.setBaseModelName("Base" + clazz.getSimpleName());
		}
		// Columns may be null when the table metadata has none.
		table.setColumns(convertToEvdaLioDatabaseColumns(tableMeta.columnMetas));
		return table;
	}

	private List<EvdaLioDatabaseColumn> convertToEvdaLioDatabaseColumns(List<ColumnMeta> columnMetas) {
		// A null or empty column list gives null.
		if (columnMetas == null || columnMetas.size() == 0) {
			return null;
		}
		List<EvdaLioDatabaseColumn> columns = new ArrayList<>();
		for (ColumnMeta columnMeta : columnMetas) {
			EvdaLioDatabaseColumn column = convertToEvdaLioDatabaseColumn(columnMeta);
			if (column != null) {
				columns.add(column);
			}
		}
		return columns;
	}

	/**
	 * 转换ColumnMeta到JBoltDatabaseColumn
	 * 
	 * @param col
	 * @return
	 */
	private EvdaLioDatabaseColumn convertToEvdaLioDatabaseColumn(ColumnMeta col) {
		EvdaLioDatabaseColumn column = new EvdaLioDatabaseColumn();
		column.setName(col.name);
		// 优先选用字段说明 没有就直接得到属性名
		column.setRemark(StrKit.defaultIfBlank(col.remarks, col.attrName));
		column.setAttrName(col.attrName);
		column.setJavaType(col.javaType);
		column.setType(col.type);
		// 设置主键
		column.setIsPrimaryKey(col.isPrimaryKey.equalsIgnoreCase("pri"));
		// 设置是否不能为空
		column.setIsRequired(!col.isNullable.equalsIgnoreCase("yes"));
		// 设置默认值
		if (StrKit.notBlank(col.defaultValue)) {
			// Boolean defaults are normalised: "true" or "1" becomes "1", any other text, e.g.
			// "false", becomes "0".
			if (col.javaType.equalsIgnoreCase("java.lang.boolean")) {
				boolean isTrue = col.defaultValue.equalsIgnoreCase("true") || col.defaultValue.equalsIgnoreCase("1");
				column.setDefaultValue(isTrue ? "1" : "0");
			} else {
				column.setDefaultValue(col.defaultValue);
			}
		}

		// Length is parsed from the type text by ColumnTypeToDirective; a blank value or "0"
		// stores 0.
		String len = ColumnTypeToDirective.getLength(col.type);
		if (!StrKit.isBlank(len) && !len.equals("0")) {
			column.setLength(Integer.parseInt(len));
		} else {
			column.setLength(0);
		}
		// Fixed (decimal places) is parsed from the type text the same way; a blank value or "0"
		// stores 0.
		String fixed = ColumnTypeToDirective.getFixed(col.type);
		if (!StrKit.isBlank(fixed) && !fixed.equals("0")) {
			column.setFixed(Integer.parseInt(fixed));
		} else {
			column.setFixed(0);
		}
		return column;
	}

	/**
	 * 删除所有表的缓存
	 * 
	 * @param datasource
	 */
	private void removeAllTablesCache(String datasource) {
		// Blank or whitespace-only names are ignored, so no key made from an empty name is
		// removed.
		if (datasource != null && datasource.trim().length() > 0) {
			EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,
					"evdalio_tables_from_datasource_" + datasource);
		}
	}

	/**
	 * 刷新所有表的缓存
	 * 
	 * @param datasource
	 */
	public void refreshAllTablesCache(String datasource) {
		// Drops the cached list, then rebuilds it at once through getAllTablesFromCache so the
		// next reader finds fresh data.
		if (datasource != null && datasource.trim().length() > 0) {
			removeAllTablesCache(datasource);
			getAllTablesFromCache(datasource);
		}
	}
}
