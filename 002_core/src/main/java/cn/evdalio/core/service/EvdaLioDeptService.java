/*
 * Manages department rows as a tree linked by pid. Each row also holds a dept_path of
 * comma-separated ids from the root down to itself, and a sort_rank that orders it among its
 * siblings. Save, update and move check for duplicate names, full names and codes, set the rank,
 * and then rewrite paths from the parent's stored path. Enabling a department enables its
 * ancestors, and disabling one disables its enabled descendants. Deletion is refused while a
 * department has children or is bound to a user, and successful writes are logged under the DEPT
 * target type.
 */
package cn.evdalio.core.service;

import cn.evdalio.core.bean.JsTreeBean;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.db.sql.Sql;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.Dept;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.aop.Inject;
import com.jfinal.kit.Kv;
import com.jfinal.kit.Okv;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门表 Service
 */

public class EvdaLioDeptService extends EvdaLioBaseService<Dept> {
	/**
	 * Single dao model shared by the finder helpers and the recursive each() walks below.
	 */
	protected Dept dao = new Dept().dao();
	@Override
	protected Dept dao() {
		return dao;
	}
	@Inject
	protected EvdaLioUserService evdalioUserService;
	@Inject
	protected EvdaLioDictionaryService evdalioDictionaryService;
	
	/**
	 * 添加部门表
	 * 
	 * @param dept
	 * @return
	 */
	public Ret save(Dept dept) {
		// A dept that already has an id is rejected, because save only creates rows. A null pid is
		// rejected, so a root must carry a pid value that notOk treats as absent.
		if (dept == null || dept.getPid()==null || notOk(dept.getName())||notOk(dept.getSn())||notOk(dept.getFullName())||isOk(dept.getId())) {
			return fail("参数异常");
		}
		if(existsNameWithPid(dept.getName(),dept.getPid())) {
			return fail("存在重名数据，请更换");
		}
		if(exists("full_name", dept.getFullName(), -1,dept.getPid())) {
			return fail("同级存在部门全称重复数据，请更换");
		}
		
		if(exists("sn", dept.getSn())) {
			return fail("存在重复部门代码，请更换");
		}
		
		
		// The new department is placed after the siblings that already exist under its parent.
		dept.setSortRank(getNextSortRankByPid(dept.getPid()));
		dept.setEnable(true);
		boolean success = dept.save();
		if (success) {
			// The path can only be built after the insert, because it ends with the generated id.
			processDeptPath(dept.getId());
			//添加日志
			addSaveSystemLog(dept.getId(), EvdaLioUserKit.getUserId(), dept.getName());
		}
		return ret(success);
	}
	/**
	 * 批量刷新deptPath 慎用
	 */
	public void processAllDeptPath(){
		// Only the columns needed to build paths are loaded, since batchUpdate writes these same
		// models back.
		Sql sql=selectSql().asc("sort_rank").select("id","sn","pid","dept_path");
		List<Dept> datas=find(sql);
		if(notOk(datas)) {
			throw new RuntimeException("无任何有效数据");
		}
		// Roots are rows whose pid fails isOk; every other row hangs under its parent's items.
		List<Dept> depts=convertToModelTree(datas,"id","pid",p->notOk(p.getPid()));
		List<Dept> updates=new ArrayList<Dept>();
		for(Dept dept:depts) {
			// Example: root 3 with child 7 and grandchild 12 gives the paths "3", "3,7" and
			// "3,7,12".
			dept.setDeptPath(dept.getId()+"");
			updates.add(dept);
			if(isOk(dept.getItems())) {
				processItemsDeptPath(dept.getDeptPath(),dept.getItems(),updates);
			}
		}
		batchUpdate(updates);
	}
	
	/**
	 * Depth-first: each node's path is set before its children, so they can extend it.
	 */
	private void processItemsDeptPath(String deptPath,List<Dept> items,List<Dept> updates){
		if(notOk(items)) {
			return;
		}
		for(Dept dept:items) {
			dept.setDeptPath(deptPath+","+dept.getId());
			updates.add(dept);
			if(isOk(dept.getItems())) {
				processItemsDeptPath(dept.getDeptPath(),dept.getItems(),updates);
			}
		}
	}
	
