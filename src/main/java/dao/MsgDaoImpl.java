/*
 * Stores Msg objects in a SQLite table through one SQLiteOpenHelper per instance. insert and
 * update share the column mapping in values, and every read goes through rawQuery, which maps each
 * row back to a Msg by column name. The table is created on the first open of the database at
 * version 1.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltevan.homehelper.pojo.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息表 t_msg 的读写，idInt 为自增主键，sendTime 为秒
 */
public class MsgDaoImpl {
	private static final String DB_NAME = "homehelper.db";
	private static final String TABLE = "t_msg";

	private final SQLiteOpenHelper helper;

	public MsgDaoImpl(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// With autoincrement, ids of deleted rows are not handed out again.
				db.execSQL("create table " + TABLE + " (idInt integer primary key autoincrement, uid text, msg text, sendType text,"
						+ " msgState integer, orderNo text, sendId text, toId text, toIds text, sendTime integer, state integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 插入一条消息，返回新行的 idInt */
	public long insert(Msg msg) {
		// SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
		return helper.getWritableDatabase().insert(TABLE, null, values(msg));
	}

	/** 按 idInt 更新 */
	public int update(Msg msg) {
		// Returns the number of rows changed: 1 when the id exists, 0 when it does not.
		return helper.getWritableDatabase().update(TABLE, values(msg), "idInt=?", new String[] { String.valueOf(msg.getIdInt()) });
	}

	/** 按 idInt 查找，没有时返回 null */
	public Msg get(int id) {
		// The id is a bound argument, never spliced into the SQL text.
		List<Msg> list = rawQuery("select * from " + TABLE + " where idInt=?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	/** 执行查询，没有结果时返回空列表 */
	public List<Msg> rawQuery(String sql, String[] args) {
		List<Msg> list = new ArrayList<Msg>();
		// The caller's SQL must select every column read below; getColumnIndex gives -1 for a
		// missing one and reading that index fails.
		Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				Msg msg = new Msg();
				msg.setIdInt(c.getInt(c.getColumnIndex("idInt")));
				msg.setUid(c.getString(c.getColumnIndex("uid")));
				msg.setMsg(c.getString(c.getColumnIndex("msg")));
				msg.setSendType(c.getString(c.getColumnIndex("sendType")));
				msg.setMsgState(c.getInt(c.getColumnIndex("msgState")));
				msg.setOrderNo(c.getString(c.getColumnIndex("orderNo")));
				msg.setSendId(c.getString(c.getColumnIndex("sendId")));
				msg.setToId(c.getString(c.getColumnIndex("toId")));
				msg.setToIds(c.getString(c.getColumnIndex("toIds")));
				msg.setSendTime(c.getLong(c.getColumnIndex("sendTime")));
				msg.setState(c.getInt(c.getColumnIndex("state")));
				list.add(msg);
			}
		} finally {
			// Closed in finally so a mapping failure does not leave the cursor open.
			c.close();
		}
		return list;
	}

	private ContentValues values(Msg msg) {
		ContentValues v = new ContentValues();
		// idInt is never written, so update cannot change a row's key and insert lets SQLite
		// number the row.
		v.put("uid", msg.getUid());
		v.put("msg", msg.getMsg());
		v.put("sendType", msg.getSendType());
		v.put("msgState", msg.getMsgState());
		v.put("orderNo", msg.getOrderNo());
		v.put("sendId", msg.getSendId());
		v.put("toId", msg.getToId());
		v.put("toIds", msg.getToIds());
		v.put("sendTime", msg.getSendTime());
		v.put("state", msg.getState());
		return v;
	}
}
