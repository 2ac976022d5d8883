/*
 * Keeps menu grants for a permission object, identified by an object type and an object id, as
 * soft-deletable rows in base_menu_permission, and reads them back as menu ids or permission keys.
 * savePermissions is the main path. Inside one transaction it compares the submitted
 * comma-separated menu and button ids with the live rows, inserts new rows built by init, and
 * marks dropped rows deleted. It hands the button grants to the injected ButtonPermissionService,
 * and after the transaction call it clears the permission cache. Key lookups join these rows to
 * the permission table from EvdaLioPermissionService on menu_id.
 */
package cn.evdalio.core.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.StrSplitter;
import cn.hutool.core.util.StrUtil;
import cn.evdalio.core.cache.EvdaLioPermissionCache;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.common.enums.PermissionObjectTypeEnum;
import cn.evdalio.core.db.sql.Sql;
import cn.evdalio.core.kit.EvdaLioSnowflakeKit;
import cn.evdalio.core.model.ButtonPermission;
import cn.evdalio.core.model.MenuPermission;
import cn.evdalio.core.model.User;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.aop.Inject;
import com.jfinal.kit.Kv;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 菜单权限中间表
 *
 */
public class MenuPermissionService extends EvdaLioBaseService<MenuPermission> {
    /**
     * Single dao instance handed to the base class through dao().
     */
    private final MenuPermission dao = new MenuPermission().dao();



    /**
     * Used only for its table name in the permission-key joins below.
     */
    @Inject
    private EvdaLioPermissionService permissionService;


    @Override
    protected MenuPermission dao() {
        return dao;
    }
    @Override
    protected int systemLogTargetType() {
        return EvdaLioSystemLogTargetType.NONE.getValue();
    }
    /**
     * Admin list page: filters by object type and by the soft-delete flag, which is converted from
     * Boolean to a char column value, then sorts by the given column and direction.
     */
    public Page<MenuPermission> getAdminDatas(int pageNumber, int pageSize,String sortColumn,String sortType,Integer objectType,Boolean isDeleted) {
        Sql sql= selectSql().page(pageNumber, pageSize);
        sql.eq("object_type",objectType);
        sql.eqBooleanToChar("is_deleted",isDeleted);
        sql.orderBy(sortColumn,sortType);
        return paginate(sql);

    }
    /**
     * 保存
     * @param menuPermission
     * @return
     */
    public Ret save(MenuPermission menuPermission) {
        // A new record must arrive without an id; one that already has an id is rejected instead
        // of being inserted.
        if(menuPermission==null || isOk(menuPermission.getId())) {
            return fail("参数异常");
        }
        return ret(menuPermission.save());
    }

    /**
     * 更新
     * @param menuPermission
     * @return
     */
    public Ret update(MenuPermission menuPermission) {
        if(menuPermission==null || notOk(menuPermission.getId())) {
            return fail("参数异常");
        }
        // The loaded row serves only as an existence check; the fields written come from the
        // passed-in model.
        MenuPermission dbMenuPermission=findById(menuPermission.getId());
        if(dbMenuPermission==null) {
            return fail("数据记录不存在");
        }
        return ret(menuPermission.update());
    }

    /**
     * Menu grants need no follow-up after delete, no in-use check before it and no step after
     * recovery; each of these hooks returns null.
     */
    @Override
    protected String afterDelete(MenuPermission menuPermission, Kv kv) {
      return null;
    }

    @Override
    public String checkInUse(MenuPermission menuPermission, Kv kv){
        return null;
    }


    @Override
    protected String afterRecover(MenuPermission menuPermission) {
        return null;
    }
    /**
     * Returns the menu ids of live grants (is_deleted '0') for one object. savePermissions uses
     * this to tell new ids from existing ones, so a menu whose only row is soft-deleted counts as
     * absent and gets a fresh row.
     */
    public List<Long> getPermissionMenuIds(Integer objecttype, Long objectid){
       return query(selectSql().select("mp.menu_id").from(table(),"mp").eq("mp.object_type",objecttype).eq("mp.object_id",objectid).eq("mp.is_deleted","0"));
    }


