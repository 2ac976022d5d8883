/*
 * Generic service layer over a JFinal model type M. Subclasses supply dao() and
 * systemLogTargetType(). From the DAO's class the base derives the table name, primary key,
 * datasource and cache settings, and it builds SQL against table(), which switches to the current
 * tenant's table under SaaS for separated models. Delete, recover and toggle change the model
 * first, then call protected after-hooks; a non-null message from a hook turns the result into a
 * failure. Okv filters become equality WHERE clauses joined with and.
 */
package cn.evdalio.core.service.base;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.bean.JsTreeBean;
import cn.evdalio.core.bean.Option;
import cn.evdalio.core.bean.OptionBean;
import cn.evdalio.core.cache.EvdaLioCacheKit;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.db.sql.Sql;
import cn.evdalio.core.db.util.EvdaLioDbKit;
import cn.evdalio.core.enumutil.EvdaLioEnum;
import cn.evdalio.core.kit.EvdaLioSaasTenantKit;
import cn.evdalio.core.model.SystemLog;
import cn.evdalio.core.model.base.EvdaLioBaseModel;
import cn.evdalio.core.model.base.EvdaLioModelConfig;
import cn.hutool.core.util.StrUtil;

import com.jfinal.kit.Kv;
import com.jfinal.kit.Okv;
import com.jfinal.kit.Ret;
import com.jfinal.kit.StrKit;
import com.jfinal.log.Log;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.DbPro;
import com.jfinal.plugin.activerecord.IAtom;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;
import com.jfinal.plugin.activerecord.TableMapping;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Model对应Service的基类 通用查询 树形结构 排序 启用切换 删除与系统日志
 */
@SuppressWarnings("unchecked")
public abstract class EvdaLioBaseService<M extends EvdaLioBaseModel<M>> extends EvdaLioCommonService {
	/**
	 * These codes are written to the type column. They also index the actions array in
	 * addSystemLog, whose index 0 is an empty placeholder.
	 */
	protected static final int SYSTEM_LOG_TYPE_SAVE = 1;
	protected static final int SYSTEM_LOG_TYPE_UPDATE = 2;
	protected static final int SYSTEM_LOG_TYPE_DELETE = 3;
	protected static final int SYSTEM_LOG_TYPE_RECOVER = 4;
	private static final Log LOG = Log.getLog(EvdaLioBaseService.class);

	/**
	 * The shared DAO instance; its runtime class serves as the model class for everything below.
	 */
	protected abstract M dao();

	/**
	 * 系统日志的操作对象类型
	 */
	protected abstract int systemLogTargetType();

	/**
	 * 删除前检测 返回不为null的文字时不允许删除 默认检测是否使用中
	 */
	protected String checkCanDelete(M model, Kv kv) {
		// The default check delegates to checkInUse, which allows deletion by returning null;
		// override either method to block deletion with a message.
		return checkInUse(model, kv);
	}

	protected String checkInUse(M model, Kv kv) {
		return null;
	}

	/**
	 * Runs after a successful delete. A returned message makes deleteById report failure even
	 * though the row is already deleted or marked.
	 */
	protected String afterDelete(M model, Kv kv) {
		return null;
	}

	protected String afterDeleteByIds(Object[] ids) {
		return null;
	}

	protected String afterToggleBoolean(M model, String column, Kv kv) {
		return null;
	}

	protected String afterRecover(M model) {
		return null;
	}

	private Class<M> modelClass() {
		// Relies on dao() returning an instance whose class is exactly M.
		return (Class<M>) dao().getClass();
	}

	private DbPro db() {
		// Uses the datasource registered for this model, so models on other datasources query the
		// right database.
		return Db.use(EvdaLioModelConfig.me.getDataSourceConfigName(modelClass()));
	}

	private String primaryKey() {
		// Only the first primary key column is used.
		return TableMapping.me().getTable(modelClass()).getPrimaryKey()[0];
	}

