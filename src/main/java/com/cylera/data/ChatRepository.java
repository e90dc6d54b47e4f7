/*
 * Stores chat threads through a content provider that has three tables: chat log rows (one per
 * message), contact rows (one per chat, holding its latest message) and group rows. Every table is
 * keyed by chat name plus appId. saveChat is the write path: it trims messages already stored,
 * bulk-inserts the rest as log rows, then updates or creates the contact row from the last
 * message. The other methods count rows, move unread status 1 to read status 2, or delete a chat's
 * rows by key or by contact row id.
 */
package com.cylera.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cylera.list.DebugLog;
import com.cylera.model.ChatMessage;
import com.cylera.model.ChatThread;

import java.util.ArrayList;
import java.util.HashSet;

public class ChatRepository {

	final static String tag = ChatRepository.class.getSimpleName();

	/**
	 * Order matters here: repeats are removed first, so only new messages reach the logs and the
	 * contact row takes the last remaining message. If thread.isEmpty() is true after trimming,
	 * nothing is written at all.
	 */
	public static void saveChat(Context c, ChatThread thread) {

		thread = dropRepeatedMessages(c, thread);

		if (!thread.isEmpty()) {
			
			insertMessages(c, thread);
			
			if (hasChat(c, thread.getName(), thread.getAppId()))
				updateChat(c, thread);
			else
				insertChat(c, thread);
			
			// Type 1 is a group chat
			if (thread.getType() == 1)
				ColorAssigner.assignColors(c, thread);	
			
		}

	}
	
	// Removes from the thread the messages that are already stored, matching
	// backwards from the newest stored message.
	private static ChatThread dropRepeatedMessages(Context c, ChatThread thread) {
		
		// Rows come newest first, so the cursor's first row is the latest saved message of this
		// chat.
		Cursor logsCursor = c.getContentResolver().query(
				ChatProvider.ChatLogsTable.contentUri,
				null,
				"name=? AND appId=?",
				new String[] {
						thread.getName(),
						String.valueOf(thread.getAppId())
				},
				"_id desc");
		
		if (logsCursor != null) {
			if (logsCursor.moveToFirst()) {
				int msgCol = logsCursor.getColumnIndex("msg");
				int gmnCol = logsCursor.getColumnIndex("group_member_name");
				
				String msgText = logsCursor.getString(msgCol);
				// Rebuilds the newest stored row as a ChatMessage, with its member name for type 1
				// threads, so it can be compared with equals.
				ChatMessage firstMessage = (thread.getType() == 1) ?
						new ChatMessage(msgText, logsCursor.getString(gmnCol))
						: new ChatMessage(msgText);			
				
				ArrayList<ChatMessage> messages = thread.getMessages();
				int firstRepeatIndex = -1;
				
				// Searches from the end for the last occurrence of the newest stored message;
				// anything after that index is new and is kept.
				for (int i = messages.size() - 1; i >= 0; i--) {
					if (messages.get(i).equals(firstMessage)) {
						firstRepeatIndex = i;
						break;
					}						
				}				
					
				if (firstRepeatIndex != -1) {
					int prev = firstRepeatIndex - 1;
					// Walks older stored rows against earlier thread messages while they keep
					// matching. For example, with stored rows C, B, A (newest first) and thread
					// [B, C, D]: C is found at 1, B matches at 0 so prev becomes -1, and
					// subList(0, 2) is cleared, leaving [D].
					while (logsCursor.moveToNext() && prev >= 0) {
						msgText = logsCursor.getString(msgCol);
						ChatMessage prevDb = (thread.getType() == 1) ?
								new ChatMessage(msgText, logsCursor.getString(gmnCol))
								: new ChatMessage(msgText);			
						
						ChatMessage sub = messages.get(prev);
						
						if (sub.equals(prevDb))										
							prev--;
						else 
							break;
					}					
					
					// Clears indexes prev + 1 through firstRepeatIndex inclusive; a mismatch only
					// ends the run, so earlier unmatched messages stay.
					messages.subList(prev + 1, firstRepeatIndex + 1).clear();
					
				}
				
			}
			logsCursor.close();
		}
		
		DebugLog.logDebug(tag, "Message list new size " + thread.getMessages().size()); 
		
		return thread;
	}

