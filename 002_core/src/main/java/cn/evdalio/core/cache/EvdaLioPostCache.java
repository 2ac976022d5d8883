/*
 * Looks up posts through the injected service, by id or by sn. getPosts turns a comma-separated id
 * string into a list of posts. checkHasPost keeps a flag in the shared cache under the key
 * sys_has_post, saying whether any post exists. removeCheckHasPost deletes that same key, so the
 * next check asks the service again.
 */
package cn.evdalio.core.cache;

import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.model.Post;
import cn.evdalio.core.service.EvdaLioPostService;
import cn.evdalio.core.util.EvdaLioArrayUtil;

import com.jfinal.aop.Aop;
import com.jfinal.kit.StrKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 岗位缓存
 */
public class EvdaLioPostCache extends EvdaLioCache {
	public static final EvdaLioPostCache me = new EvdaLioPostCache();
	EvdaLioPostService service = Aop.get(EvdaLioPostService.class);
	private static final String TYPE_NAME = "post";

	/**
	 * 获取岗位对象
	 * @param id
	 * @return
	 */
	public Post get(Long id) {
		return service.findById(id);
	}
 
	/**
	 * 获取岗位name
	 * @param id
	 * @return
	 */
	public String getName(Long id) {
		Post post = get(id);
		return post==null?"":post.getName();
	}

	/**
	 * 获取当前岗位编号和岗位名称拼接
	 * @param id
	 * @return
	 */
	public String getPostSnAndName(Long id) {
		Post post = get(id);
		// Wraps the sn in brackets before the name, so sn A01 and name Sales give (A01)Sales.
		return post==null?"":"("+post.getSn()+")"+post.getName();
	}

/**
	 * 根据岗位ids获取所有岗位列表
	 * @param posts 多个用,号分隔
	 * @return
	 */
	public List<Post> getPosts(String posts) {
		if(StrKit.isBlank(posts)) {
			return Collections.emptyList();
		}
		String[] postIds=EvdaLioArrayUtil.fromNonBlank(posts, ",");
		if(postIds.length==0) {
			return Collections.emptyList();
		}
		List<Post> postList=new ArrayList<Post>();
		for(String postId:postIds) {
			// Blank pieces are skipped before parsing. A piece that is not a number makes
			// Long.parseLong throw NumberFormatException.
			if(notOk(postId)){
				continue;
			}
			Post post=get(Long.parseLong(postId));
			// An id with no post is dropped, so "3,7" with no post 7 gives a one-item list.
			if(post==null) {
				continue;
			}
			postList.add(post);
		}
		return postList;
	}

	/**
	 * 根据编号获取岗位对象
	 * @param sn
	 * @return
	 */
	public Post getBySn(String sn) {
	   return service.getCacheByKey(sn);
	}

	/**
	 * 检测系统是否包含岗位
	 * @return
	 */
	public boolean checkHasPost(){
		   // The service is asked only when the key is absent; later calls return the stored
		   // result.
		   return  EvdaLioCacheKit.get(EvdaLioConfig.EVDALIO_CACHE_NAME, "sys_has_post", () -> service.notEmpty());
	}

	public void removeCheckHasPost(){
		EvdaLioCacheKit.remove(EvdaLioConfig.EVDALIO_CACHE_NAME, "sys_has_post");
	}

	@Override
	public String getCacheTypeName() {
		return TYPE_NAME;
	}
}
