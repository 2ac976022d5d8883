/*
 * Wraps the JFinal insert, update and delete in a fixed order: resolve the table through
 * _getTable, work out cache keys, run the JFinal operation, then call deleteExtraCache only when
 * that operation succeeded. Subclasses hook in by overriding deleteExtraCache and checkCanDelete.
 * EvdaLioModelConfig supplies the id generation mode, table name and separate flag, and the static
 * TENANT_TABLES map is shared by every model class and thread.
 */
package cn.evdalio.core.model.base;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.base.EvdaLioIDGenMode;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.cache.EvdaLioCacheKit;
import cn.evdalio.core.db.util.EvdaLioDbKit;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;
import cn.evdalio.core.kit.EvdaLioSnowflakeKit;
import cn.hutool.core.util.ArrayUtil;

import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.plugin.activerecord.Table;
import com.jfinal.plugin.activerecord.TableMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model基类 新增时按TableBind生成主键 修改和删除后清理@EvdaLioAutoCache的id和key缓存
 */
@SuppressWarnings({"serial", "unchecked"})
public abstract class EvdaLioBaseModel<M extends EvdaLioBaseModel<M>> extends Model<M> {
	// Keyed by tenant table name; each Table is built once from the mapped table and then reused.
	private static final Map<String, Table> TENANT_TABLES = new ConcurrentHashMap<>();
	// A plain Java field outside the model attributes, so save, update and toMap leave it out.
	private List<M> items;

	/**
	 * 树形结构的下级节点
	 */
	public List<M> getItems() {
		return items;
	}

	public void setItems(List<M> items) {
		this.items = items;
	}

	public Long getOrgId() {
		return getLong("org_id");
	}

	public String getOrgCode() {
		return getStr("org_code");
	}

	public String getOrgName() {
		return getStr("org_name");
	}

	/**
	 * 保存 修改 删除成功后清理额外缓存 由子类实现
	 * @param action save update delete
	 */
	protected void deleteExtraCache(String action) {
	}

	protected boolean _actionIsSave(String action) {
		return "save".equals(action);
	}

	/**
	 * 删除前检测 返回不为null的文字时不允许删除
	 */
	protected String checkCanDelete() {
		return null;
	}

	/**
	 * 供Service调用的删除前检测
	 */
	public String _checkCanDelete() {
		return checkCanDelete();
	}

	@Override
	public boolean save() {
		Table table = _getTable();
		String primaryKey = table.getPrimaryKey()[0];
		// Only the first primary key column is filled, and only while it is still null, so an id
		// set by the caller is kept.
		if (get(primaryKey) == null && EvdaLioIDGenMode.SNOWFLAKE.equals(EvdaLioModelConfig.me.getIdGenMode(_getUsefulClass()))) {
			set(primaryKey, EvdaLioSnowflakeKit.me.nextId());
		}
		boolean success = super.save();
		if (success) {
			deleteExtraCache("save");
		}
		return success;
	}

	@Override
	public boolean update() {
		// Keys are built before the update because the key cache entry is named after the column
		// value still stored in the database; after the update that old value could no longer be
		// read.
		String[] cacheKeys = autoCacheKeys();
		removeAutoCache(cacheKeys);
		boolean success = super.update();
		if (success) {
			// 再清理一次 修改期间被读入缓存的旧数据
			removeAutoCache(cacheKeys);
			deleteExtraCache("update");
		}
		return success;
	}

	@Override
	public boolean delete() {
		// Keys must be computed while the row still exists, since autoCacheKeys reads the stored
		// key column by id.
		removeAutoCache(autoCacheKeys());
		boolean success = super.delete();
		if (success) {
			deleteExtraCache("delete");
		}
		return success;
	}

	/**
	 * SaaS模式下 需要分表的Model使用当前租户的表
	 */
	@Override
	protected Table _getTable() {
		Table table = super._getTable();
		if (table == null || !EvdaLioConfig.SAAS_ENABLE || !EvdaLioSaasTenantKit.me.isOk() || !EvdaLioModelConfig.me.isSeparate(_getUsefulClass())) {
			return table;
		}
		String name = EvdaLioDbKit.getCurrentTenantTable((Class<? extends Model<?>>) _getUsefulClass());
		// computeIfAbsent keeps a single Table per name even when several threads resolve the same
		// tenant at once; the copy reuses the primary keys and column type map of the mapped
		// table.
		return TENANT_TABLES.computeIfAbsent(name, n -> {
			Table tenantTable = new Table(n, StrKit.join(table.getPrimaryKey(), ","), table.getModelClass());
			tenantTable.setColumnTypeMap(table.getColumnTypeMap());
			return tenantTable;
		});
	}

	/**
	 * 自动缓存的key 前缀+表名+类型+值 需要分表的Model带上租户sn
	 */
	public static String _cacheKey(Class<?> modelClass, String type, Object... values) {
		// Requires modelClass to carry EvdaLioAutoCache. Example: prefix "c_", table "sys_user",
		// type "id" and values {5} give "c_sys_user_id_5"; for a separate model with tenant sn
		// "t1" the result is "t1_c_sys_user_id_5".
		EvdaLioAutoCache autoCache = modelClass.getAnnotation(EvdaLioAutoCache.class);
		String key = autoCache.prefix() + EvdaLioModelConfig.me.getTableName(modelClass) + "_" + type + "_" + ArrayUtil.join(values, "_");
		if (EvdaLioConfig.SAAS_ENABLE && EvdaLioSaasTenantKit.me.isOk() && EvdaLioModelConfig.me.isSeparate(modelClass)) {
			return EvdaLioSaasTenantKit.me.getSn() + "_" + key;
		}
		return key;
	}

	/**
	 * 当前记录在库中的id缓存和key缓存的key
	 */
	private String[] autoCacheKeys() {
		Class<?> modelClass = _getUsefulClass();
		EvdaLioAutoCache autoCache = modelClass.getAnnotation(EvdaLioAutoCache.class);
		Object id = get(_getTable().getPrimaryKey()[0]);
		if (autoCache == null || id == null) {
			return new String[0];
		}
		List<String> keys = new ArrayList<>();
		if (autoCache.idCache()) {
			keys.add(_cacheKey(modelClass, "id", id));
		}
		if (autoCache.keyCache()) {
			// One query loads just the key column, plus the bind column when one is set, so the
			// key entry matches the stored values; if the row is gone, only the id entry is
			// returned.
			String columns = StrKit.isBlank(autoCache.bindColumn()) ? autoCache.column() : autoCache.column() + "," + autoCache.bindColumn();
			M db = findByIdLoadColumns(id, columns);
			if (db != null) {
				Object key = db.get(autoCache.column());
				keys.add(StrKit.isBlank(autoCache.bindColumn()) ? _cacheKey(modelClass, "key", key)
						: _cacheKey(modelClass, "key", key, db.get(autoCache.bindColumn())));
			}
		}
		return keys.toArray(new String[0]);
	}

	private void removeAutoCache(String[] cacheKeys) {
		if (cacheKeys.length > 0) {
			// A non-empty key array only comes from autoCacheKeys after it found the annotation,
			// so the cache name can be read here.
			EvdaLioCacheKit.remove(_getUsefulClass().getAnnotation(EvdaLioAutoCache.class).name(), (Object[]) cacheKeys);
		}
	}
}
