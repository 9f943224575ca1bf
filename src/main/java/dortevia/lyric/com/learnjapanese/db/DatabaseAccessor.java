/*
 * Static data-access layer over the SQLite database opened through DataBaseHelper, with the helper
 * and its read and write handles held in static fields that every method shares. initDB must run
 * before any query; until then each query hits a null helper, catches the exception and returns
 * its empty default. Queries build SQL text, walk a Cursor by column position, and map rows into
 * JapaneseItem lists or single values. On failure each query logs or prints the exception and
 * returns what it had gathered so far: a partial or empty list, 0 or "". closeDB releases the
 * handles and resets the fields so a later initDB can reopen them.
 */
package dortevia.lyric.com.learnjapanese.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;

public class DatabaseAccessor {
	public static DataBaseHelper myDbHelper = null;
	public static SQLiteDatabase rdb = null,wdb = null;
	/**
	 * Synchronized and guarded by the null check, so only the first call opens the database; later
	 * calls from other activities reuse the same static handles.
	 */
	public static final synchronized void initDB(Context context) throws Exception {
		if (myDbHelper == null) {
			myDbHelper = new DataBaseHelper(context);
			myDbHelper.openDataBase();
			rdb = myDbHelper.getReadableDatabase();
			wdb = myDbHelper.getWritableDatabase();
		}
	}
	
	/**
	 * Nulling all three fields after closing is what lets the next initDB build a fresh helper
	 * instead of keeping closed handles.
	 */
	public static final synchronized void closeDB() {
		if(myDbHelper != null){
			myDbHelper.close();
			rdb.close();
			wdb.close();
			myDbHelper = null;
			rdb = null;
			wdb = null;
		}
	}

	/**
	 * Reads at most 20 category rows and maps column 0 to the id, column 1 to the name and column
	 * 4 to the menu picture name, using the three-argument JapaneseItem constructor.
	 */
	public static ArrayList<JapaneseItem> getCategory(){

		ArrayList<JapaneseItem> itemList = new ArrayList<>();
		Cursor c = null;
		try {


			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			c = db.rawQuery("SELECT * FROM category" + " LIMIT " + 20, null);

			if (c != null) {

				while (c.moveToNext()) {
					int id = c.getInt(0);
					String cName =  c.getString(1);
					String menuPicName=  c.getString(4);



					itemList.add(new JapaneseItem(id,cName,menuPicName));


				}

				c.close();

			}
		} catch (Exception e) {
			Log.e("appdb e ", e.getMessage());
			e.printStackTrace();
		}

		return itemList;
	}

	public static ArrayList<JapaneseItem> getCategoryItem(String name){

		ArrayList<JapaneseItem> itemList = new ArrayList<>();
		Cursor c = null;
		try {


			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			// name is pasted in as the raw value of category_id, so it must be numeric text: "3"
			// gives WHERE category_id=3.
			c = db.rawQuery("SELECT _id,english,pinyin,japanese,favorite,voice FROM phrase WHERE category_id="+name, null);

			if (c != null) {

				while (c.moveToNext()) {
					int id = c.getInt(0);
					String english =  c.getString(1); //english
					String pinying=  c.getString(2);
					String japanese=  c.getString(3);
					int favorite=  c.getInt(4);
					String voice=  c.getString(5);

					// The constructor takes voice before favorite, unlike the SELECT order, so the
					// arguments are reordered here.
					itemList.add(new JapaneseItem(id,english,pinying,japanese,voice,favorite));


				}

				c.close();

			}else{
				Log.e("appdb", "null");

			}
		} catch (Exception e) {
			Log.e("appdb e ", e.getMessage());
			e.printStackTrace();
		}

		return itemList;
	}

	/**
	 * Same column mapping as getCategoryItem, limited to rows whose favorite flag is 1.
	 */
	public static ArrayList<JapaneseItem> getBookmarkItem(){

		ArrayList<JapaneseItem> itemList = new ArrayList<>();
		Cursor c = null;
		try {


			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			c = db.rawQuery("SELECT _id,english,pinyin,japanese,favorite,voice FROM phrase WHERE favorite=1", null);

			if (c != null) {

				while (c.moveToNext()) {
					int id = c.getInt(0);
					String english =  c.getString(1);
					String pinying=  c.getString(2);
					String japanese=  c.getString(3);
					int favorite=  c.getInt(4);
					String voice=  c.getString(5);

					itemList.add(new JapaneseItem(id,english,pinying,japanese,voice,favorite));


				}

				c.close();

			}else{
				Log.e("appdb", "null");

			}
		} catch (Exception e) {
			Log.e("appdb e ", e.getMessage());
			e.printStackTrace();
		}

		return itemList;
	}