	/**
	 * Writes one log row per message in a single bulkInsert, copying the thread's name, type,
	 * status and appId into every row.
	 */
	public static void insertMessages(Context c, ChatThread thread) {

		ArrayList<ChatMessage> msgs = thread.getMessages();
		ContentValues[] messages = new ContentValues[msgs.size()];
		int i = 0;

		for (ChatMessage m : msgs) {
			ContentValues vs = new ContentValues();
			vs.put("msg", m.getText());
			vs.put("name", thread.getName());

			int type = thread.getType();
			vs.put("type", type);
			vs.put("date", m.getDate());
			vs.put("status", thread.getStatus());
			vs.put("appId", thread.getAppId());

			if (type == 1)
				vs.put("group_member_name", m.getGroupMemberName());

			messages[i++] = vs;
		}

		c.getContentResolver().bulkInsert(ChatProvider.ChatLogsTable.contentUri, messages);
	}

	/**
	 * Creates the contact row from the last message; the list must be non-empty or get(size - 1)
	 * throws IndexOutOfBoundsException.
	 */
	public static void insertChat(Context c, ChatThread thread) {

		ContentValues vs = new ContentValues();

		ArrayList<ChatMessage> msgs = thread.getMessages();
		ChatMessage m = msgs.get(msgs.size() - 1);

		vs.put("msg", m.getText());
		vs.put("name", thread.getName());

		int type = thread.getType();
		vs.put("type", type);
		vs.put("date", m.getDate());
		vs.put("status", thread.getStatus());
		vs.put("appId", thread.getAppId());

		if (type == 1)
			vs.put("group_member_name", m.getGroupMemberName());

		c.getContentResolver().insert(ChatProvider.ContactsTable.contentUri, vs);
	}

	/**
	 * Overwrites the latest-message columns of the contact row matching name and appId, leaving
	 * those key columns unchanged. It has the same non-empty precondition as insertChat.
	 */
	public static void updateChat(Context c, ChatThread thread) {

		ContentValues vs = new ContentValues();
		ArrayList<ChatMessage> msgs = thread.getMessages();
		ChatMessage m = msgs.get(msgs.size() - 1);
		int type = thread.getType();

		vs.put("msg", m.getText());
		vs.put("date", m.getDate());
		vs.put("status", thread.getStatus());
		vs.put("type", type);

		if (type == 1)
			vs.put("group_member_name", m.getGroupMemberName());

		c.getContentResolver().update(ChatProvider.ContactsTable.contentUri, vs,
				"name=? AND appId=?",
				new String[] { thread.getName(), String.valueOf(thread.getAppId()) });
	}

	/**
	 * True when at least one contact row matches name and appId; a null cursor counts as absent.
	 */
	public static boolean hasChat(Context c, String name, int appId) {
		boolean exists = false;

		Cursor cursor = c.getContentResolver().query(ChatProvider.ContactsTable.contentUri, null,
				"name=? AND appId=?",
				new String[] { name, String.valueOf(appId) }, null);

		if (cursor != null) {
			exists = cursor.getCount() != 0;
			cursor.close();
		}

		return exists;
	}

	/**
	 * Sets status 1 rows to 2 in both the chat's log rows and its contact row. Returns only the
	 * number of log rows changed, which is 0 when nothing was unread.
	 */
	public static int markChatRead(Context c, String name, int appId) {

		ContentValues values = new ContentValues();
		int messagesUpdateCount = 0;

		ContentValues vs = new ContentValues();
		vs.put("status", 2);

		messagesUpdateCount = c.getContentResolver().update(
				ChatProvider.ChatLogsTable.contentUri,
				vs,
				"name=? AND status=? AND appId=?",
				new String[] { name,
						String.valueOf(1),
						String.valueOf(appId) });

		values.put("status", 2);
		c.getContentResolver().update(
				ChatProvider.ContactsTable.contentUri,
				values,
				"name=? AND status=? AND appId=?",
				new String[] { name,
						String.valueOf(1),
						String.valueOf(appId) });

		return messagesUpdateCount;
	}

