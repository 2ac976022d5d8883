package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.Dictionary;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import java.util.List;

/**
 * 字典数据 service
 * 本 service 对应的 model 为: {@link Dictionary}
 */
public class EvdaLioDictionaryService extends EvdaLioBaseService<Dictionary> {

	protected Dictionary dao = new Dictionary().dao();

	@Override
	protected Dictionary dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.DICTIONARY.getValue();
	}

	/**
	 * 获取某个字典类型下的字典数据 按sort_rank排序
	 * @param typeId
	 * @param enabledOnly 只要启用的数据 字典数据没有启用状态字段 全部视为启用
	 * @return
	 */
	public List<Dictionary> getListByTypeId(Long typeId, boolean enabledOnly) {
		// Rows with the same sort_rank fall back to id order, which keeps the order stable between
		// calls.
		return find(selectSql().eq("type_id", typeId).asc("sort_rank").asc("id"));
	}

	/**
	 * 获取某个字典类型下的字典数据
	 * @param typeId
	 * @param enabledOnly 只要启用的数据
	 * @param asTree 是否按pid转为树形结构
	 * @return
	 */
	public List<Dictionary> getListByTypeId(Long typeId, boolean enabledOnly, boolean asTree) {
		List<Dictionary> list = getListByTypeId(typeId, enabledOnly);
		// Roots are rows where notOk(pid) holds. A non-root row whose parent is not in the list
		// appears nowhere in the tree.
		return asTree ? convertToModelTree(list, "id", "pid", d -> notOk(d.getPid())) : list;
	}
}
