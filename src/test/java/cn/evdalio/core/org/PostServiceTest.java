/*
 * Checks the post service: saves number posts in order, paginateAdminDatas finds posts by a
 * keyword in name, code or remark, up, down and initRank reorder, toggleEnable drops posts from
 * the enabled lists, and changes write log rows with target type 18. Before each test, jb_post and
 * those log rows are emptied, so every test starts with no posts.
 */
package cn.evdalio.core.org;

import cn.evdalio.core.StartedProgram;
import cn.evdalio.core.bean.Option;
import cn.evdalio.core.cache.EvdaLioPostCache;
import cn.evdalio.core.model.Post;
import cn.evdalio.core.service.EvdaLioPostService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.Okv;
import com.jfinal.kit.Ret;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Page;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class PostServiceTest {
    private static EvdaLioPostService service;

    @BeforeClass
    public static void startProgram() throws Exception {
        StartedProgram.start();
        service = Aop.get(EvdaLioPostService.class);
    }

    @Before
    public void clean() {
        Db.delete("delete from jb_post");
        Db.delete("delete from jb_system_log where target_type = 18");
    }

    private static Post save(String name, String sn, String remark) {
        Post post = new Post().setName(name).setSn(sn).setType("org_t5").setRemark(remark);
        Ret ret = service.save(post);
        assertTrue(ret.toString(), ret.isOk());
        return post;
    }

    /**
     * Reads the stored sort rank of the post with this code.
     */
    private static int rank(String sn) {
        return service.findFirst(Okv.by("sn", sn)).getSortRank();
    }

    @Test
    public void postsSavedPagedByKeywordAndOrdered() {
        Post p1 = save("经理", "P-01", "管理岗");
        Post p2 = save("会计", "P-02", null);
        Post p3 = save("出纳", "P-03", "财务_现金");
        // The third post saved gets rank 3.
        assertEquals(3, rank("P-03"));

        Page<Post> page = service.paginateAdminDatas(1, 10, "P-02");
        assertEquals(1, page.getTotalRow());
        assertEquals("会计", page.getList().get(0).getName());
        assertEquals("出纳", service.paginateAdminDatas(1, 10, "务_现").getList().get(0).getName());
        // No remark contains 务%现, so a % in the keyword must not match any characters.
        assertEquals(0, service.paginateAdminDatas(1, 10, "务%现").getTotalRow());
        assertEquals("经理", service.paginateAdminDatas(1, 10, "经").getList().get(0).getName());
        // Page 2 of size 2 holds only the third post.
        page = service.paginateAdminDatas(2, 2, null);
        assertEquals(3, page.getTotalRow());
        assertEquals("出纳", page.getList().get(0).getName());

        // After up, 出纳 ranks before 会计; disabling 经理 leaves these two in the option list.
        assertTrue(service.up(p3.getId()).isOk());
        assertTrue(service.toggleEnable(p1.getId()).isOk());
        List<Option> options = service.getEnableOptionsList();
        assertEquals(2, options.size());
        assertEquals("出纳", options.get(0).getText());
        assertEquals(p2.getId(), options.get(1).getValue());
        assertEquals(2, service.getEnableList().size());
        assertEquals("(P-03)出纳", EvdaLioPostCache.me.getPostSnAndName(p3.getId()));

        List<String> titles = Db.query("select title from jb_system_log where target_type = 18 order by title");
        // The titles are sorted. Three adds and one toggle, with no row from up.
        assertEquals("[修改 岗位[经理]的启用状态:false, 添加 岗位[会计], 添加 岗位[出纳], 添加 岗位[经理]]", titles.toString());
    }

    @Test
    public void duplicateNameOrSnAndBlankFieldRefused() {
        Post p1 = save("主管", "Q-01", null);
        save("专员", "Q-02", null);
        assertEquals("存在重名数据，请更换", service.save(new Post().setName("主管").setSn("Q-09").setType("t")).getStr("msg"));
        assertEquals("存在重复编码数据，请更换", service.save(new Post().setName("助理").setSn("Q-02").setType("t")).getStr("msg"));
        assertEquals("参数异常", service.save(new Post().setName("助理").setSn("Q-09").setType("")).getStr("msg"));

        Post edit = service.findById(p1.getId()).setRemark("own name and sn pass");
        assertTrue(service.update(edit).isOk());
        assertEquals("存在重名数据，请更换", service.update(edit.setName("专员")).getStr("msg"));
        assertEquals("存在重复编码数据，请更换", service.update(edit.setName("主管").setSn("Q-02")).getStr("msg"));
        // A code made only of blanks is refused on update as well.
        assertEquals("参数异常", service.update(edit.setSn(" ")).getStr("msg"));
        assertEquals("Q-01", EvdaLioPostCache.me.getBySn("Q-01").getSn());
    }

    @Test
    public void upDownAtTheEndsInitRankAndDelete() {
        Post p1 = save("甲", "R-01", null);
        Post p2 = save("乙", "R-02", null);
        assertEquals("已经是第一个", service.up(p1.getId()).getStr("msg"));
        assertEquals("已经是最后一个", service.down(p2.getId()).getStr("msg"));
        assertTrue(service.down(p1.getId()).isOk());
        // Down on the first post swaps the two ranks.
        assertEquals(1, rank("R-02"));
        assertEquals(2, rank("R-01"));

        // With every rank equal, up asks for initialisation; initRank then gives 1 and 2, which
        // sum to 3.
        Db.update("update jb_post set sort_rank = 7");
        assertEquals("顺序需要初始化", service.up(p1.getId()).getStr("msg"));
        assertTrue(service.initRank().isOk());
        assertEquals(3, rank("R-01") + rank("R-02"));
        assertTrue(service.delete(p2.getId()).isOk());
        // The second delete reports the post missing, and the log holds one delete row plus one
        // initialisation row.
        assertEquals("数据不存在或已被删除", service.delete(p2.getId()).getStr("msg"));
        assertEquals(2, Db.queryInt("select count(*) from jb_system_log where title in ('删除 岗位[乙]', '修改 岗位[所有数据]的顺序:初始化所有')").intValue());
    }
}
