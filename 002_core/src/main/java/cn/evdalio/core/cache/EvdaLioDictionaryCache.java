/*
 * Resolves dictionary entries by id, or by type key plus sn, through EvdaLioDictionaryService. It
 * caches the entry list of a dictionary type via EvdaLioCacheKit, under a key that also records
 * whether a tree was requested. Type keys are turned into type ids through
 * EvdaLioDictionaryTypeCache. Helpers build parent chains and map a list of sns to names or
 * entries, returning null instead of empty results.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.Dictionary;
import cn.evdalio.core.model.DictionaryType;
import cn.evdalio.core.service.EvdaLioDictionaryService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Aop;
import com.jfinal.kit.StrKit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *  数据字典 
 *
 */
public class EvdaLioDictionaryCache extends EvdaLioCache{
	public static final EvdaLioDictionaryCache me=new EvdaLioDictionaryCache();
	EvdaLioDictionaryService service=Aop.get(EvdaLioDictionaryService.class);
	private static final String TYPE_NAME="jbdic";
	public Dictionary get(Long id) {
		return service.findById(id);
	}
	
	public String  getSn(Long id) {
		Dictionary dictionary =get(id);
		return dictionary==null?null:dictionary.getSn();
	}
	
	public Dictionary getBySn(String typeKey,String sn) {
		// The service takes sn before typeKey, the reverse of this method's parameter order.
		return service.getCacheByKey(sn,typeKey);
	}

	public String getName(Long id) {
		Dictionary dictionary =get(id);
		return dictionary==null?null:dictionary.getName();
	}
	
	public boolean isBuildIn(Long id) {
		Dictionary dictionary =get(id);
		// A missing entry and a null build-in flag both count as not built in.
		return dictionary==null?false:dictionary.getIsBuildIn()!=null && dictionary.getIsBuildIn();
	}

	public  String getNameBySn(String typeKey,String sn) {
		Dictionary dictionary =getBySn(typeKey,sn);
		return dictionary==null?null:dictionary.getName();
	}
	
	public List<Dictionary> getListByTypeId (Long typeId,boolean processTree) {
		if(notOk(typeId)){
			return null;
		}
		// processTree is part of the prefix, so each type keeps two entries: for typeId 7 the tree
		// list sits under jbc_jbdic_listbytypeid_true7 and the flat list under
		// jbc_jbdic_listbytypeid_false7.
		return EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Dictionary.class,"listbytypeid_"+processTree,typeId), ()->{
			if(processTree){
				return service.getListByTypeId(typeId,true, true);
			}
			return service.getListByTypeId(typeId, true);
			
			});
	}

	public void removeListByTypeId(Long typeId) {
		// Both variants are removed, since callers may have cached either one.
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Dictionary.class,"listbytypeid_true",typeId));
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME,buildCacheKey(Dictionary.class,"listbytypeid_false",typeId));
	}
	
	public List<Dictionary> getListByTypeKey(String typeKey,boolean processTree){
		if(notOk(typeKey)) {return null;}
		DictionaryType type =EvdaLioDictionaryTypeCache.me.getByKey(typeKey);
		if(type==null) {return null;}
		return getListByTypeId(type.getId(), processTree);
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
	
	public LinkedList<Dictionary> getParentListToRoot(Long id) {
		if(id!=null && id>0L){
			 LinkedList<Dictionary> list = new LinkedList<Dictionary>();
			 Long currentId=id;
			  // Walks pid links upward and adds each entry at the front, so the list runs from the
			  // root down to id; for example, id 5 with pid 3, and 3 with pid 0, gives [3, 5]. A
			  // missing entry ends the walk and returns the part already collected.
			  for (int i = 0; i < Integer.MAX_VALUE; i++) {
				if(currentId!=null && currentId!=0L) {
					Dictionary dict=get(currentId);
					if(dict==null) {break;}
					list.addFirst(dict);
					currentId=dict.getPid();
					if(currentId==null || currentId==0L) {
						break;
					}
				}else {
					break;
				}
			}
			return list;
		}
		// Null for a null or non-positive id.
		return null;
	}
	/**
	 * 根据 typeKey和多个sn字符串 返回名称字符串 逗号分隔
	 */
	public String getNameStrBySns(String typeKey,String sns) {
		List<String> nameList=getNameListBySns(typeKey, sns);
		if(nameList==null || nameList.size()==0) {return null;}
		return EvdaLioArrayUtil.join(nameList,",");
		
	}
	/**
	 * 根据 typeKey和多个sn字符串 返回名称列表
	 */
	public List<String> getNameListBySns(String typeKey,String sns) {
		if(StrKit.hasBlank(typeKey,sns)) {return null;}
		// Splitting is left to EvdaLioArrayUtil.fromNonBlank; sns whose entry is missing or has a
		// blank name are skipped, so unknown sns simply drop out.
		String[] snArray=EvdaLioArrayUtil.fromNonBlank(sns);
		if(snArray==null || snArray.length==0) {return null;}
		List<String> names=new ArrayList<String>();
		for(String sn:snArray) {
			String name =getNameBySn(typeKey,sn);
			if(StrKit.notBlank(name)) {
				names.add(name);
			}
		}
		if(names.size()==0) {return null;}
		return names;
	}
	/**
	 * 根据 typeKey和多个sn字符串 返回Dictionary List
	 */
	public List<Dictionary> getListBySns(String typeKey,String sns) {
		if(StrKit.hasBlank(typeKey,sns)) {return null;}
		String[] snArray=EvdaLioArrayUtil.fromNonBlank(sns);
		if(snArray==null || snArray.length==0) {return null;}
		List<Dictionary> dics=new ArrayList<Dictionary>();
		for(String sn:snArray) {
			Dictionary dic =getBySn(typeKey,sn);
			if(dic!=null) {
				dics.add(dic);
			}
		}
		if(dics.size()==0) {return null;}
		return dics;
	}
}