	/**
	 * 表名 SaaS模式下需要分表的Model是当前租户的表
	 */
	public String table() {
		// All three conditions must hold: SaaS is enabled, a tenant is resolved for the current
		// context, and the model is configured as separated. Otherwise the configured table name
		// is used.
		if (EvdaLioConfig.SAAS_ENABLE && EvdaLioSaasTenantKit.me.isOk() && EvdaLioModelConfig.me.isSeparate(modelClass())) {
			return EvdaLioDbKit.getCurrentTenantTable(modelClass());
		}
		return EvdaLioModelConfig.me.getTableName(modelClass());
	}

	public Sql selectSql() {
		// Every Sql-based query starts from table(), so tenant switching applies to all of them.
		return new Sql().from(table(), null);
	}

	public List<M> find(Sql sql) {
		return dao().find(sql.toSql());
	}

	/**
	 * 查询Record toCamelCase为true时字段名转为驼峰
	 */
	public List<Record> findRecord(Sql sql, boolean toCamelCase) {
		List<Record> records = db().find(sql.toSql());
		if (toCamelCase) {
			for (Record record : records) {
				Map<String, Object> columns = new LinkedHashMap<>();
				// Column names become camel case, e.g. create_time becomes createTime, and column
				// order is kept; the same Record objects are reused.
				record.getColumns().forEach((k, v) -> columns.put(StrUtil.toCamelCase(k), v));
				record.clear().setColumns(columns);
			}
		}
		return records;
	}

	public <T> List<T> query(Sql sql) {
		return db().query(sql.toSql());
	}

	public Integer queryInt(Sql sql) {
		return db().queryInt(sql.toSql());
	}

	public Page<M> paginate(Sql sql) {
		// Uses the builder's page number, page size, select part and from part; the from part also
		// carries any order by clause, which orderPart relies on.
		return dao().paginate(sql.getPageNumber(), sql.getPageSize(), sql.getSelect(), sql.getFromPart());
	}

	/**
	 * 按关键词在逗号分隔的多个字段中模糊查询并分页
	 */
	public Page<M> paginateByKeywords(String orderColumn, String orderType, int pageNumber, int pageSize, String keywords, String matchColumns) {
		Sql sql = selectSql().page(pageNumber, pageSize).orderBy(orderColumn, orderType);
		// matchColumns is split on commas, e.g. "name,sn" gives two columns to match the keywords
		// against.
		sql.likeMulti(keywords, StrUtil.splitToArray(matchColumns, ','));
		return paginate(sql);
	}

	public List<M> getCommonList(Okv paras, String sortColumn, String sortType) {
		Sql order = new Sql().orderBy(sortColumn, sortType);
		// The values come from the same Okv iteration as the where text, so placeholders and
		// values line up.
		Object[] values = whereValues(paras);
		return dao().find("select * from " + table() + where(paras) + orderPart(order), values);
	}

	public List<Option> getOptionList(String textColumn, String valueColumn, Okv paras, String sortColumn, String sortType) {
		List<Option> options = new ArrayList<>();
		for (M m : getCommonList(paras, sortColumn, sortType)) {
			// Each option takes its text from textColumn as a string and its value from
			// valueColumn unchanged.
			options.add(new OptionBean(m.getStr(textColumn), m.get(valueColumn)));
		}
		return options;
	}

	public List<M> findAll() {
		return dao().find("select * from " + table());
	}

	/**
	 * 按主键查询 Model配置了@EvdaLioAutoCache的idCache时走缓存
	 */
	public M findById(Object id) {
		// A null id returns null without touching the database or the cache.
		if (id == null) {
			return null;
		}
		EvdaLioAutoCache autoCache = modelClass().getAnnotation(EvdaLioAutoCache.class);
		if (autoCache == null || !autoCache.idCache()) {
			return dao().findById(id);
		}
		// The cache key combines the model class, "id" and the id, so different models never share
		// entries.
		return cached(autoCache, EvdaLioBaseModel._cacheKey(modelClass(), "id", id), () -> dao().findById(id));
	}

	public M getCacheByKey(Object key) {
		return getCacheByKey(key, null);
	}

