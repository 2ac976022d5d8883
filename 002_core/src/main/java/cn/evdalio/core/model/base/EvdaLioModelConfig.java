/*
 * Process-wide registry, reached through me, that maps each model class to its TableBind and each
 * table name back to its model class. addConfig registers classes, and lookups fall back to
 * reading the annotation directly for classes that were never registered. isSeparate combines the
 * TableBind flag with two extra sets, one filled explicitly and one by package scanning;
 * EvdaLioBaseModel consults it to pick per-tenant tables and cache keys.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.annotation.TableBind;
import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.StrUtil;

import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model与数据表的映射信息 以及SaaS模式下需要按租户分表的Model
 */
public class EvdaLioModelConfig {
	public static final EvdaLioModelConfig me = new EvdaLioModelConfig();
	private final Map<Class<?>, TableBind> binds = new ConcurrentHashMap<>();
	private final Map<String, Class<? extends Model>> tableModels = new ConcurrentHashMap<>();
	private final Set<Class<? extends Model>> innerSeparateModels = Collections.synchronizedSet(new LinkedHashSet<>());
	private final Set<Class<? extends Model>> projectSeparateModels = Collections.synchronizedSet(new LinkedHashSet<>());

	/**
	 * 记录Model对应的TableBind 数据库名和schema由数据源决定 表名与Model一一对应
	 */
	@SuppressWarnings("unchecked")
	public void addConfig(Class<?> modelClass, String dbName, String schema) {
		// Precondition: modelClass carries TableBind.
		TableBind bind = modelClass.getAnnotation(TableBind.class);
		binds.put(modelClass, bind);
		// Stored lowercased so getModelClassByTable finds "Sys_User" and "sys_user" alike; a
		// second class bound to the same table replaces the first.
		tableModels.put(bind.table().toLowerCase(), (Class<? extends Model>) modelClass);
	}

	private TableBind bind(Class<?> modelClass) {
		TableBind bind = binds.get(modelClass);
		return bind == null ? modelClass.getAnnotation(TableBind.class) : bind;
	}

	public String getTableName(Class<?> modelClass) {
		TableBind bind = bind(modelClass);
		return bind == null ? null : bind.table();
	}

	public String getIdGenMode(Class<?> modelClass) {
		TableBind bind = bind(modelClass);
		return bind == null ? null : bind.idGenMode();
	}

	public String getDataSourceConfigName(Class<?> modelClass) {
		TableBind bind = bind(modelClass);
		return bind == null ? null : bind.dataSource();
	}

	public Class<? extends Model> getModelClassByTable(String tableName) {
		return StrKit.isBlank(tableName) ? null : tableModels.get(tableName.toLowerCase());
	}

	/**
	 * 是否按租户分表
	 */
	public boolean isSeparate(Class<?> modelClass) {
		if (modelClass == null) {
			return false;
		}
		TableBind bind = bind(modelClass);
		// True when any of the three sources marks the class; a null class is never separate.
		return (bind != null && bind.separate()) || innerSeparateModels.contains(modelClass) || projectSeparateModels.contains(modelClass);
	}

	@SafeVarargs
	public final void addInnerSeparateModels(Class<? extends Model>... modelClasses) {
		Collections.addAll(innerSeparateModels, modelClasses);
	}

	/**
	 * 扫描逗号分隔的包 把其中带TableBind的Model加入项目租户分表
	 */
	@SuppressWarnings("unchecked")
	public void addProjectSeparateModelFromSaasConfigPackages(String packages) {
		// For example, "a.b, c.d" is split on commas and trimmed, and each package is scanned for
		// classes annotated with TableBind.
		for (String pkg : StrUtil.splitTrim(StrKit.defaultIfBlank(packages, ""), ',')) {
			for (Class<?> clazz : ClassUtil.scanPackageByAnnotation(pkg, TableBind.class)) {
				projectSeparateModels.add((Class<? extends Model>) clazz);
			}
		}
	}

	public Set<Class<? extends Model>> getProjectSaasConfigSeparateModelSet() {
		// Returns the live synchronized set, not a copy; callers that iterate it should
		// synchronize on it.
		return projectSeparateModels;
	}
}