	/**
	 * Deletes the log rows, then group rows whose group_name is the chat name, then the contact
	 * row. Returns only the number of contact rows deleted.
	 */
	public static int deleteChat(Context c, String name, int appId) {
		
		// Delete the messages of the chat
		c.getContentResolver().delete(ChatProvider.ChatLogsTable.contentUri,
				"name=? AND appId=?",
				new String[] { name, String.valueOf(appId) });
		
		c.getContentResolver().delete(ChatProvider.GroupsTable.contentUri,
				"group_name=? AND appId=?",
				new String[] { name, String.valueOf(appId) });
		
		// Delete from contact list
		return c.getContentResolver().delete(
				ChatProvider.ContactsTable.contentUri,
				"name=? AND appId=?",
				new String[] {
						name, 
						String.valueOf(appId)
				});
		
	}
	
	public static int deleteChats(Context c, HashSet<Long> ids) {
		// Turns the contact ids into a SQL IN list; for example, {4, 7} becomes "(4, 7)". HashSet
		// order is not fixed, but order does not matter for IN.
		String idsList = "(" + TextUtils.join(", ", ids) + ")";
		
		// Contact rows are read before they are deleted, because their name and appId are the only
		// link to the matching log and group rows.
		Cursor primaryCursor = c.getContentResolver().query(
				ChatProvider.ContactsTable.contentUri, 
				new String[] {
						"name",
						"appId"
				}, 
				"_id IN " + idsList, 
				null, 
				null);
		
		DebugLog.logDebug(tag, "bulkDeleteChats primary cursor size " + (primaryCursor == null ? 0 : primaryCursor.getCount()));
		
		if (primaryCursor != null) {
			if (primaryCursor.moveToFirst()) {				
				int nameIndex = primaryCursor.getColumnIndex("name");
				int appIdIndex = primaryCursor.getColumnIndex("appId");
				
				int chatsDeleteCount = 0;
				int groupsDeleteCount = 0;
				
				// delete from chat logs and groups
				do {
					
					String name = primaryCursor.getString(nameIndex);
					int appId = primaryCursor.getInt(appIdIndex);
					
					int deleteCount = c.getContentResolver().delete(ChatProvider.ChatLogsTable.contentUri,
							"name=? AND appId=?",
							new String[] { name, String.valueOf(appId) });		

					// These totals feed only the debug log below.
					chatsDeleteCount += deleteCount;
					
					deleteCount = c.getContentResolver().delete(
							ChatProvider.GroupsTable.contentUri,
							"group_name=? AND appId=?",
							new String[] { name, String.valueOf(appId) });										
					
					groupsDeleteCount += deleteCount;
							
				} while (primaryCursor.moveToNext());
				
				DebugLog.logDebug(tag, "bulkDeleteChats groupCount " + groupsDeleteCount + " messagesCount " + chatsDeleteCount);				
				
			}
			primaryCursor.close();
		}
		
		
		
		// delete from contact list
		int contactCount = c.getContentResolver()
				.delete(ChatProvider.ContactsTable.contentUri,
						"_id IN " + idsList, null);
				
		DebugLog.logDebug(tag, "bulkDeleteChats contactCount delete " + contactCount);
		
		// The result counts contact rows only, not log or group rows.
		return contactCount;
	}

	public static int countMessagesWithStatus(Context c, String name,
			boolean unread, int appId) {
		int count = 0;
		// Unread maps to status 1 and read to 2, the values that markChatRead moves between.
		String status = String.valueOf(unread ? 1 : 2);

		Cursor countCursor = c.getContentResolver().query(
				ChatProvider.ChatLogsTable.contentUri,
				new String[] { "status" },
				"name=? AND status=? AND appId=?",
				new String[] { name, status, String.valueOf(appId) }, null);

		if (countCursor != null) {
			count = countCursor.getCount();
			countCursor.close();
		}

		return count;
	}

	/**
	 * Returns the type of the first log row with this name, under any appId, or 2 when no row is
	 * found or the cursor is null.
	 */
	public static int getChatType(Context c, String name) {
		int type = 2;

		Cursor cursor = c.getContentResolver().query(ChatProvider.ChatLogsTable.contentUri,
				new String[] { "type" }, "name=?",
				new String[] { name }, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int typeIndex = cursor.getColumnIndex("type");
				type = cursor.getInt(typeIndex);
			}
			cursor.close();
		}

		return type;
	}

	/**
	 * Counts all contact rows, which saveChat keeps at one per name and appId pair.
	 */
	public static int countChats(Context c) {
		int count = 0;

		Cursor cursor = c.getContentResolver().query(ChatProvider.ContactsTable.contentUri, null,
				null, null, null);

		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}

		return count;
	}

}