	/**
	 * 按@EvdaLioAutoCache的column(和bindColumn)查询并缓存
	 */
	public M getCacheByKey(Object key, Object bindValue) {
		EvdaLioAutoCache autoCache = modelClass().getAnnotation(EvdaLioAutoCache.class);
		if (autoCache == null || !autoCache.keyCache()) {
			// Calling this on a model without keyCache throws instead of returning null.
			throw new RuntimeException(modelClass().getName() + " 未配置@EvdaLioAutoCache的keyCache");
		}
		if (key == null) {
			return null;
		}
		// 有is_deleted字段的表只查未删除的数据
		String sql = "select * from " + table() + " where " + (isSoftDelete() ? "is_deleted = '0' and " : "") + autoCache.column() + " = ?";
		// With no bindColumn, the cache key and the query depend on key alone. Otherwise bindValue
		// becomes part of the cache key and adds a second condition to the query.
		if (StrKit.isBlank(autoCache.bindColumn())) {
			return cached(autoCache, EvdaLioBaseModel._cacheKey(modelClass(), "key", key), () -> dao().findFirst(sql, key));
		}
		return cached(autoCache, EvdaLioBaseModel._cacheKey(modelClass(), "key", key, bindValue),
				() -> dao().findFirst(sql + " and " + autoCache.bindColumn() + " = ?", key, bindValue));
	}

	private M cached(EvdaLioAutoCache autoCache, String cacheKey, com.jfinal.plugin.ehcache.IDataLoader loader) {
		// Logging of each cache access is controlled by the global EVDALIO_AUTO_CACHE_LOG flag.
		if (EvdaLioConfig.EVDALIO_AUTO_CACHE_LOG) {
			LOG.info("EvdaLio auto cache: " + autoCache.name() + " " + cacheKey);
		}
		// The loader is handed to EvdaLioCacheKit under the cache name from the annotation.
		return EvdaLioCacheKit.get(autoCache.name(), cacheKey, loader);
	}

	public M findFirst(Okv paras) {
		// With null or empty paras there is no where clause, and the first row of the table is
		// returned.
		return dao().findFirst("select * from " + table() + where(paras) + " limit 1", whereValues(paras));
	}

	public int getCount() {
		return db().queryInt("select count(*) from " + table());
	}

	public boolean notEmpty() {
		// Returns true as soon as any row exists, without counting rows.
		return db().queryInt("select 1 from " + table() + " limit 1") != null;
	}

	public boolean exists(String column, Object value) {
		return exists(column, value, null, null);
	}

	public boolean exists(String column, Object value, Object excludedId) {
		return exists(column, value, excludedId, null);
	}

	/**
	 * 是否存在column=value的数据 可排除一个id 可限定在pid下
	 */
	public boolean exists(String column, Object value, Object excludedId, Object pid) {
		// The column name is appended as given; only the value, the excluded id and the pid are
		// bound as parameters.
		StringBuilder sql = new StringBuilder("select 1 from ").append(table()).append(" where ").append(column).append(" = ?");
		List<Object> paras = new ArrayList<>();
		paras.add(value);
		if (excludedId != null) {
			sql.append(" and ").append(primaryKey()).append(" <> ?");
			paras.add(excludedId);
		}
		if (pid != null) {
			sql.append(" and pid = ?");
			paras.add(pid);
		}
		// Example: exists("name", "A", 7, null) runs select 1 ... where name = ? and <pk> <> ?
		// limit 1 with A and 7, and any row found means true.
		return db().queryInt(sql.append(" limit 1").toString(), paras.toArray()) != null;
	}

	public boolean existsById(Object id) {
		return exists(primaryKey(), id);
	}

	public boolean existsName(String name) {
		return exists("name", name);
	}

	public boolean existsName(String name, Object excludedId) {
		return exists("name", name, excludedId);
	}

	public boolean existsName(String name, Object excludedId, Object pid) {
		return exists("name", name, excludedId, pid);
	}

	public boolean existsNameWithPid(String name, Object pid) {
		return exists("name", name, null, pid);
	}

	public boolean existsSon(Object id) {
		return exists("pid", id);
	}

