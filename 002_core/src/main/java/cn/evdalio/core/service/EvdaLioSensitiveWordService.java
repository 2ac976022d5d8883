/*
 * Manages sensitive words: listing the contents of enabled words, admin paging filtered by content
 * and enable flag, and create, update, delete and toggle operations. Every successful change calls
 * EvdaLioSensitiveWordUtil.me.reload() so the matcher is rebuilt from the stored words. This
 * includes batch deletes and enable toggles, which reach the reload through base-service hooks.
 * Content must be non-empty and unique, and the system log target type is NONE.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.db.sql.Sql;
import cn.evdalio.core.model.SensitiveWord;
import cn.evdalio.core.sensitiveword.EvdaLioSensitiveWordUtil;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.kit.Kv;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Page;

import java.util.List;

/**
 * 敏感词 Service
 */
public class EvdaLioSensitiveWordService extends EvdaLioBaseService<SensitiveWord> {

	protected SensitiveWord dao = new SensitiveWord().dao();

	@Override
	protected SensitiveWord dao() {
		return dao;
	}

	/**
	 * Feeds the matcher in EvdaLioSensitiveWordUtil; only enabled words are loaded.
	 */
	public List<String> getAllEnableWords() {
		// Selects only the content column, so the result is plain strings rather than models.
		return query(
				selectSql()
				.select("content")
				.eq("enable", "1")
				);
	}

	/**
	 * 后台管理分页查询
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * @param keywords
	 * @param enable
	 * @return
	 */
	public Page<SensitiveWord> paginateAdminDatas(int pageNumber, int pageSize,String keywords,Boolean enable) {
		// Keywords filter content with LIKE, and the enable flag is compared as a character
		// column.
		Sql sql=selectSql().page(pageNumber, pageSize);
		sql.like("content", keywords);
		sql.eqBooleanToChar("enable", enable);
		return paginate(sql);
	}

	/**
	 * 保存
	 * 
	 * @param sensitiveWord
	 * @return
	 */
	public Ret save(SensitiveWord sensitiveWord) {
		// A set id is refused because save only inserts; new words start enabled.
		if (sensitiveWord == null || isOk(sensitiveWord.getId()) || notOk(sensitiveWord.getContent())) {
			return fail("参数异常");
		}
		
		// Duplicate content is rejected; update passes the word's own id so it may keep its
		// content.
		if (exists("content", sensitiveWord.getContent())) {
			return fail("存在重名数据，请更换");
		}
		sensitiveWord.setEnable(true);
		boolean success = sensitiveWord.save();
		if (success) {
			// Reload only after a successful write, so the matcher reflects what is stored.
			EvdaLioSensitiveWordUtil.me.reload();
		}
		return ret(success);
	}

	/**
	 * 更新
	 * 
	 * @param sensitiveWord
	 * @return
	 */
	public Ret update(SensitiveWord sensitiveWord) {
		if (sensitiveWord == null || notOk(sensitiveWord.getId()) || notOk(sensitiveWord.getContent())) {
			return fail("参数异常");
		}
		if (!existsById(sensitiveWord.getId())) {
			return fail("数据记录不存在");
		}
		if (exists("content", sensitiveWord.getContent(), sensitiveWord.getId())) {
			return fail("存在重名数据，请更换");
		}
		boolean success = sensitiveWord.update();
		if (success) {
			EvdaLioSensitiveWordUtil.me.reload();
		}
		return ret(success);
	}

	/**
	 * 删除
	 * 
	 * @param id
	 * @return
	 */
	public Ret delete(Long id) {
		Ret ret = deleteById(id);
		if (ret.isOk()) {
			EvdaLioSensitiveWordUtil.me.reload();
		}
		return ret;
	}
	
	@Override
	protected String afterDeleteByIds(Object[] ids) {
		// Batch deletes need the reload too, or removed words would still match.
		EvdaLioSensitiveWordUtil.me.reload();
		return null;
	}
	
	@Override
	protected String afterToggleBoolean(SensitiveWord model, String column, Kv kv) {
		// Only enable changes alter the loaded word set, so other boolean columns skip the reload;
		// the column name is compared case-insensitively.
		if (column.toLowerCase().equals("enable")) {
			EvdaLioSensitiveWordUtil.me.reload();
		}
		return null;
	}
	
	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.NONE.getValue();
	}

}