	/**
	 * 通过上一级的Path值，刷新自己的deptPath
	 * @param id
	 */
	private void processDeptPath(Long id){
		Dept dept=findById(id);
		if(dept==null) {
			throw new RuntimeException("数据记录不存在");
		}
		// A root's path is just its own id; any other node appends its id to the parent's stored
		// path.
		if(isOk(dept.getPid())) {
			Dept pdept=findById(dept.getPid());
			if(pdept==null) {
				throw new RuntimeException("处理部门路径时发生异常");
			}
			if(notOk(pdept.getDeptPath())) {
				// A parent without a path triggers a full rebuild, which also rewrites this node
				// since it is read back from the table.
				processAllDeptPath();//刷新所有部门
			}else {
				dept.setDeptPath(pdept.getDeptPath()+","+id);
				dept.update();
			}
		}else {
			dept.setDeptPath(id+"");
			dept.update();
		}
	}
	
	/**
	 * 更新部门表
	 * 
	 * @param dept
	 * @return
	 */
	public Ret update(Dept dept) {
		if (dept == null || dept.getPid()==null || notOk(dept.getName())||notOk(dept.getSn())||notOk(dept.getFullName())||notOk(dept.getId())) {
			return fail("参数异常");
		}
		// The incoming model must already carry a path, so an update never has to build one from
		// nothing.
		if(notOk(dept.getDeptPath())) {
			return fail("部门路径数据异常,请执行部门路径数据补全操作");
		}
		// A node cannot be its own parent.
		if(isOk(dept.getPid())&&dept.getPid().intValue()==dept.getId().intValue()) {
			return fail("上级不能是自身，请换一个");
		}
		Dept dbDept=findById(dept.getId());
		if(dbDept==null) {
			return fail("数据记录不存在");
		}
		//判断是否存在重复名称数据
		if(existsName(dept.getName(),dept.getId(),dept.getPid())) {
			return fail("存在重名数据，请更换");
		}
		if(exists("full_name", dept.getFullName(), dept.getId(),dept.getPid())) {
			return fail("同级存在部门全称重复数据，请更换");
		}
		
		if(exists("sn", dept.getSn(), dept.getId())) {
			return fail("存在重复部门代码，请更换");
		}
		
		//判断是否修改了父节点
		boolean changeParent=dbDept.getPid().intValue()!=dept.getPid().intValue();
		// Nor can a new parent be one of its own descendants.
		if(changeParent&&processSonDeptIds(dept.getId()).contains(dept.getPid())) {
			return fail("上级不能是自身的下级，请换一个");
		}
		// A node that moves to another parent goes to the end of its new siblings.
		if(changeParent) {
			//修改顺序
			dept.setSortRank(getNextSortRankByPid(dept.getPid()));
		}
		boolean success = dept.update();
		if (success) {
			if(changeParent) {
				// 原始节点下兄弟节点重新进行排序
				updateSortRankAfterChangeParentNode(Okv.by("pid", dbDept.getPid()), dbDept.getSortRank());
				// This node's path and the paths of all its descendants are refreshed, as in move().
				processDeptPathWithLeafNode(dept.getId());
			}
			// 添加日志
			addUpdateSystemLog(dept.getId(), EvdaLioUserKit.getUserId(), dept.getName());
		}
		return ret(success);
	}

	/**
	 * checkedId and openLevel are passed unchanged to convertJsTree, which orders the nodes by
	 * sort_rank.
	 */
	public List<JsTreeBean> getEnableJsTree(Long checkedId,int openLevel) {
		List<Dept> depts=getEnableList();
		return convertJsTree(depts,checkedId,openLevel,"sort_rank");
	}
	public List<JsTreeBean> getAllJsTreeDatas(Long checkedId,int openLevel) {
		List<Dept> depts=getAllList();
		return convertJsTree(depts,checkedId,openLevel,"sort_rank");
	}
	public List<Dept> getEnableList(){
		return find(selectSql().eq("enable", "1").asc("sort_rank"));
	}
	public List<Dept> getAllList(){
		return find(selectSql().asc("sort_rank"));
	}
	