	public List<M> getSons(Object pid) {
		return dao().find("select * from " + table() + " where pid = ? order by sort_rank asc", pid);
	}

	public List<M> getSonsOrderById(Object pid) {
		return dao().find("select * from " + table() + " where pid = ? order by " + primaryKey() + " asc", pid);
	}

	/**
	 * 顶层节点 pid为空或0
	 */
	public List<M> getAllParentsOrderById() {
		// Negative pid values also count as top level; ordering by primary key keeps the result
		// stable.
		return dao().find("select * from " + table() + " where pid is null or pid <= 0 order by " + primaryKey() + " asc");
	}

	/**
	 * 下一个排序值 当前最大值加1 没有数据时为1
	 */
	public int getNextSortRank() {
		Integer max = db().queryInt("select max(sort_rank) from " + table());
		// Example: sort_rank values 1, 2 and 5 give 6; an empty table gives 1.
		return max == null ? 1 : max + 1;
	}

	public int getNextSortRankByPid(Object pid) {
		// Same rule restricted to one parent; a parent with no children starts at 1.
		Integer max = db().queryInt("select max(sort_rank) from " + table() + " where pid = ?", pid);
		return max == null ? 1 : max + 1;
	}

	/**
	 * 节点移走后 原父节点下排在它后面的兄弟节点依次前移
	 */
	public void updateSortRankAfterChangeParentNode(Okv paras, Integer oldRank) {
		List<Object> values = new ArrayList<>();
		for (Object value : whereValues(paras)) {
			values.add(value);
		}
		values.add(oldRank);
		String sql = where(paras);
		// Adds sort_rank > oldRank to the given filter. Example: if rank 2 left and siblings 1, 3
		// and 4 remain, they become 1, 2 and 3.
		sql = (sql.isEmpty() ? " where " : sql + " and ") + "sort_rank > ?";
		for (M m : dao().find("select * from " + table() + sql, values.toArray())) {
			// Each row is updated separately, so there is one update per shifted sibling.
			m.set("sort_rank", m.getInt("sort_rank") - 1).update();
		}
	}

	public Ret deleteById(Object id) {
		return deleteById(id, false);
	}

	/**
	 * 删除 有is_deleted字段的表只做标记 返回的Ret中data为被删除的Model
	 */
	public Ret deleteById(Object id, boolean checkCanDelete) {
		// Loads directly from the DAO, bypassing the id cache, so the delete works on current
		// database state.
		M model = id == null ? null : dao().findById(id);
		if (model == null) {
			return fail("数据不存在或已被删除");
		}
		Kv kv = Kv.create();
		// The subclass check runs only when requested; the model's own _checkCanDelete runs
		// whenever that check passes or is skipped.
		String msg = checkCanDelete ? checkCanDelete(model, kv) : null;
		if (msg == null) {
			msg = model._checkCanDelete();
		}
		if (msg != null) {
			return fail(msg);
		}
		// Rows in tables with is_deleted are only marked; rows in other tables are removed.
		boolean success = isSoftDelete() ? model.set("is_deleted", true).update() : model.delete();
		if (!success) {
			return fail("删除失败");
		}
		msg = afterDelete(model, kv);
		// On success, data holds the deleted model so the caller can log it or show it.
		return msg == null ? Ret.ok("data", model) : fail(msg);
	}

	private boolean isSoftDelete() {
		// Soft delete is detected from the table mapping having an is_deleted column.
		return TableMapping.me().getTable(modelClass()).hasColumnLabel("is_deleted");
	}

	/**
	 * 恢复标记删除的数据
	 */
	public Ret recover(Object id) {
		M model = id == null ? null : dao().findById(id);
		// Tables without is_deleted cannot be recovered and report that the data does not exist.
		if (model == null || !isSoftDelete()) {
			return fail("数据不存在");
		}
		if (!model.set("is_deleted", false).update()) {
			return fail("恢复失败");
		}
		String msg = afterRecover(model);
		return msg == null ? Ret.ok("data", model) : fail(msg);
	}

