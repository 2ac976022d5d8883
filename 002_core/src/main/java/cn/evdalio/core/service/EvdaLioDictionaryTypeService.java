/*
 * Service for dictionary type rows. It only gives the base service its DAO and the DICTIONARY_TYPE
 * log target, so all queries and deletes come from EvdaLioBaseService.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.model.DictionaryType;
import cn.evdalio.core.service.base.EvdaLioBaseService;

/**
 * 字典数据分类 service
 * 本 service 对应的 model 为: {@link DictionaryType}
 */
public class EvdaLioDictionaryTypeService extends EvdaLioBaseService<DictionaryType> {

	protected DictionaryType dao = new DictionaryType().dao();

	@Override
	protected DictionaryType dao() {
		return dao;
	}

	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.DICTIONARY_TYPE.getValue();
	}
}
