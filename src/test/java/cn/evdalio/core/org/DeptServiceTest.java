/*
 * Exercises the department service on the live database. Saving builds each department's
 * comma-joined id path and its rank among siblings. move and update change the parent and carry
 * descendants along, up, down and initRank reorder siblings, and delete, toggleEnable and the tree
 * readers report the results. Setup clears jb_dept, the department log rows (target type 17), the
 * test user and the test dictionary entry once, so each test uses its own name and code prefix.
 * Assertions reread rows by code through saved and compare paths built by path.
 */
package cn.evdalio.core.org;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.cache.EvdaLioDeptCache;
import cn.evdalio.core.model.Dept;
import cn.evdalio.core.service.EvdaLioDeptService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Record;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class DeptServiceTest {
    private static EvdaLioDeptService service;

    @BeforeClass
    public static void startProgram() throws Exception {
        StartedProgram.start();
        service = Aop.get(EvdaLioDeptService.class);
        Db.delete("delete from jb_dept");
        Db.delete("delete from jb_system_log where target_type = 17");
        Db.delete("delete from jb_user where username = 'org_t5_user'");
        Db.delete("delete from jb_dictionary where type_key = 'dept_type' and sn = 'org_t5'");
    }

    /**
     * The service fills in the id on the passed object, which path and the later calls read. Type
     * org_t5 is the code the last test adds to the dictionary.
     */
    private static Dept save(Long pid, String name, String sn, String fullName) {
        Dept dept = new Dept();
        dept.setPid(pid);
        dept.setName(name);
        dept.setSn(sn);
        dept.setFullName(fullName);
        dept.setType("org_t5");
        Ret ret = service.save(dept);
        assertTrue(ret.toString(), ret.isOk());
        return dept;
    }

    private static Dept saved(String sn) {
        // Rereads the row, so the assertions see the path and rank the service wrote.
        return service.findFirst(com.jfinal.kit.Okv.by("sn", sn));
    }

    /**
     * Joins the ids with commas and no trailing comma; for a, b and c it gives "idA,idB,idC".
     */
    private static String path(Dept... depts) {
        StringBuilder sb = new StringBuilder();
        for (Dept d : depts) {
            sb.append(sb.length() == 0 ? "" : ",").append(d.getId());
        }
        return sb.toString();
    }

    @Test
    public void threeLevelTreeSavedMovedAndReranked() {
        Dept a = save(0L, "T总部", "T-A", "T总部全称");
        Dept b = save(a.getId(), "T研发", "T-B", "T研发全称");
        Dept c = save(b.getId(), "T前端", "T-C", "T前端全称");
        Dept d = save(a.getId(), "T市场", "T-D", "T市场全称");
        assertEquals(path(a, b, c), saved("T-C").getDeptPath());
        // D is A's second child, so it ranks 2.
        assertEquals(2, saved("T-D").getSortRank().intValue());

        // C goes from B to D, then D is dragged before B
        assertTrue(service.move(c.getId(), d.getId(), 1).isOk());
        // Moving C carries its path over to A,D,C.
        assertEquals(path(a, d, c), saved("T-C").getDeptPath());
        // With position 1, D takes rank 1 and B shifts to rank 2.
        assertTrue(service.move(d.getId(), a.getId(), 1).isOk());
        assertEquals(1, saved("T-D").getSortRank().intValue());
        assertEquals(2, saved("T-B").getSortRank().intValue());
        // Includes the grandchild C, so A has three descendants.
        List<Long> sons = service.processSonDeptIds(a.getId());
        assertEquals(3, sons.size());
        assertTrue(sons.containsAll(Arrays.asList(b.getId(), c.getId(), d.getId())));

        // There is one root, whose first child is T市场 (now ranked first) with T前端 under it.
        List<Dept> tree = service.getTreeDatas(true, true);
        assertEquals(1, tree.size());
        assertEquals("T市场", tree.get(0).getItems().get(0).getName());
        assertEquals("T前端", tree.get(0).getItems().get(0).getItems().get(0).getName());

        // initRank numbers each level by id from 1, so up/down work on it again
        assertTrue(service.initRank().isOk());
        // B and D are numbered 1 and 2 because B was saved first; C is alone under D, so it is 1.
        assertEquals(1, saved("T-B").getSortRank().intValue());
        assertEquals(2, saved("T-D").getSortRank().intValue());
        assertEquals(1, saved("T-C").getSortRank().intValue());
        assertEquals("已经是第一个", service.up(b.getId()).getStr("msg"));
        // Down on B swaps it with D, so D is first again.
        assertTrue(service.down(b.getId()).isOk());
        assertEquals(1, saved("T-D").getSortRank().intValue());

        Db.update("update jb_dept set dept_path = null");
        // Paths are rebuilt from the parent chain, so C gets A,D,C back.
        service.processAllDeptPath();
        assertEquals(path(a, d, c), saved("T-C").getDeptPath());

        List<String> titles = Db.query("select title from jb_system_log where target_type = 17 and (title like '%[T%' or title like '%[全部]%')");
        assertTrue(titles.containsAll(Arrays.asList("添加 部门[T总部]", "添加 部门[T前端]", "修改 部门[T前端]位置和顺序",
                "修改 部门[T市场]位置和顺序", "修改 部门[全部]初始化顺序")));
        // Seven matches four adds, two moves and one initialisation, so down and the path rebuild
        // must add no row that matches the filter.
        assertEquals(7, titles.size());
    }

    @Test
    public void duplicateNameFullNameAndSnRefused() {
        Dept a = save(0L, "D总部", "D-A", "D总部全称");
        Dept b = save(a.getId(), "D一部", "D-B", "D一部全称");
        // The same name and full name are allowed under a different parent, since C sits under B.
        save(b.getId(), "D一部", "D-C", "D一部全称");
        Dept dup = new Dept().setPid(a.getId()).setName("D一部").setSn("D-X").setFullName("另一个");
        // The checks run in order: sibling name first, then full name at the same level, then
        // code.
        assertEquals("存在重名数据，请更换", service.save(dup).getStr("msg"));
        dup.setName("D二部").setFullName("D一部全称");
        assertEquals("同级存在部门全称重复数据，请更换", service.save(dup).getStr("msg"));
        dup.setFullName("D二部全称").setSn("D-C");
        assertEquals("存在重复部门代码，请更换", service.save(dup).getStr("msg"));

        Dept other = save(a.getId(), "D二部", "D-E", "D二部全称");
        Dept edit = saved("D-E").setRemark("same name, sn and full name");
        // An update keeping its own name, code and full name passes, so the row is not compared
        // with itself.
        assertTrue(service.update(edit).isOk());
        edit.setName("D一部");
        assertEquals("存在重名数据，请更换", service.update(edit).getStr("msg"));
        // A clash with D-A, a root at another level, is still refused.
        edit.setName("D二部").setSn("D-A");
        assertEquals("存在重复部门代码，请更换", service.update(edit).getStr("msg"));
        // The failed updates left the cache unchanged; getSnAndName formats the result as
        // "(sn)name".
        assertEquals("D二部", EvdaLioDeptCache.me.getNameBySn("D-E"));
        assertEquals("(D-E)D二部", EvdaLioDeptCache.me.getSnAndName(other.getId()));
    }

    @Test
    public void deptInUseRefusedOnDelete() {
        Dept a = save(0L, "U总部", "U-A", "U总部全称");
        Dept b = save(a.getId(), "U一部", "U-B", "U一部全称");
        // A department with a child is refused first; below, one bound to a user is refused too.
        assertEquals("存在下级数据", service.delete(a.getId()).getStr("msg"));
        Db.update("insert into jb_user(id, username, name, dept_id) values(?, ?, ?, ?)", 9150001L, "org_t5_user", "t5", b.getId());
        assertEquals("此部门已经在用户中绑定使用", service.delete(b.getId()).getStr("msg"));
        Db.delete("delete from jb_user where username = 'org_t5_user'");
        assertTrue(service.delete(b.getId()).isOk());
        assertNull(service.findById(b.getId()));
        // Once deleted, the cache returns an empty name, and one delete log row remains.
        assertEquals("", EvdaLioDeptCache.me.getName(b.getId()));
        assertEquals(1, Db.queryInt("select count(*) from jb_system_log where title = '删除 部门[U一部]' and target_id = ?", b.getId()).intValue());
    }

    @Test
    public void upDownAtTheEndsAndBlankOrWrongFieldsRefused() {
        Dept a = save(0L, "E总部", "E-A", "E总部全称");
        Dept b = save(a.getId(), "E一部", "E-B", "E一部全称");
        Dept c = save(a.getId(), "E二部", "E-C", "E二部全称");
        assertEquals("已经是第一个", service.up(b.getId()).getStr("msg"));
        // Down on the last sibling fails; up on C moves B to rank 2.
        assertFalse(service.down(c.getId()).isOk());
        assertTrue(service.up(c.getId()).isOk());
        assertEquals(2, saved("E-B").getSortRank().intValue());

        // A name made only of blanks is refused as a parameter error.
        assertEquals("参数异常", service.save(new Dept().setPid(a.getId()).setName(" ").setSn("E-X").setFullName("E")).getStr("msg"));
        Dept edit = saved("E-B");
        edit.setPid(b.getId());
        assertEquals("上级不能是自身，请换一个", service.update(edit).getStr("msg"));
        // A blank stored path is refused with a request to rebuild department paths.
        edit.setPid(a.getId()).setDeptPath("");
        assertEquals("部门路径数据异常,请执行部门路径数据补全操作", service.update(edit).getStr("msg"));
    }

    @Test
    public void parentChangeByUpdateCarriesDescendantsAndCyclesRefused() {
        Dept a = save(0L, "P总部", "P-A", "P总部全称");
        Dept b = save(a.getId(), "P一部", "P-B", "P一部全称");
        Dept c = save(b.getId(), "P一组", "P-C", "P一组全称");
        Dept d = save(a.getId(), "P二部", "P-D", "P二部全称");
        // Moving B under its own child or onto itself fails, and update refuses the child with its
        // own message.
        assertEquals("上级不能是自身或自身的下级，请换一个", service.move(b.getId(), c.getId(), 1).getStr("msg"));
        assertFalse(service.move(b.getId(), b.getId(), 1).isOk());
        Dept edit = saved("P-B").setPid(c.getId());
        assertEquals("上级不能是自身的下级，请换一个", service.update(edit).getStr("msg"));
        assertTrue(service.update(edit.setPid(d.getId())).isOk());
        // Moving B under D by update carries C along: A,D,B,C.
        assertEquals(path(a, d, b, c), saved("P-C").getDeptPath());
    }

    @Test
    public void toggleEnableCascadesAndTreeTableJoinsType() {
        Dept a = save(0L, "G总部", "G-A", "G总部全称");
        Dept b = save(a.getId(), "G一部", "G-B", "G一部全称");
        Dept c = save(b.getId(), "G一组", "G-C", "G一组全称");
        assertTrue(service.toggleEnable(a.getId()).isOk());
        // Disabling A disables its grandchild too; enabling C turns A and B back on.
        assertFalse(saved("G-C").getEnable());
        assertTrue(service.toggleEnable(c.getId()).isOk());
        assertTrue(saved("G-A").getEnable());
        assertTrue(saved("G-B").getEnable());
        assertEquals(1, Db.queryInt("select count(*) from jb_system_log where title = '修改 部门[G总部]的启用状态:false'").intValue());

        // listed while its type is missing from the dictionary
        assertTrue(service.getTreeTableDatas().stream().anyMatch(r -> "G-A".equals(r.getStr("sn")) && r.get("typeName") == null));
        Db.update("insert into jb_dictionary(id, name, sn, type_key) values(?, ?, ?, ?)", 9150002L, "T5类型", "org_t5", "dept_type");
        Record root = null;
        for (Record r : service.getTreeTableDatas()) {
            // Keeps the last G-A row, since the list may hold other tests' roots.
            root = "G-A".equals(r.getStr("sn")) ? r : root;
        }
        assertEquals("T5类型", root.getStr("typeName"));
        // Checks the nesting: the root's first child's first child is G一组.
        assertEquals("G一组", ((List<Record>) ((List<Record>) root.get("items")).get(0).get("items")).get(0).getStr("name"));
    }
}
