/*
 * Runs the message store against the app database under Robolectric, using the same SQL the chat
 * screen issues. It inserts seven messages for order A1 and one for B2. It then fetches the unread
 * rows, marks one read through get and update, takes the newest page, and pages below an idInt.
 * Each insert is expected to return the new row's id counting from 1, and the paging query relies
 * on that.
 */
package com.beltevan.homehelper.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltevan.homehelper.pojo.Msg;

import dao.MsgDaoImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** t_msg through ChatActivity's own queries. */
@RunWith(RobolectricTestRunner.class)
public class MsgDaoImplTest {

	/**
	 * Every message belongs to uid "7" and its text is "m" plus the send time, so sendTime 103
	 * reads "m103" and rows can be told apart by text.
	 */
	private static Msg msg(String orderNo, long sendTime, int state) {
		Msg m = new Msg();
		m.setUid("7");
		m.setOrderNo(orderNo);
		m.setSendTime(sendTime);
		m.setState(state);
		m.setSendType("3");
		m.setMsg("m" + sendTime);
		return m;
	}

	@Test
	public void chatQueriesPageAndMarkRead() {
		MsgDaoImpl dao = new MsgDaoImpl(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 7; i++) {
			// insert returns 1..7 here, so idInt equals i and sendTime is 100 + i. Only i == 3 is
			// unread (state 1).
			assertEquals(i, dao.insert(msg("A1", 100 + i, i == 3 ? 1 : 0)));
		}
		// B2 is also unread, so a query that ignored orderNo would return two unread rows instead
		// of one.
		dao.insert(msg("B2", 200, 1));

		// unread for the order, then marked read as initData does
		List<Msg> unread = dao.rawQuery("select * from t_msg where  uid=? and state=1 and orderNo=? order by sendTime asc ", new String[] { "7", "A1" });
		assertEquals(1, unread.size());
		// get reloads the whole row by idInt, and update writes the changed state back, so the
		// unread query then finds nothing.
		Msg found = dao.get(unread.get(0).getIdInt());
		assertEquals("m103", found.getMsg());
		found.setState(0);
		dao.update(found);
		assertEquals(0, dao.rawQuery("select * from t_msg where  uid=? and state=1 and orderNo=? order by sendTime asc ", new String[] { "7", "A1" }).size());

		// newest five, and paging below an idInt
		List<Msg> last = dao.rawQuery("select * from t_msg where uid=? and  orderNo=?  order by sendTime desc limit 0,?", new String[] { "7", "A1", "5" });
		assertEquals(5, last.size());
		// The rows are sorted by sendTime descending with a limit of 5, which leaves sendTimes 107
		// down to 103 with 107 first.
		assertEquals(107, last.get(0).getSendTime());
		// idInt < 3 keeps ids 1 and 2, giving sendTimes 102 then 101. The limit value is bound as
		// the string "10".
		List<Msg> older = dao.rawQuery("select * from t_msg where uid=?  and idInt < ? and orderNo=? order by sendTime desc limit 0,?", new String[] { "7", "3", "A1", "10" });
		assertEquals(2, older.size());
		assertEquals(102, older.get(0).getSendTime());
		// A missing id gives null rather than an exception.
		assertNull(dao.get(99));
	}
}
