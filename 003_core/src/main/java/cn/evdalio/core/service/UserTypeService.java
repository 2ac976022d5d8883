/*
 * Manages user-type records for the admin side: paged filtered listing, save and update with audit
 * logging, and an Excel template, import and export. save checks the required fields and that the
 * code is unique among rows not deleted, fills creator and updater data from the given user, and
 * writes a save log on success. Update, delete, recover and Boolean toggles each log through the
 * base class's log helpers, using the current user id from EvdaLioUserKit. Import reads sheet 1
 * from row 2 into models and saves them in one batch inside a transaction.
 */
package cn.evdalio.core.service;

import cn.hutool.core.util.StrUtil;
import cn.evdalio.core.common.enums.EvdaLioSystemLogTargetType;
import cn.evdalio.core.db.sql.Sql;
import cn.evdalio.core.kit.EvdaLioUserKit;
import cn.evdalio.core.model.User;
import cn.evdalio.core.model.UserType;
import cn.evdalio.core.poi.excel.EvdaLioExcel;
import cn.evdalio.core.poi.excel.EvdaLioExcelHeader;
import cn.evdalio.core.poi.excel.EvdaLioExcelSheet;
import cn.evdalio.core.poi.excel.EvdaLioExcelUtil;
import cn.evdalio.core.service.base.EvdaLioBaseService;

import com.jfinal.kit.Kv;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Page;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 用户类型 UserType
 *   
 */
public class UserTypeService extends EvdaLioBaseService<UserType> {
        /**
         * Single dao instance handed to the base class through dao().
         */
        private final UserType dao=new UserType().dao();
        @Override
        protected UserType dao() {
            return dao;
        }

        /**
         * Log entries written by this service are tagged with the USER_TYPE target type.
         */
        @Override
        protected int systemLogTargetType() {
            return EvdaLioSystemLogTargetType.USER_TYPE.getValue();
        }

        /**
         * 后台管理分页查询
         * @param pageNumber
         * @param pageSize
         * @return
         */
        public Page<UserType> getAdminDatas(int pageNumber, int pageSize, String keywords, String sortColumn, String sortType, String usertypeCode, String usertypeName, Boolean isInner, Boolean isSysPreset, Boolean isEnabled, Boolean isDeleted) {
        //sql条件表达式
        Sql sql=selectSql().page(pageNumber, pageSize);
        // Code and name are matched with like, and the four flags with Boolean-to-char equality.
        // The keywords are matched against the name, the creator name and the last updater name.
        sql.like("usertype_code",usertypeCode);
        sql.like("usertype_name",usertypeName);
        sql.eqBooleanToChar("is_inner",isInner);
        sql.eqBooleanToChar("is_sys_preset",isSysPreset);
        sql.eqBooleanToChar("is_enabled",isEnabled);
        sql.eqBooleanToChar("is_deleted",isDeleted);
        sql.likeMulti(keywords,"usertype_name","create_user_name", "last_update_name");
        sql.orderBy(sortColumn,sortType);
        return paginate(sql);
        }


        /**
         * Returns the message for the first missing required field in a fixed order (code, name,
         * inner flag, preset flag, enabled flag), or null when all are present. Blank strings
         * count as missing.
         */
        private String validateRequired(UserType userType) {
            if (StrUtil.isBlank(userType.getUsertypeCode())) {
                return "缺少编码";
            }
            if (StrUtil.isBlank(userType.getUsertypeName())) {
                return "缺少名称";
            }
            if(null == userType.getIsInner()){
                return "缺少企业内部人员";
            }
            if(null == userType.getIsSysPreset()){
                return "缺少是否系统预置";
            }
            if(null == userType.getIsEnabled()){
                return "缺少启用状态";
            }

            return null;
        }

        /**
         * 保存
         * @param userType
         * @return
         */
        public Ret save(UserType userType, User user, Date now) {
            // Rejects a record that already has an id, so save only inserts.
            if(userType==null || isOk(userType.getId())) {
                return fail("参数异常");
            }

            // Checks run in order: required fields first, then code uniqueness, so a record
            // missing its code never reaches the duplicate lookup.
            String msg = validateRequired(userType);
            if (StrUtil.isNotBlank(msg)) {
                return fail(msg);
            }
            if (existsCode(userType.getUsertypeCode())) {
                return fail("编码已存在");
            }
            // Creator and last updater are both taken from the given user, and the creation and
            // update times are the passed-in time.
            userType.setCreateUserId(user.getId());
            userType.setCreateUserName(user.getName());
            userType.setCreateTime(now);
            userType.setLastUpdateId(user.getId());
            userType.setLastUpdateName(user.getName());
            userType.setLastUpdateTime(now);
            // The log uses the id set by save and the user id from EvdaLioUserKit, not the user
            // passed in. No log is written when save returns false.
            boolean success=userType.save();
            if(success){
            //添加日志
            
            addSaveSystemLog(userType.getId(), EvdaLioUserKit.getUserId(), userType.getUsertypeName());
            
            }
            return ret(success);
        }

            /**
             * True when a row that is not soft-deleted already holds this code. The query selects
             * 1 and takes the first row, so null means no match. A code held only by deleted rows
             * may be reused.
             */
            private boolean existsCode(String usertypeCode) {
                return null!= queryInt(selectSql().select("1").eq("usertype_code", usertypeCode).eq("is_deleted","0").first());

            }

