/*
 * Creates and opens the app's local SQLite database, whose tables hold doctor, patient, record,
 * reservation, remark, tag, download, area and message data. getInstance hands out one shared
 * helper. SQLiteOpenHelper calls onCreate the first time the database file is opened and onUpgrade
 * when the stored version is below DATABASE_VERSION. onCreate builds every table, then fills
 * t_area by running statements read from the bundled asset t_area.sql.
 */
package com.tc.dragonwell.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "dragonwell.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers on
	 * devices that already have the database.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * Set on the first getInstance call and then reused, so the Context passed first is the one
	 * the helper keeps.
	 */
	private static DatabaseHelper instance = null;
	/**
	 * Used only to reach the app's assets when importing the area data.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * 获取单实例
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		// The check and the creation run inside a synchronized static method, so two threads
		// racing on the first call still get one instance; later calls ignore their context
		// argument.
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}

		return instance;
	}

	/**
	 * 从SQL文件中导入地区数据到t_area表
	 */
	public void importAreaData(SQLiteDatabase db) {
		// Called from onCreate with the database being created, so the inserts land before any
		// caller sees the t_area table.
		try {
			// The asset is read as text, one statement per line.
			InputStream is = context.getAssets().open("t_area.sql");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String sql = null;
			// readLine strips the line terminator, so each line must hold one complete SQL
			// statement; a statement split across lines would be executed as broken fragments.
			while ((sql = br.readLine()) != null) {
				// Blank lines are skipped, which lets the SQL file contain empty separator lines.
				if (!TextUtils.isEmpty(sql)) {
					db.execSQL(sql);
				}
			}
			// An SQLException or IOException jumps to the empty catch blocks below, so the import
			// stops at the failing line, keeps the rows already inserted, and onCreate carries on.
			br.close();
			is.close();
		} catch (SQLException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Runs only when no database file exists; every statement uses IF NOT EXISTS, so running it
	 * against tables that already exist leaves them unchanged.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 医生:
		String doctorinfosql = "CREATE TABLE IF NOT EXISTS "
				+ "doctorInfo(docId TEXT PRIMARY KEY,"
				+ "docCode TEXT,homeTel TEXT,userQq TEXT,userBirth TEXT,"
				+ "userLogo TEXT,userSex INTEGER,companyAdd TEXT,"
				+ "homeAdd TEXT,userArea TEXT,userMail TEXT,userMobile TEXT,"
				+ "userType INTEGER,userStatus INTEGER,userName TEXT,"
				+ "userNick TEXT,account TEXT,password TEXT,"
				+ "is_default INTEGER," + "post TEXT," + "skillIds TEXT,"
				+ "addTime INTEGER," + "auditStatus INTEGER,"
				+ "lastLogout INTEGER" + ");";
		db.execSQL(doctorinfosql);
		// 病历:
		String medicalrecordsql = "CREATE TABLE IF NOT EXISTS "
				+ "medicalRecord(recordId INTEGER PRIMARY KEY,"
				+ "patientAccount TEXT,numericalOrder TEXT,"
				+ "patientCode TEXT,patientName TEXT,patientPhone TEXT,"
				+ "registerTime INTEGER," + "triageTime INTEGER,"
				+ "updateTime INTEGER,triageTag TEXT," + "docCode TEXT,"
				+ "docName TEXT," + "hospitalCode TEXT,hospitalId INTEGER,"
				+ "treatmentCharge FLOAT," + "medicineCharge FLOAT,"
				+ "callFlag INTEGER," + "firstVistFlag INTEGER,"
				+ "comment INTEGER" + ");";
		db.execSQL(medicalrecordsql);

		// 病人:
		String patientinfoSql = "CREATE TABLE IF NOT EXISTS "
				+ "patientInfo(patientId INTEGER PRIMARY KEY,userId INTEGER,"
				+ "userQq TEXT,userBirth TEXT," + "userLogo TEXT,userSex INTEGER,"
				+ "userArea TEXT,userMail TEXT," + "userMobile TEXT,userType INTEGER,"
				+ "userStatus INTEGER,userName TEXT," + "userNick TEXT,homeTel TEXT,"
				+ "companyAdd TEXT,homeAdd TEXT," + "patientCode TEXT,"
				+ "bloodType TEXT,medicalCard TEXT,"
				+ "healthInsurance_card TEXT,allergicHistory TEXT,"
				+ "patientSource TEXT,pinyin TEXT,firstLetter TEXT,"
				+ "shortPinYin TEXT,patientTagIds TEXT," + "triageTime INTEGER,"
				+ "updateTime INTEGER,localCreateTime INTEGER,"
				+ "remarksynctime INTEGER,status INTEGER," + "remark TEXT);";
		// The remark column is part of the fresh schema as well as of the version 2 upgrade, so
		// new and upgraded installs end up with the same patientInfo columns.
		db.execSQL(patientinfoSql);

		// 病人标签:
		String patienttagsql = "CREATE TABLE IF NOT EXISTS patientTag("
				+ "patientIdTag INTEGER PRIMARY KEY,updateTime INTEGER,"
				+ "createTime INTEGER,patientTagName TEXT,status INTEGER);";
		db.execSQL(patienttagsql);
		// 备注信息
		String remarksql = "CREATE TABLE IF NOT EXISTS remarkInfo("
				+ "resourceId INTEGER PRIMARY KEY,localName TEXT,recordTime INTEGER,"
				+ "time INTEGER,userId INTEGER,apiId TEXT,"
				+ "updateTime INTEGER,createTime INTEGER,resourceName TEXT,"
				+ "resourceUrl TEXT,actionId INTEGER," + "actionType INTEGER);";
		db.execSQL(remarksql);
		// Same columns as remarkInfo plus reserveId, but keyed by its own _id rather than
		// resourceId; reserveId is also one of the two columns the upgrade adds.
		String remarkdraftsql = "CREATE TABLE IF NOT EXISTS remarkInfoDraft("
				+ "_id INTEGER PRIMARY KEY,localName TEXT,recordTime INTEGER,"
				+ "time INTEGER,userId INTEGER,apiId TEXT,"
				+ "updateTime INTEGER,createTime INTEGER,resourceName TEXT,"
				+ "resourceUrl TEXT,actionId INTEGER,actionType INTEGER,"
				+ "reserveId INTEGER " + ");";
		db.execSQL(remarkdraftsql);

		String reserveSql = "CREATE TABLE IF NOT EXISTS reserveInfo("
				+ "applyId INTEGER PRIMARY KEY,applyUserId INTEGER,patientAge INTEGER,"
				+ "appointmentMin TEXT,finished INTEGER,upLoad INTEGER,"
				+ "fillTime INTEGER,applyUserName TEXT,patientCode TEXT,"
				+ "patientName TEXT,hospitalCode TEXT,appointmentStartTime INTEGER,"
				+ "userMobile TEXT,remark TEXT,triageType TEXT,"
				+ "actionResult INTEGER,hasVoice INTEGER,updateTime INTEGER,"
				+ "applyCode TEXT,applyType INTEGER,remarksynctime INTEGER,"
				+ "applyStatus INTEGER);";
		db.execSQL(reserveSql);
		// Keyed by a local reserveId, with applyId as an ordinary column, so several draft rows
		// can carry the same applyId, unlike reserveInfo where applyId is the key.
		String reserverdraftSql = "CREATE TABLE IF NOT EXISTS reserveInfoDraft("
				+ "reserveId INTEGER PRIMARY KEY,applyId INTEGER,applyUserId INTEGER,patientAge INTEGER,"
				+ "appointmentMin TEXT,finished INTEGER,upLoad INTEGER,"
				+ "fillTime INTEGER,applyUserName TEXT,patientCode TEXT,"
				+ "patientName TEXT,hospitalCode TEXT,appointmentStartTime INTEGER,"
				+ "userMobile TEXT,remark TEXT,triageType TEXT,"
				+ "actionResult INTEGER,hasVoice INTEGER,updateTime INTEGER,"
				+ "applyCode TEXT,applyType INTEGER," + "applyStatus INTEGER);";
		db.execSQL(reserverdraftSql);

		// 医生标签
		String skillTagSql = "CREATE TABLE IF NOT EXISTS skillTag("
				+ "tagId INTEGER PRIMARY KEY,tagName TEXT,status INTEGER);";
		db.execSQL(skillTagSql);
		// triageTag

		String triageTagSql = "CREATE TABLE IF NOT EXISTS triageTag("
				+ "itemId INTEGER PRIMARY KEY,itemValue TEXT,status INTEGER);";
		db.execSQL(triageTagSql);
		
		//下载
		String downloadsql = "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY," +
				"thread_id INTEGER,start_pos INTEGER,end_pos INTEGER,compelete_size INTEGER,url TEXT);";
		// Holds start, end and completed positions for each thread_id and url; the column names,
		// including compelete_size, must be used exactly as written here in any query.
		db.execSQL(downloadsql);

		String areaSql = "CREATE TABLE IF NOT EXISTS t_area("
				+ "area_code TEXT PRIMARY KEY," + "area_cname TEXT,"
				+ "area_ename TEXT);";
		db.execSQL(areaSql);
		// Must come after the t_area CREATE statement, because the imported statements write into
		// that table.
		importAreaData(db);

		// msgNewConsult and msgConsult below share an identical column layout, keyed by consultId.
		String newconsultSql = "CREATE TABLE IF NOT EXISTS msgNewConsult("
				+ "consultId INTEGER PRIMARY KEY,userNick TEXT," + "userLogo TEXT,pictureURLs TEXT,"
				+ "topicId INTEGER,topicTitle TEXT," + "consultContent TEXT,consultContentComplement TEXT,"
				+ "userId INTEGER,replyNum INTEGER," + "pictureFlag INTEGER,status INTEGER,"
				+ "isHot INTEGER,concernNum INTEGER," + "hotValue REAL,createTime INTEGER,"
				+ "modifyTime INTEGER,latestModifyTime INTEGER," + "unreadCount INTEGER,localSyncTime INTEGER"
				+ ");";
		db.execSQL(newconsultSql);

		String consultSql = "CREATE TABLE IF NOT EXISTS msgConsult("
				+ "consultId INTEGER PRIMARY KEY,userNick TEXT," + "userLogo TEXT,pictureURLs TEXT,"
				+ "topicId INTEGER,topicTitle TEXT," + "consultContent TEXT,consultContentComplement TEXT,"
				+ "userId INTEGER,replyNum INTEGER," + "pictureFlag INTEGER,status INTEGER,"
				+ "isHot INTEGER,concernNum INTEGER," + "hotValue REAL,createTime INTEGER,"
				+ "modifyTime INTEGER,latestModifyTime INTEGER," + "unreadCount INTEGER,localSyncTime INTEGER"
				+ ");";
		db.execSQL(consultSql);

		// Keyed by userId, so this table keeps at most one row per user; storing a second letter
		// for the same user conflicts with the existing row.
		String personLetterSql = "CREATE TABLE IF NOT EXISTS personLetter("
				+ "userId INTEGER PRIMARY KEY," + "userNick TEXT,userLogo TEXT," + 
				"privateMsgId INTEGER,msgContent TEXT,"
				+ "msgFlag INTEGER,msgStatus INTEGER," + 
				"resourceFlag INTEGER,resourceId INTEGER," + 
				"resourceUrl TEXT," + "createTime INTEGER,modifyTime INTEGER,"
				+ "unreadCount INTEGER,localSyncTime INTEGER" + ");";
		db.execSQL(personLetterSql);
		
		// The key is the triple type, answerId, commentId and does not include consultId, so two
		// rows that differ only in consultId conflict.
		String consultDetailSql = "CREATE TABLE IF NOT EXISTS msgConsultDetail("
			+ "consultId INTEGER," + "fromUserId INTEGER," + "fromUserNick TEXT," + "fromUserLogo TEXT,"
			+ "toUserId INTEGER," + "toUserNick TEXT," + "consultContent TEXT,"
			+ "pictureFlag INTEGER," + "pictureURLs TEXT,"
			+ "commentId INTEGER," + "answerId INTEGER,"
			+ "type INTEGER," + "modifyTime INTEGER," + "PRIMARY KEY (type,answerId,commentId)"
			+ ");";
		db.execSQL(consultDetailSql);

		String personLetterDetailSql = "CREATE TABLE IF NOT EXISTS personLetterDetail("
			+ "privateMsgId INTEGER PRIMARY KEY," + "userId INTEGER,"
			+ "msgSenderId INTEGER," + "msgSenderNick TEXT," + "msgSenderLogo TEXT,"
			+ "msgReceiverId INTEGER," + "msgReceiverNick TEXT,"
			+ "msgReceiverLogo TEXT," + "msgContent TEXT," 
			+ "msgFlag INTEGER," + "msgStatus INTEGER,"
			+ "resourceFlag INTEGER," + "resourceId INTEGER,"
			+ "resourceUrl TEXT," + "createTime INTEGER" + ");";
		db.execSQL(personLetterDetailSql);
	}

	/**
	 * Both ALTER statements run whenever the target version is 2, whatever oldVersion is; a
	 * version-1 database gains the two columns that onCreate already includes for new installs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // 1升2时：将两个表加了两个字段
		if(newVersion==2){
			db.execSQL("ALTER TABLE remarkInfoDraft ADD COLUMN reserveId INTEGER ;");
			db.execSQL("ALTER TABLE patientInfo ADD COLUMN remark TEXT ;");
		}
		
	}
}
