/*
 * User record on jb_user, keyed by username, plus sex code constants and three extra fields.
 * deptSnAndName, userRoles and userPosts are plain Java fields with accessors, kept outside the
 * model attributes. They are null until a caller sets them.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.EvdaLioAutoCache;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseUser;

import java.util.List;

@SuppressWarnings("serial")
@EvdaLioAutoCache(keyCache=true,column="username")
@TableBind(dataSource = "main", table ="jb_user", primaryKey = "id", idGenMode = "snowflake")
public class User extends BaseUser<User> {
    /**
     * SEX_NONE - 0, 保密
     */
    public static final int SEX_NONE = 0;

    /**
     * SEX_MALE - 1, 男性
     */
    public static final int SEX_MALE = 1;

    /**
     * SEX_FEMALE - 2, 女性
     */
    public static final int SEX_FEMALE = 2;
    
 
    /**
     * 附加属性
     */
    private String deptSnAndName;//用户部门 带sn的部门名字
    /**
     * 附加属性
     */
    private List<Role> userRoles;
    /**
     * Like userRoles, filled only through its setter.
     */
    private List<Post> userPosts;
 
    public List<Role> getUserRoles() {
		return userRoles;
	}
	public List<Post> getUserPosts() {
		return userPosts;
	}	
    public String getDeptSnAndName() {
		return deptSnAndName;
	}
	public void setDeptSnAndName(String deptSnAndName) {
		this.deptSnAndName = deptSnAndName;
	}

	public void setUserRoles(List<Role> userRoles) {
		this.userRoles = userRoles;
	}
	public void setUserPosts(List<Post> userPosts) {
		this.userPosts = userPosts;
	}
	
}
