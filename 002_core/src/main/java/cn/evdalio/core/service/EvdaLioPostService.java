/*
 * Manages post records: admin paging, lists of enabled posts and options, create, update, delete,
 * enable toggling, and manual ordering through the sort_rank column. Save and update reject
 * missing fields and duplicate names or sn codes before writing. Each successful write is followed
 * by a system log entry tagged with the current user and the POST target type. Ordering assumes
 * sort_rank runs 1, 2, 3 … without gaps: save appends through getNextSortRank, up and down swap a
 * row with its neighbour, and initRank renumbers every row to restore the sequence.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.bean.Option;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.Post;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.kit.Okv;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Page;

import java.util.List;

/**
 * 岗位 service
 * 本 service 对应的 model 为: {@link Post}
 */
public class EvdaLioPostService extends EvdaLioBaseService<Post> {

	/**
	 * Query template handed to the base service through dao().
	 */
	protected Post dao = new Post().dao();

	@Override
	protected Post dao() {
		return dao;
	}

	/**
	 * 后台管理分页查询
	 * @param pageNumber
	 * @param pageSize
	 * @param keywords
	 * @return
	 */
	public Page<Post> paginateAdminDatas(int pageNumber, int pageSize, String keywords) {
		// Orders by sort_rank ascending so the page follows the up/down order, and matches
		// keywords against the name, sn and remark columns.
		return paginateByKeywords("sort_rank", "asc", pageNumber, pageSize, keywords, "name,sn,remark");
	}

	/**
	 * 查询所有启用的数据
	 * @return
	 */
	public List<Post> getEnableList() {
		// Keeps rows whose enable is '1', in sort_rank order, so callers see enabled posts in the
		// arranged order.
		return getCommonList(Okv.by("enable", "1"), "sort_rank", "asc");
	}

	/**
	 * 保存
	 * @param post
	 * @return
	 */
	public Ret save(Post post) {
		// A set id means the row already exists, so save refuses it; name, sn and type are
		// required.
		if (post == null || isOk(post.getId()) || notOk(post.getName()) || notOk(post.getSn()) || notOk(post.getType())) {
			return fail("参数异常");
		}
		// Name and sn must each be unique, and both checks run before anything is written.
		if (existsName(post.getName())) {
			return fail("存在重名数据，请更换");
		}
		
		if (exists("sn", post.getSn())) {
			return fail("存在重复编码数据，请更换");
		}
		
		// New rows go to the end of the order and start enabled.
		post.setSortRank(getNextSortRank());
		post.setEnable(true);
		boolean success = post.save();
		// The log uses the id read back from the saved model, so it is written only after the
		// insert succeeds.
		if (success) {
			// 添加日志
			addSaveSystemLog(post.getId(), EvdaLioUserKit.getUserId(), post.getName());
		}
		return ret(success);
	}

	/**
	 * 更新
	 * @param post
	 * @return
	 */
	public Ret update(Post post) {
		if (post == null || notOk(post.getId()) || notOk(post.getName()) || notOk(post.getSn()) || notOk(post.getType())) {
			return fail("参数异常");
		}
		// The stored row is loaded only to confirm it exists; the incoming model is what gets
		// written.
		Post dbPost=findById(post.getId());
		if(dbPost==null) {
			return fail("数据记录不存在");
		}
		// Passing the post's own id leaves it out of the duplicate checks, so an unchanged name or
		// sn passes.
		if (existsName(post.getName(), post.getId())) {
			return fail("存在重名数据，请更换");
		}
		
		if (exists("sn", post.getSn(), post.getId())) {
			return fail("存在重复编码数据，请更换");
		}
		
		boolean success = post.update();
		if (success) {
			// 添加日志
			addUpdateSystemLog(post.getId(), EvdaLioUserKit.getUserId(), post.getName());
		}
		return ret(success);
	}

	/**
	 * 删除
	 * @param id
	 * @return
	 */
	public Ret delete(Long id) {
		Ret ret = deleteById(id, false);
		if(ret.isOk()) {
			// On success the result's data key holds the deleted Post, and its name goes into the
			// log line.
			Post post=ret.getAs("data");
			addDeleteSystemLog(id, EvdaLioUserKit.getUserId(), post.getName());
		}
		return ret;
	}

	/**
	 * 切换启用状态
	 * @param id
	 * @return
	 */
	public Ret toggleEnable(Long id) {
		Ret ret = toggleBoolean(id, "enable");
		if(ret.isOk()) {
			// 添加日志
			Post post=ret.getAs("data");
			// The Post under data already carries the flipped value, so the log records the new
			// enable state.
			addUpdateSystemLog(id, EvdaLioUserKit.getUserId(), post.getName(), "的启用状态:"+post.getEnable());
		}
		return ret;
	}

	/**
	 * 上移
	 * @param id
	 * @return
	 */
	public Ret up(Long id) {
		Post post = findById(id);
		if (post == null)
			return fail("数据不存在或已被删除");

		Integer rank = post.getSortRank();
		// A null or non-positive rank means ordering was never initialised.
		if (rank == null || rank <= 0)
			return fail("顺序需要初始化");
		if (rank == 1)
			return fail("已经是第一个");

		// Swap with the row one slot higher: for rank 3, the row at rank 2 becomes 3 and this row
		// becomes 2; a missing neighbour signals a gap.
		Post upPost = findFirst(Okv.by("sort_rank", rank - 1));
		if (upPost == null)
			return fail("顺序需要初始化");

		upPost.setSortRank(rank);
		post.setSortRank(rank - 1);
		
		upPost.update();
		post.update();
		
		return SUCCESS;
	}

	/**
	 * 下移
	 * @param id
	 * @return
	 */
	public Ret down(Long id) {
		Post post = findById(id);
		if (post == null)
			return fail("数据不存在或已被删除");

		Integer rank = post.getSortRank();
		if (rank == null || rank <= 0)
			return fail("顺序需要初始化");

		// The last row's rank equals the row count only while ranks are contiguous; with 5 rows,
		// rank 5 is refused and rank 2 swaps with rank 3.
		int max = getCount();
		if (rank == max)
			return fail("已经是最后一个");

		// This is the row just below (rank+1), which moves up into this row's slot.
		Post downPost = findFirst(Okv.by("sort_rank", rank + 1));
		if (downPost == null)
			return fail("顺序需要初始化");

		downPost.setSortRank(rank);
		post.setSortRank(rank + 1);
		downPost.update();
		post.update();
		return SUCCESS;
	}

	/**
	 * 排序初始化
	 * @return
	 */
	public Ret initRank() {
		// Rows are renumbered 1..n in the order findAll returns them; for example, three rows
		// become 1, 2, 3 and are written in one batch.
		List<Post> allList = findAll();

		if (allList.size() > 0) {
			for (int i = 0; i < allList.size(); i++) {
				allList.get(i).setSortRank(i + 1);
			}
			batchUpdate(allList);
		}
		// With no rows nothing is renumbered, but this log entry and SUCCESS still follow; there
		// is no single target, so the id is null.
		addUpdateSystemLog(null, EvdaLioUserKit.getUserId(), "所有数据", "的顺序:初始化所有");
		return SUCCESS;
	}

	public List<Option> getEnableOptionsList() {
		return getOptionList("name", "id", Okv.by("enable", "1"), "sort_rank", "asc");
	}

	/**
	 * 返回系统日志数据存储时代表来源的targetType值 可通过target_type的列表来了解相应含义
	 */
	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.POST.getValue();
	}
	
}