    /**
     * Same filter as getPermissionMenuIds, but returns whole rows.
     */
    public List<MenuPermission> getPermissionMenus(Integer objecttype, Long objectid){
        return find(selectSql().eq("object_type",objecttype).eq("object_id",objectid).eq("is_deleted","0"));
    }
    /**
     * savePermissions calls its init, batchSave, getButtonPermissions, updateDeleted and
     * updateDeletedExcludeButtonIds for button grants, in the same order as the menu steps.
     */
    @Inject
    private ButtonPermissionService buttonPermissionService;
    /**
     * 保存权限数据
     * @param objectType 权限对象类型
     * @param id 当前角色或组织ID
     * @param menuIdsStr 权限菜单IDS
     * @param buttonIdsStr 操作按钮ID
     */
    public Ret savePermissions(Integer objectType, Long id, String menuIdsStr, String buttonIdsStr,User loginUser,Date now) {
       // All inserts and soft-deletes for menus and buttons run in one transaction lambda that
       // returns true. An id that is not a number makes Long.parseLong throw inside it.
       tx(()->{
            // An empty or blank menu list means the object loses every grant: all live menu and
            // button rows are marked deleted, whatever buttonIdsStr holds.
            if(StrUtil.isBlank(menuIdsStr)){
                updateDeleted(objectType, id);
                buttonPermissionService.updateDeleted(objectType, id);
                return true;
            }
           List<Long> dbMenuIds=getPermissionMenuIds(objectType,id);
            // With no live menu grants the method only inserts: every listed menu id and, if
            // given, every listed button id becomes a new row, and existing button grants are not
            // read.
            if(CollUtil.isEmpty(dbMenuIds)){
                List<MenuPermission> saveMenuPermissions=new ArrayList<>();
                // Splitting trims each part and skips empty ones, so " 5, ,7" yields 5 and 7.
                List<String> menuIdList=StrSplitter.split(menuIdsStr,",",true,true);
                for(String menuIdStr:menuIdList){
                    saveMenuPermissions.add(init(objectType,id,Long.parseLong(menuIdStr),loginUser,now));
                }
                batchSave(saveMenuPermissions);
                if(StrUtil.isNotBlank(buttonIdsStr)){
                    List<ButtonPermission> saveButtonPermissions=new ArrayList<>();
                    List<String> buttonIdList=StrSplitter.split(buttonIdsStr,",",true,true);
                    for(String buttonIdStr:buttonIdList){
                        saveButtonPermissions.add(buttonPermissionService.init(objectType,id,Long.parseLong(buttonIdStr),loginUser,now));
                    }
                    buttonPermissionService.batchSave(saveButtonPermissions);
                }
           }else{

                // Otherwise the list is diffed against the live rows. Example: live menus 1,2,3
                // and input "2,3,4" queue a row for 4 and put 2,3,4 in the exclude list, so the
                // update below marks only menu 1 deleted.
                List<String> menuIdList=StrSplitter.split(menuIdsStr,",",true,true);
                List<Long> excludeDeleteMenuIds=new ArrayList<>();
                List<MenuPermission> saveMenuPermissions=new ArrayList<>();
               for(String menuIdStr:menuIdList){
                   // Only dbMenuIds is checked, so an id listed twice that is not yet live is
                   // queued for insertion twice.
                   long menuId=Long.parseLong(menuIdStr);
                   if(!CollUtil.contains(dbMenuIds,menuId)){ //不在说明是新添加进来的 要增加
                       saveMenuPermissions.add(init(objectType,id,menuId,loginUser,now));
                   }
                   // Every submitted id, new or existing, goes into the exclude list so the
                   // soft-delete below spares it.
                   excludeDeleteMenuIds.add(menuId);
               }
               if(CollUtil.isNotEmpty(saveMenuPermissions)){
                   batchSave(saveMenuPermissions);
               }
               // Runs after the inserts in the same transaction; the new ids are in the exclude
               // list too, so their rows stay live.
               updateDeletedExcludeIds(objectType,id,excludeDeleteMenuIds);

               // A blank button list with a non-empty menu list drops all live button grants but
               // keeps the menus.
               if(StrUtil.isBlank(buttonIdsStr)){
                   buttonPermissionService.updateDeleted(objectType, id);
               }else{

                   // Buttons follow the same diff: ids missing from the live button rows are
                   // inserted, and live button rows that are not listed are marked deleted.
                   List<Long> dbButtonIds=buttonPermissionService.getButtonPermissions(objectType,id);
                   List<String> buttonIdList=StrSplitter.split(buttonIdsStr,",",true,true);
                   List<ButtonPermission> saveButtonPermissions=new ArrayList<>();
                   List<Long> excludeDeleteButtonIds=new ArrayList<>();
                   for(String buttonIdStr:buttonIdList){
                       long buttonId=Long.parseLong(buttonIdStr);
                       if(!CollUtil.contains(dbButtonIds,buttonId)) { //不在说明是新添加进来的 要增加

                           saveButtonPermissions.add(buttonPermissionService.init(objectType, id, buttonId, loginUser, now));
                       }
                       excludeDeleteButtonIds.add(buttonId);
                   }
                   if(CollUtil.isNotEmpty(saveButtonPermissions)){
                       buttonPermissionService.batchSave(saveButtonPermissions);

                   }
                   buttonPermissionService.updateDeletedExcludeButtonIds(objectType,id,excludeDeleteButtonIds);

               }

           }
            return true;
        });
        // Cached menus and permissions are dropped once the grants are committed, so the next
        // lookup reloads the new grants.
        EvdaLioPermissionCache.me.removeMenusAndPermissionsByRoleGroups();


        return SUCCESS;
    }