	/**
	 * 切换Boolean字段 返回的Ret中data为修改后的Model
	 */
	public Ret toggleBoolean(Object id, String column) {
		// Uses findById, so the model may come from the id cache.
		M model = findById(id);
		if (model == null) {
			return fail("数据不存在或已被删除");
		}
		Boolean value = model.getBoolean(column);
		// A null value becomes true; true becomes false and false becomes true.
		model.set(column, value == null || !value);
		if (!model.update()) {
			return fail("操作失败");
		}
		String msg = afterToggleBoolean(model, column, Kv.create());
		return msg == null ? Ret.ok("data", model) : fail(msg);
	}

	/**
	 * 逐条保存 主键按TableBind生成 在一个事务中
	 */
	public boolean batchSave(List<M> models) {
		// Returning false at the first failed save makes JFinal roll back the saves made earlier
		// in the transaction.
		return tx(() -> {
			for (M m : models) {
				if (!m.save()) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * 逐条更新并清理缓存 在一个事务中
	 */
	public boolean batchUpdate(List<M> models) {
		return tx(() -> {
			for (M m : models) {
				// Update results are not checked; the transaction commits unless an exception is
				// thrown.
				m.update();
			}
			return true;
		});
	}

	public int update(String sql, Object... paras) {
		return db().update(sql, paras);
	}

	public boolean tx(IAtom atom) {
		// The transaction runs on this model's datasource.
		return db().tx(atom);
	}

	/**
	 * 扁平列表转为树 下级放在items中
	 */
	public List<M> convertToModelTree(List<M> list, String idColumn, String pidColumn, Predicate<M> isRoot) {
		// Parents are matched by the toString of id and pid, so a Long id 5 and a string pid "5"
		// still link.
		Map<Object, List<M>> sons = new HashMap<>();
		List<M> roots = new ArrayList<>();
		for (M m : list) {
			if (isRoot.test(m)) {
				roots.add(m);
			} else {
				// Every non-root row is grouped under its parent; a row whose parent is not in the
				// list never appears in the result.
				sons.computeIfAbsent(m.get(pidColumn).toString(), k -> new ArrayList<>()).add(m);
			}
		}
		for (M m : list) {
			List<M> items = sons.get(m.get(idColumn).toString());
			if (items != null) {
				// A node with no children keeps items unset.
				m.setItems(items);
			}
		}
		return roots;
	}

	/**
	 * 扁平Record列表转为树 下级放在items列中
	 */
	public List<Record> convertToRecordTree(List<Record> list, String idColumn, String pidColumn, Predicate<Record> isRoot) {
		Map<Object, List<Record>> sons = new HashMap<>();
		List<Record> roots = new ArrayList<>();
		for (Record r : list) {
			if (isRoot.test(r)) {
				roots.add(r);
			} else {
				sons.computeIfAbsent(r.get(pidColumn).toString(), k -> new ArrayList<>()).add(r);
			}
		}
		for (Record r : list) {
			List<Record> items = sons.get(r.get(idColumn).toString());
			if (items != null) {
				r.set("items", items);
			}
		}
		return roots;
	}

	/**
	 * 转为jsTree节点 层级不超过openLevel的节点展开 checkedId对应节点选中
	 */
	public List<JsTreeBean> convertJsTree(List<M> list, Object checkedId, int openLevel, String sortColumn) {
		// Sorting happens on a copy, so the caller's list keeps its order; a null rank counts as
		// 0.
		List<M> sorted = new ArrayList<>(list);
		if (StrKit.notBlank(sortColumn)) {
			sorted.sort((a, b) -> Integer.compare(rank(a, sortColumn), rank(b, sortColumn)));
		}
		Map<String, M> byId = new HashMap<>();
		for (M m : sorted) {
			byId.put(m.get(primaryKey()).toString(), m);
		}
		List<JsTreeBean> beans = new ArrayList<>();
		for (M m : sorted) {
			Object id = m.get(primaryKey());
			Object pid = m.get("pid");
			// A node whose pid is missing from the list is treated as a root and gets a null
			// parent.
			boolean isRoot = pid == null || !byId.containsKey(pid.toString());
			int level = 1;
			// Level counts the ancestors found in the list: a root is 1, its child 2, its
			// grandchild 3. The size bound stops the walk when pid links form a cycle.
			for (Object p = pid; p != null && byId.containsKey(p.toString()) && level <= sorted.size(); p = byId.get(p.toString()).get("pid")) {
				level++;
			}
			boolean selected = checkedId != null && checkedId.toString().equals(id.toString());
			// The node starts open when its level is at most openLevel, e.g. openLevel 1 opens
			// only roots.
			beans.add(new JsTreeBean(id, isRoot ? null : pid, m.getStr("name"), level <= openLevel, selected));
		}
		return beans;
	}

	private static int rank(Model<?> m, String column) {
		Number n = m.getNumber(column);
		// A null value ranks as 0.
		return n == null ? 0 : n.intValue();
	}

	public void addSaveSystemLog(Object targetId, Long userId, String name) {
		addSystemLog(SYSTEM_LOG_TYPE_SAVE, targetId, userId, name, null);
	}

	public void addSaveSystemLog(Object targetId, Long userId, String name, String append) {
		addSystemLog(SYSTEM_LOG_TYPE_SAVE, targetId, userId, name, append);
	}

	public void addUpdateSystemLog(Object targetId, Long userId, String name) {
		addSystemLog(SYSTEM_LOG_TYPE_UPDATE, targetId, userId, name, null);
	}

	public void addUpdateSystemLog(Object targetId, Long userId, String name, String append) {
		addSystemLog(SYSTEM_LOG_TYPE_UPDATE, targetId, userId, name, append);
	}

	public void addDeleteSystemLog(Object targetId, Long userId, String name) {
		addSystemLog(SYSTEM_LOG_TYPE_DELETE, targetId, userId, name, null);
	}

	public void addDeleteSystemLog(Object targetId, Long userId, String name, String append) {
		addSystemLog(SYSTEM_LOG_TYPE_DELETE, targetId, userId, name, append);
	}

	public void addRecoverSystemLog(Object targetId, Long userId, String name) {
		addSystemLog(SYSTEM_LOG_TYPE_RECOVER, targetId, userId, name, null);
	}

	public void addRecoverSystemLog(Object targetId, Long userId, String name, String append) {
		addSystemLog(SYSTEM_LOG_TYPE_RECOVER, targetId, userId, name, append);
	}

	/**
	 * 写一条jb_system_log 标题如：修改 部门[研发部]的启用状态:true
	 */
	private void addSystemLog(int type, Object targetId, Long userId, String name, String append) {
		int targetType = systemLogTargetType();
		String[] actions = {"", "添加", "修改", "删除", "恢复"};
		// The name comes from the EvdaLioSystemLogTargetType text; an unmatched code leaves it
		// blank in the title.
		String targetName = EvdaLioEnum.getTextByValue(EvdaLioSystemLogTargetType.class, targetType);
		String title = actions[type] + " " + StrKit.defaultIfBlank(targetName, "") + "[" + name + "]" + (append == null ? "" : append);
		// target_id is converted to Long through its string form, so a non-numeric id throws here.
		new SystemLog().set("type", type).set("target_type", targetType).set("target_id", targetId == null ? null : Long.valueOf(targetId.toString()))
				.set("user_id", userId).set("title", title).set("create_time", new Date()).save();
	}

	private static String where(Okv paras) {
		if (paras == null || paras.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder(" where ");
		boolean first = true;
		for (Object column : paras.keySet()) {
			// Example: an Okv with type 1 and config_key x gives " where type = ? and config_key =
			// ?".
			sb.append(first ? "" : " and ").append(column).append(" = ?");
			first = false;
		}
		return sb.toString();
	}

	private static Object[] whereValues(Okv paras) {
		// A null Okv gives no values, matching the empty clause from where.
		return paras == null ? new Object[0] : paras.values().toArray();
	}

	private static String orderPart(Sql order) {
		String from = order.getFromPart();
		// Returns the text from " order by " onward, or an empty string when the builder has no
		// ordering.
		int index = from.indexOf(" order by ");
		return index == -1 ? "" : from.substring(index);
	}
}
