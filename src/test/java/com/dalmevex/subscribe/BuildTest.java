/*
 * Checks the app's wiring under Robolectric: that MyAPP is the running Application, that
 * APPGlobal.setToken writes through to the table DBTool reads, and how JsonTool.parseResult turns
 * a code/msg/data envelope, or a body that is not JSON, into a ResultInfo.
 */
package com.dalmevex.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalmevex.subscribe.db.DBTool;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.MyAPP;
import com.dalmevex.subscribe.net.ResultInfo;
import com.dalmevex.subscribe.parse.JsonTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own Application and database, and JsonTool's envelope. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void tokenIsKeptInTheAppDatabase() {
        assertSame(RuntimeEnvironment.getApplication(), MyAPP.get());
        APPGlobal.setToken("token-1");
        // read back from the appConfigure table, not from APPGlobal's memory
        assertEquals("token-1", DBTool.getAppConfig().getToken());
        // A second token checks that the stored value is overwritten, not merely written once.
        APPGlobal.setToken("token-2");
        assertEquals("token-2", DBTool.getAppConfig().getToken());
        // DBTool.getToken must agree with the config row.
        assertEquals("token-2", DBTool.getToken());
    }

    @Test
    public void parseResultReadsTheEnvelope() {
        ResultInfo ok = JsonTool.parseResult("{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"abc\"}}");
        assertTrue(ok.success());
        assertEquals("abc", JsonTool.parseString(ok.getData(), "token"));

        ResultInfo noMore = JsonTool.parseResult("{\"code\":30001,\"msg\":\"没有更多数据\",\"data\":{}}");
        // Code 30001 maps to CODE_NO_DATA, and its message is kept.
        assertEquals(ResultInfo.CODE_NO_DATA, noMore.getCode());
        assertEquals("没有更多数据", noMore.getMsg());

        ResultInfo broken = JsonTool.parseResult("<html>502 Bad Gateway</html>");
        // A body that is not JSON yields CODE_INVALID rather than an exception, and does not count
        // as a success.
        assertEquals(ResultInfo.CODE_INVALID, broken.getCode());
        assertTrue(!broken.success());
    }
}