	/**
	 * 删除部门表
	 * 
	 * @param id
	 * @return
	 */
	public Ret delete(Long id) {
		// On success the Ret holds the removed model under "data", and its name is used for the
		// log entry.
		Ret ret = deleteById(id, true);
		if (ret.isOk()) {
			Dept dept = ret.getAs("data");
			addDeleteSystemLog(id, EvdaLioUserKit.getUserId(), dept.getName());
		}
		return ret;
	}

	/**
	 * 删除前的逻辑判断 检查是否使用中
	 */
	@Override
	public String checkCanDelete(Dept model, Kv kv) {
		return checkInUse(model, kv);
	}

	@Override
	public String checkInUse(Dept dept, Kv kv) {
		// Children are checked before user bindings, so a department with both problems reports
		// the children first.
		boolean existSons=existsSon(dept.getId());
		if(existSons) {
			return "存在下级数据";
		}
		boolean userUse=evdalioUserService.checkDeptInUse(dept.getId());
		if(userUse) {
			return "此部门已经在用户中绑定使用";
		}
		return null;
	}

	/**
	 * asOptions limits the columns to what a selection list needs, and onlyEnable drops disabled
	 * rows before the tree is built.
	 */
	public List<Dept> getTreeDatas(boolean onlyEnable,boolean asOptions) {
		Sql sql=selectSql().asc("sort_rank");
		if(asOptions) {
			sql.select("id","name","pid","sn");
		}
		if(onlyEnable) {
			sql.eq("enable","1");
		}
		List<Dept> datas=find(sql);
		return convertToModelTree(datas,"id","pid",p->notOk(p.getPid()));
	}
	
	public List<Record> getTreeTableDatas(){
		Sql sql=selectSql().asc("dept.sort_rank").from(table(),"dept");
		sql.select("dept.*","dic.name as type_name");
		// The type filter is part of the join, so a department without a known type stays listed.
		sql.leftJoin(evdalioDictionaryService.table(), "dic", "dept.type=dic.sn and dic.type_key='dept_type'");
		List<Record> datas=findRecord(sql,true);
		return convertToRecordTree(datas,"id","pid",p->notOk(p.getLong("pid")));
	}

	/**
	 * 启用 禁用
	 * 
	 * @param id
	 * @return
	 */
	public Ret toggleEnable(Long id) {
		// After the toggle, "data" holds the model with its new enable value, which decides which
		// direction to cascade.
		Ret ret = toggleBoolean(id, "enable");
		if (ret.isOk()) {
			Dept dept=ret.getAs("data");
			//启用时启用所有上级，禁用时禁用所有下级
			if(dept.getEnable()) {
				processParentEnableTrue(dept.getPid());
			}else {
				processSonEnableFalse(dept.getId());
			}
			addUpdateSystemLog(id, EvdaLioUserKit.getUserId(), dept.getName(),"的启用状态:"+dept.getEnable());
		}
		return ret;
	}
	
	
	/**
	 * The climb stops at the first ancestor that is missing or already enabled.
	 */
	private void processParentEnableTrue(Long pid) {
		if(isOk(pid)) {
			Dept dept=findById(pid);
			if(dept!=null && !dept.getEnable()) {
				dept.setEnable(true);
				dept.update();
				processParentEnableTrue(dept.getPid());
			}
		}
	}
	private void processSonEnableFalse(Long id) {
		// Only children that are still enabled are visited, so a child that is already disabled is
		// not descended into.
		dao().each(son->{
			son.setEnable(false);
			son.update();
			processSonEnableFalse(son.getId());
			return true;
		},selectSql().pidEqQM().eq("enable","1").toSql(),id);

	}