	/**
	 * Returns every phrase row with the same mapping and logs each English text as it goes.
	 */
	public static ArrayList<JapaneseItem> getAllItem(){

		ArrayList<JapaneseItem> itemList = new ArrayList<>();
		Cursor c = null;
		try {


			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			c = db.rawQuery("SELECT _id,english,pinyin,japanese,favorite,voice FROM phrase ", null);

			if (c != null) {

				while (c.moveToNext()) {
					int id = c.getInt(0);
					String english =  c.getString(1);
					String pinying=  c.getString(2);
					String japanese=  c.getString(3);
					int favorite=  c.getInt(4);
					String voice=  c.getString(5);

					itemList.add(new JapaneseItem(id,english,pinying,japanese,voice,favorite));

					Log.e("appdb",""+ english);

				}

				c.close();

			}else{
				Log.e("appdb", "null");

			}
		} catch (Exception e) {
			Log.e("appdb e ", e.getMessage());
			e.printStackTrace();
		}

		return itemList;
	}

	/**
	 * Builds three-argument items from the food table through SELECT *, so the column positions
	 * depend on that table's declared layout.
	 */
	public static ArrayList<JapaneseItem> getAllFood(){

		ArrayList<JapaneseItem> itemList = new ArrayList<>();
		Cursor c = null;
		try {


			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			c = db.rawQuery("SELECT * FROM food ", null);

			if (c != null) {

				while (c.moveToNext()) {
					int id = c.getInt(0);
					String english =  c.getString(1);
					String image=  c.getString(1);

					itemList.add(new JapaneseItem(id,english,image));


				}

				c.close();

			}else{
				Log.e("appdb", "null");

			}
		} catch (Exception e) {
			Log.e("appdb e ", e.getMessage());
			e.printStackTrace();
		}

		return itemList;
	}

	/**
	 * Goes through the stored wdb handle, not the helper, so it works only after initDB; id "5"
	 * yields the clause "_id = 5".
	 */
	public static void updateBookMark(String id,int favorite){

		try {
			ContentValues values = new ContentValues();

			values.put("favorite",favorite);

			wdb.update("phrase", values, "_id ="+" "+id,null);
			Log.e("appdb","Bookmark id "+id);
		} catch (Exception e) {

			Log.e("appdb","exception+ "+e.getMessage());
			e.printStackTrace();

		}

	}

	/**
	 * Returns the smallest _id in the category. It returns 0 when the category has no rows or the
	 * query fails, because the loop never assigns.
	 */
	public static int getMinId(String categoryId){

		int minId  = 0;
		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT _id FROM phrase\n" +
							"WHERE category_id="+categoryId+"\n" +
							"ORDER BY _id ASC\n" +
							"LIMIT 1"
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					minId = cursor.getInt(0);


				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return minId;


	}


	/**
	 * Returns column 3 of the phrase row with this _id, or "" if no row matches. Because it uses
	 * SELECT *, the index follows the table's declared column order.
	 */
	public static String getQuizOption(int optionId){

		String quizOption = "";
		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT * FROM phrase\n" +
							"WHERE _id="+optionId
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					quizOption = cursor.getString(3);


				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return quizOption;


	}

	/**
	 * Same lookup as getQuizOption but returns column 4 of the row, or "" when nothing matches.
	 */
	public static String getQuizOptionHard(int optionId){

		String quizOption = "";
		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT * FROM phrase\n" +
							"WHERE _id="+optionId
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					quizOption = cursor.getString(4);


				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return quizOption;


	}

	/**
	 * Same lookup, returning column 2, which is the same column getQuizQuestion reads.
	 */
	public static String getQuizOptionForSound(int optionId){

		String quizOption = "";
		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT * FROM phrase\n" +
							"WHERE _id="+optionId
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					quizOption = cursor.getString(2);



				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return quizOption;


	}

	/**
	 * Returns column 2 of the matching phrase row, or "" when the id has no row.
	 */
	public static String getQuizQuestion(int questionId){

		String quizQuestion = "";
		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT * FROM phrase\n" +
							"WHERE _id="+questionId
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					quizQuestion = cursor.getString(2);


				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return quizQuestion;

	}

	/**
	 * Returns column 6 of the matching row, or "" when the id has no row.
	 */
	public static String getQuizQuestionSound(int questionId){

		String quizQuestion = "";
		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT * FROM phrase\n" +
							"WHERE _id="+questionId
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					quizQuestion = cursor.getString(6);



				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return quizQuestion;

	}

	/**
	 * Mirror of getMinId with DESC ordering; it likewise returns 0 for an empty category.
	 */
	public static int getMaxId(String categoryId){

		int maxId = 0;

		Cursor cursor = null;

		try{

			SQLiteDatabase db = myDbHelper.getReadableDatabase();

			cursor = db.rawQuery(
					"SELECT _id FROM phrase\n" +
							"WHERE category_id="+categoryId+"\n" +
							"ORDER BY _id DESC \n" +
							"LIMIT 1"
					, null);


			if (cursor != null) {

				while (cursor.moveToNext()){

					maxId = cursor.getInt(0);


				}

				cursor.close();

			}


		}catch (Exception e){

			e.printStackTrace();

		}

		return maxId;


	}

}