    /**
     * Soft-deletes the object's live menu rows whose menu_id is not in the given list. The ids are
     * joined into the SQL text as a comma list, while object type and object id are bound
     * parameters.
     */
    private void updateDeletedExcludeIds(Integer objectType, Long objectId, List<Long> excludeDeleteMenuIds) {

        update("UPDATE base_menu_permission SET is_deleted = '1' WHERE object_type = ? AND object_id = ? AND is_deleted = '0' AND menu_id NOT IN (" + CollUtil.join(excludeDeleteMenuIds, ",") + ")", objectType, objectId);
    }

    /**
     * Soft-deletes every live menu row of the object; rows already deleted are left as they are.
     */
    private void updateDeleted(Integer objectType, Long objectId) {
        update("UPDATE base_menu_permission SET is_deleted = '1' WHERE object_type = ? AND object_id = ? AND is_deleted = '0'", objectType, objectId);
    }

    /**
     * Builds an unsaved grant row with a snowflake id and version 1. The creator and the last
     * updater are both loginUser and both times are now, so loginUser must not be null.
     */
    private MenuPermission init(int objectType, long id, long menuId, User loginUser, Date now) {
        return new MenuPermission().setId(EvdaLioSnowflakeKit.me.nextId()).setObjectType(objectType).setObjectId(id).setMenuId(menuId).setVersionNum(1).setCreateUserId(
                loginUser.getId()).setCreateUserName(loginUser.getName()).setCreateTime(now).setLastUpdateId(loginUser.getId()).setLastUpdateName(loginUser.getName()).setLastUpdateTime(now);
    }


    /**
     * Reads keys for a user object through getPermissionKeySet; the role variant below does the
     * same for a role object.
     */
    public Set<String> getUserMenuPermissionKeySet(long userId) {
        return getPermissionKeySet(PermissionObjectTypeEnum.USER.getValue(), userId);
    }


    public Set<String> getRoleMenuPermissionKeySet(long roleId) {
        return getPermissionKeySet(PermissionObjectTypeEnum.ROLE.getValue(), roleId);
    }

    public Set<String> getPermissionKeySet(int objectType, long objectId) {
        List<String> permissionKeys = getPermissionKeys(objectType, objectId);
        // Copies the distinct keys into a HashSet, or returns an empty set when none are found.
        return CollUtil.isEmpty(permissionKeys) ? CollUtil.empty(Set.class): new HashSet<>(permissionKeys);
    }
    /**
     * Joins live grants to the permission table on p.id = menu_id and selects the distinct
     * permission_key values for one object.
     */
    private List<String> getPermissionKeys(int objectType, long objectId){
        return query(selectSql().distinct("p.permission_key").from(table(),"this").innerJoin(permissionService.table(),"p"," p.id = this.menu_id ").eq("this.object_type",objectType).eq("this.object_id",objectId).eq("this.is_deleted","0"));
    }

    /**
     * Role-only lookup for several roles: the roles string goes to the builder's in condition on
     * object_id. With no distinct, a key granted to two roles appears twice.
     */
    public List<String> getRoleMenuPermissionKeys(String roles) {
        return query(selectSql().select("p.permission_key").from(table(),"this").innerJoin(permissionService.table(),"p"," p.id = this.menu_id ").eq("this.object_type",PermissionObjectTypeEnum.ROLE.getValue()).in("this.object_id",roles).eq("this.is_deleted","0"));
    }
}