        /**
         * 更新
         * @param userType
         * @return
         */
        public Ret update(UserType userType) {
            // Update requires an id and a row that still exists; the fields written come from the
            // passed model.
            if(userType==null  || notOk(userType.getId())) {
                return fail("参数异常");
            }
            UserType dbUserType=findById(userType.getId());
            if(dbUserType==null) {
                return fail("数据记录不存在");
            }
            // The update log is written only when update returns true.
            boolean success=userType.update();
            if(success){
                //添加日志
                
                addUpdateSystemLog(userType.getId(), EvdaLioUserKit.getUserId(),userType.getUsertypeName());
                
            }
            return ret(success);
        }


        /**
         * 删除数据后执行的回调
         * @param userType 要删除的model
         * @param kv 携带额外参数
         */
        @Override
        protected String afterDelete(UserType userType, Kv kv) {
           //添加日志
           addDeleteSystemLog(userType.getId(), EvdaLioUserKit.getUserId(), userType.getUsertypeName());
        // Returns null after logging the deleted record's id and name.
        return null;
         }
        /**
         * 检测是否可以删除
         * @param userType
         * @param kv 携带额外参数
         * @return
         */
        @Override
        public String checkInUse(UserType userType, Kv kv) {
          // Returns null, reporting no usage of this record.
          return null;
        }
        /**
        * 从excel导入model数据模板生成下载
         * @return
         */
        public EvdaLioExcel getImportExcelTpl() {
            // The template has one header row of five columns, each 15 wide. Their titles match
            // the titles importExcel reads.
            return EvdaLioExcel
                    .create()
                    .setSheets(
                            EvdaLioExcelSheet.create()
                                    .setHeaders(
                                            1,
                                            false,
                                            EvdaLioExcelHeader.create("编码",15),
                                            EvdaLioExcelHeader.create("名称",15),
                                            EvdaLioExcelHeader.create("用户标识",15),
                                            EvdaLioExcelHeader.create("是否系统预置",15),
                                            EvdaLioExcelHeader.create("使用状态",15)
                                    )
                    );
        }

        /**
         * 从excel导入model数据
         * 一般流程
         * 1、创建StringBuilder用来记录导入错误信息
         * 2、读取文件 并指定sheet页对应的Header数据
         * 3、调用JBoltExcelUtil.readModels(evdaLioExcel, 1, UserType.class, errorMsg)方法获取到List<Model>结果
         * 4、判断如果errorMsg有值 则返回错误信息
         * 5、批量保存
         * @param file
         * @return 导入结果，成功或失败
         */
        public Ret importExcel(File file) {
         // Collects read errors from readModels; it is consulted only when no models come back.
         StringBuilder errorMsg=new StringBuilder();
         // Maps each title in header row 1 to a column name, so a filled template's five columns
         // land on usertype_code, usertype_name, is_inner, is_sys_preset and is_enabled.
         EvdaLioExcel evdaLioExcel=EvdaLioExcel
                    .from(file)
                    .setSheets(
                            EvdaLioExcelSheet.create()
                                    .setHeaders(
                                             1,
                                            EvdaLioExcelHeader.create("usertype_code","编码"),
                                            EvdaLioExcelHeader.create("usertype_name","名称"),
                                            EvdaLioExcelHeader.create("is_inner","用户标识"),
                                            EvdaLioExcelHeader.create("is_sys_preset","是否系统预置"),
                                            EvdaLioExcelHeader.create("is_enabled","使用状态")
                                            )
                                    //设置行起始值
                                   .setDataStartRow(2)
                            );
                // Reads sheet 1 into UserType models, appending any problems to errorMsg.
                List<UserType> userTypes=EvdaLioExcelUtil.readModels(evdaLioExcel,1,UserType.class,errorMsg);
                // A null or empty result fails with the collected errors if there are any, or with
                // a no-data message otherwise.
                if(notOk(userTypes)){
                    if(errorMsg.length()>0){
                        return fail(errorMsg.toString());
                    }
                    return fail("数据导入异常，导入文件无数据");
                }
                // All rows are saved in one batch inside a transaction. A false result from tx
                // gives a generic import failure.
                boolean success=tx(()->{
                batchSave(userTypes);
                return true;
                });
                if(!success){
                    return fail("数据导入异常");
                }
                return SUCCESS;
            }


        /**
         * Export uses the import columns plus version_num, with the headers in row 1 and the given
         * records from row 2.
         */
        public EvdaLioExcel exportExcel(List<UserType> userTypes){
            return EvdaLioExcel
                    .create()
                    .setSheets(
                            EvdaLioExcelSheet.create()
                                    .setHeaders(
                                            1,
                                            EvdaLioExcelHeader.create("usertype_code","编码",15),
                                            EvdaLioExcelHeader.create("usertype_name","名称",15),
                                            EvdaLioExcelHeader.create("is_inner","用户标识",15),
                                            EvdaLioExcelHeader.create("is_sys_preset","是否系统预置",15),
                                            EvdaLioExcelHeader.create("is_enabled","使用状态",15),
                                            EvdaLioExcelHeader.create("version_num","版本号",15)
                                            )
                                    .setModelDatas(2, userTypes)
                    );
        }

        /**
         * 切换Boolean字段
         *
         * @param userType
         * @param column
         * @return
         */
        @Override
        protected String afterToggleBoolean(UserType userType, String column, Kv kv) {
            //添加日志

             addUpdateSystemLog(userType.getId(), EvdaLioUserKit.getUserId(),userType.getUsertypeName(), "的字段["+column+"]值:" + userType.get(column));

            // The log text names the toggled column and the value currently held in the model for
            // it.
            return null;
        }

                /**
                * 恢复软删除数据后执行操作
                * @param userType
                * @return
                */
                @Override
                protected String afterRecover(UserType userType) {
                //添加日志
                addRecoverSystemLog(userType.getId(), EvdaLioUserKit.getUserId(), userType.getUsertypeName());
            // Returns null after logging the recovered record's id and name.
            return null;
            }
}