	/**
	 * Moving up swaps ranks with the sibling directly above. For example, rank 3 trades places
	 * with the sibling at rank 2.
	 */
	public Ret up(Long id) {
		Dept dept=findById(id);
		if(dept==null) {
			return fail("数据不存在或已被删除");
		}
		Integer rank=dept.getSortRank();
		if(rank!=null&&rank>0) {
			// Rank 1 is treated as the top here, as initOneRank numbers siblings from 1.
			if(rank==1) {
				return fail("已经是第一个");
			}
		}else {
			return fail("顺序需要初始化");
		}
		// A gap in the numbering among siblings leaves no neighbour to swap with, so the caller is
		// told to renumber.
		Dept upDept=findFirst(Okv.by("sort_rank",rank-1).set("pid", dept.getPid()));
		if(upDept==null) {
			return fail("顺序需要初始化");
		}
		upDept.setSortRank(rank);
		dept.setSortRank(rank-1);
		upDept.update();
		dept.update();
		return SUCCESS;
	}

	/**
	 * Moving down mirrors up(): it swaps with the sibling at rank+1 after checking the upper
	 * bound.
	 */
	public Ret down(Long id) {
		Dept dept=findById(id);
		if(dept==null) {
			return fail("数据不存在或已被删除");
		}
		Integer rank=dept.getSortRank();
		if(rank!=null&&rank>0) {
			// The upper bound is the highest rank among the siblings.
			int max=getNextSortRankByPid(dept.getPid())-1;
			if(rank==max) {
				return fail("已经是最后一个");
			}
		}else {
			return fail("顺序需要初始化");
		}
		Dept downDept=findFirst(Okv.by("sort_rank",rank+1).set("pid", dept.getPid()));
		if(downDept==null) {
			return fail("顺序需要初始化");
		}
		downDept.setSortRank(rank);
		dept.setSortRank(rank+1);
		downDept.update();
		dept.update();
		return SUCCESS;
	}
	/**
	 * Each level is numbered and saved before its children are loaded and numbered the same way.
	 */
	private void initOneRank(List<Dept> depts) {
		if(notOk(depts)) {
			return;
		}
		for(int i=0;i<depts.size();i++) {
			// Siblings are numbered from 1 in the order given, which is by id for the lists built
			// here.
			depts.get(i).setSortRank(i+1);
		}
		batchUpdate(depts);
		for(Dept dept:depts) {
			List<Dept> items=getSonsOrderById(dept.getId());
			initOneRank(items);
		}
	}
	/**
	 * 初始化排序
	 * @return
	 */
	public Ret initRank() {

		// Renumbering starts from the root departments in id order, so earlier sort orders are
		// discarded.
		List<Dept> parents=getAllParentsOrderById();
		if(parents.size()>0) {
			initOneRank(parents);
		}
		addUpdateSystemLog(null,EvdaLioUserKit.getUserId(),"全部","初始化顺序");
		return SUCCESS;
	}
	
	
	/**
	 * Returns the ids of all descendants in depth-first order, not including deptId itself. The
	 * list is empty for an id that fails isOk.
	 */
	public List<Long> processSonDeptIds(Long deptId) {
		List<Long> ids=new ArrayList<Long>();
		if(isOk(deptId)) {
			processSonDeptIds(ids,deptId);
		}
		return ids;
		
	}
	private void processSonDeptIds(List<Long> ids,Long deptId) {
		if(isOk(deptId)) {
			dao().each(son->{
				ids.add(son.getId());
				processSonDeptIds(ids,son.getId());
				return true;
			},selectSql().pidEqQM().toSql(),deptId);
		}
	}
	
