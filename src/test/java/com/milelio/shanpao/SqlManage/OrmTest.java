package com.milelio.shanpao.SqlManage;

import org.robolectric.RuntimeEnvironment;

import com.milelio.shanpao.SqlManage.Dao.Impl.UserInfoDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.Manage.CacheDBManage;
import com.milelio.shanpao.SqlManage.Model.Cache;
import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.net.Parser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrmTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void loginUserRoundTripsThroughAnnotatedTable() {
        // The login JSON mixes text, float and long fields, so the round trip goes through columns
        // of each kind.
        UserInfo user = Parser.parseLogin("{\"user_id\":42,\"user_token\":\"tk\",\"nick_name\":\"跑者\","
                + "\"height\":175.5,\"weight\":62.0,\"back_img_src\":\"http://cdn.example/b.png\",\"add_time\":1500000000}");
        UserInfoDAOImpl dao = new UserInfoDAOImpl(RuntimeEnvironment.getApplication());
        // Clearing the table first keeps the single-row count below independent of earlier runs.
        dao.execSql("delete from UserInfo", null);
        // Insert returns a positive row id and also writes that id back into the object.
        assertTrue(dao.insert(user) > 0);
        assertTrue(user.getId() > 0);

        List<UserInfo> rows = dao.find(null, "user_id=?", new String[] {"42"}, null, null, null, null);
        assertEquals(1, rows.size());
        UserInfo back = rows.get(0);
        assertEquals("tk", back.getUser_token());
        // Each value is bound as a string; the match shows that the nick name, height and add_time
        // were all stored.
        assertTrue(dao.isExist("select 1 from UserInfo where nick_name=? and height=? and add_time=?",
                new String[] {"跑者", "175.5", "1500000000"}));

        back.setNick_name("新名字");
        // Update by id reports one changed row; after delete, get by the same id returns null.
        assertEquals(1, dao.update(back));
        assertTrue(dao.isExist("select 1 from UserInfo where id=? and nick_name=?", new String[] {String.valueOf(back.getId()), "新名字"}));
        dao.delete(back.getId());
        assertNull(dao.get(back.getId()));
    }

    @Test
    public void cacheManageUpdatesRowsKeyedByApidata() {
        CacheDBManage manage = CacheDBManage.shareManage(RuntimeEnvironment.getApplication());
        Cache c = new Cache();
        c.setApidata("k1");
        c.setResult("first");
        c.setUpdate_time(1);
        // The second insertOrUpdate with the same apidata replaces the result and time instead of
        // adding a row, so one row holding second remains, and an unknown key gives null.
        manage.insertOrUpdate(c);
        c.setResult("second");
        c.setUpdate_time(2);
        manage.insertOrUpdate(c);
        assertEquals("second", manage.find("k1").getResult());
        assertEquals(1, manage.find(null, "apidata=?", new String[] {"k1"}, null, null, null, null).size());
        assertNull(manage.find("other"));
    }
}