	/**
	 * 拖动节点调整位置
	 * @param id
	 * @param newPid
	 * @param newRank
	 * @return
	 */
	public Ret move(Long id, Long newPid, Integer newRank) {
		Dept old=findById(id);
		if(old==null) {
			return fail("数据记录不存在");
		}
		// A node cannot be dropped onto itself or, when its parent changes, onto one of its own
		// descendants.
		if(newPid.longValue()==id.longValue()||(!newPid.equals(old.getPid())&&processSonDeptIds(id).contains(newPid))) {
			return fail("上级不能是自身或自身的下级，请换一个");
		}
		Long oldPid=old.getPid();
		Integer oldRank=old.getSortRank();
		boolean needChangePid=false;
		// Same parent: only the siblings between the old and new rank shift.
		if(oldPid.intValue()==newPid.intValue()) {
			//一样的父级
			List<Dept> others=null;
			//往上拖动或往下拖动
			if(newRank.intValue()<oldRank.intValue()) {
				//往上拖动
				others=getSameParentNewAfterSons(oldPid,newRank,id);
				// Moving up, for example from 5 to 2: siblings at rank 2 or higher, other than
				// this node, are renumbered from 3, so 2, 3, 4, 6 become 3, 4, 5, 6.
				doUpdateRightRanks(others,newRank+1);
			}else {
				//往下拖动
				others=getSameParentNewBeforeSons(oldPid,oldRank,newRank,id);
				// Moving down, for example from 2 to 5: siblings at ranks 3 to 5 become 2, 3, 4,
				// and the node takes 5.
				doUpdateBetweenRanks(others,oldRank);
			}
		}else {
			//换了父级  老的的父级下的所有新的排序index比老的大的都减去1 
			List<Dept> samePidRightSons=getSameParentNewAfterSons(oldPid,oldRank,id);
			// The siblings left behind under the old parent close the gap, starting at the old
			// rank.
			doUpdateRightRanks(samePidRightSons,oldRank);
			//更新新的父级下的所有index比newRank大的新数据
			List<Dept> others=getSameParentNewAfterSons(newPid,newRank,id);
			// Under the new parent, siblings from newRank onward shift right to make room for the
			// node.
			doUpdateRightRanks(others,newRank+1);
			needChangePid=true;
		}
		if(needChangePid) {
			old.setPid(newPid);
		}
		old.setSortRank(newRank);
		
		boolean success=old.update();
		if(success) {
			// A changed pid changes this node's path and the path of every descendant, so the
			// whole subtree is rewritten. Its result does not affect the returned value, which
			// tells whether the node itself was saved.
			processDeptPathWithLeafNode(old.getId());
			addUpdateSystemLog(old.getId(), EvdaLioUserKit.getUserId(), old.getName(),"位置和顺序");
		}
		return ret(success);
	}

	private void doUpdateBetweenRanks(List<Dept> others, Integer oldRank) {
		for (int i = 0; i < others.size(); i++) {
			others.get(i).setSortRank(oldRank + i);
		}
		batchUpdate(others);
	}

	/**
	 * Siblings strictly after oldRank and up to newRank, in rank order, excluding the moved node.
	 */
	private List<Dept> getSameParentNewBeforeSons(Long pid, Integer oldRank, Integer newRank,Long id) {
		return find(selectSql().eq("pid", pid).ge("sort_rank", oldRank+1).le("sort_rank", newRank).notEqId(id).asc("sort_rank"));
	}

	private List<Dept> getSameParentNewAfterSons(Long pid, Integer newRank,Long id) {
		return find(selectSql().eq("pid", pid).ge("sort_rank", newRank).notEqId(id).asc("sort_rank"));
	}

	/**
	 * Each node's path is refreshed before its children's, because a child's path is built from
	 * its parent's stored value.
	 */
	private void processDeptPathWithLeafNode(Long id) {
		processDeptPath(id);
		List<Dept> sons=getSons(id);
		for(Dept son:sons) {
			processDeptPathWithLeafNode(son.getId());
		}
		
	}

	/**
	 * Numbers the list from 0, while the other renumbering helpers start at 1 or at a given rank.
	 */
	private void doUpdateRanks(List<Dept> others) {
		for (int i = 0; i < others.size(); i++) {
			others.get(i).setSortRank(i);
		}
		batchUpdate(others);
	}

	/**
	 * Assigns consecutive ranks from startRank in list order; an empty list writes nothing.
	 */
	private void doUpdateRightRanks(List<Dept> others, int startRank) {
		if (others.size() > 0) {
			for (Dept dept : others) {
				dept.setSortRank(startRank);
				startRank++;
			}
			batchUpdate(others);
		}
	}
	
	@Override
	protected int systemLogTargetType() {
		return EvdaLioSystemLogTargetType.DEPT.getValue();
	}

}
