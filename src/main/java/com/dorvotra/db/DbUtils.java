package com.dorvotra.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Provides a utility to the database data management.
 */
public class DbUtils {

	/**
	 * This is the primary key constraint.
	 */
	public static String COL_PK_ID = "_id";

	/**
	 * The different tables in use.
	 */
	public static String TBL_REGISTERED_CARS = "REGISTERED_CARS";
	public static String TBL_REGISTERED_APPOINTMENTS = "REGISTERED_APPOINTMENTS";
	public static String TBL_APPOINTMENT_SERVICE = "APPOINTMENT_SERVICE";

	public static String COL_REG_CARS_YEAR = "Year";
	public static String COL_REG_CARS_MODEL = "Model";
	public static String COL_REG_CARS_NAME = "Name";
	public static String COL_REG_CARS_COLOR = "Color";
	public static String COL_REG_CARS_LICENSE_PLATE = "License_Plate";
	public static String COL_REG_CARS_VIN = "Vin";
	public static String COL_REG_CARS_MILEAGE = "Mileage";
	public static String COL_REG_CARS_CUST_NO = "Cust_No";
	public static String COL_REG_CARS_NOTIF = "Notification_Flag";
	public static String COL_REG_CARS_IMG1 = "img1";
	
	public static String TBL_ACCOUNT = "ACCOUNT";
	public static String COL_ACC_EMAILID = "EmailId";
	public static String COL_ACC_PASSWORD = "Password";
	
	
	public static String COUPON_USAGE_COUNT = "Coupon_Usage_Count";
	public static String COUPON_ID = "Coupon_Id";
	public static String COUPON_ACOUNT_ID = "Coupon_Acount_Id";
	public static String COUPON_PARENT_ACOUNT_ID = "Coupon_Parent_Account_Id";
	public static String COUPON_EXPIRATION_DATE = "Coupon_Expiration_Date";
	public static String TBL_COUPON_USAGE = "COUPON_USAGE";
	
	public static String COL_REG_CARS_LICENSE_PLATE_NUMBER = "licensePlateNumber";
	public static String COL_REG_CARS_LICENSE_PLATE_STATE = "licensePlateState";
	public static String COL_REG_CARS_MODEL_ID = "ModelId";
	public static String COL_REG_APPTS_VEHICLE_ID = "vehicleId";
	public static String COL_REG_APPTS_APPOINTMENT_TIME = "appointmentTime";
	public static String COL_REG_APPTS_SERVICE_ADVISOR_ID = "serviceAdvisorId";
	public static String COL_REG_APPTS_SERVICE_ADVISOR_NAME = "serviceAdvisorName";
	public static String COL_REG_APPTS_TRANSPORTATION_OPTION_ID = "transportationOptionId";
	public static String COL_REG_APPTS_TRANSPORTATION_OPTION_NAME = "transportationOptionName";
	public static String COL_REG_APPTS_APPT_ID = "apptId";
	public static String COL_REG_APPTS_SERVICE_ID = "serviceId";
	public static String COL_REG_APPTS_SERVICE_NAME = "serviceName";

	/**
	 * Creates the data in database in beginning.
	 * 
	 * @param database
	 */
	public static void createDataInDatabase(SQLiteDatabase database) {

		// IF NOT EXISTS lets this run again on an existing database without failing. Only
		// COUPON_USAGE is created here, with every data column as VARCHAR.
		StringBuffer sbCouponUsage = new StringBuffer();
		sbCouponUsage.append("CREATE TABLE IF NOT EXISTS ");
		sbCouponUsage.append(DbUtils.TBL_COUPON_USAGE);
		sbCouponUsage.append("(");
		sbCouponUsage.append("_id integer primary key autoincrement, ");
		sbCouponUsage.append(COUPON_USAGE_COUNT).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_ID).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_ACOUNT_ID).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_PARENT_ACOUNT_ID).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_EXPIRATION_DATE).append(" VARCHAR ");
		sbCouponUsage.append(");");
		
		// Any SQL error is printed and swallowed, so callers get no signal that the table was not
		// created.
		try {
			database.execSQL(sbCouponUsage.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Returns the cursor of selected data
	 * 
	 * @param database
	 * @param selectQuery
	 * @param selectionArgs
	 * @return
	 */
	public static Cursor getRawData(SQLiteDatabase database, String selectQuery,
			String[] selectionArgs) {
		return database.rawQuery(selectQuery, selectionArgs);
	}

	/**
	 * Returns the cursor of selected data
	 * 
	 * @param database
	 * @param tableName
	 * @param tableColumns
	 * @return
	 */
	public static Cursor getData(SQLiteDatabase database, String tableName,
			String[] tableColumns) {
		return getData(database, tableName, tableColumns, null);
	}

	/**
	 * Returns the cursor of selected data
	 * 
	 * @param context
	 * @param tableName
	 * @param tableColumns
	 * @return
	 */
	public static Cursor getData(Context context, String tableName,
			String[] tableColumns) {
		return getData(context, tableName, tableColumns, null);
	}

	/**
	 * Returns the cursor of selected data
	 * 
	 * @param database
	 * @param tableName
	 * @param tableColumns
	 * @param whereClause
	 * @return
	 */
	public static Cursor getData(SQLiteDatabase database, String tableName,
			String[] tableColumns, String whereClause) {
		// Selection args are always null, so whereClause must already hold literal values, not '?'
		// placeholders.
		return database.query(tableName, tableColumns, whereClause, null, null,
				null, null);
	}

	/**
	 * Returns the cursor of selected data
	 * 
	 * @param context
	 * @param tableName
	 * @param tableColumns
	 * @param whereClause
	 * @return
	 */
	public static Cursor getData(Context context, String tableName,
			String[] tableColumns, String whereClause) {
		// Runs against the shared database that DataBaseHelper opened.
		return DataBaseHelper.getMyDataBase().query(tableName,
				tableColumns, whereClause, null, null, null, null);
	}

	/**
	 * Returns the cursor of selected distint data
	 * 
	 * @param distinct
	 * @param database
	 * @param tableName
	 * @param tableColumns
	 * @return
	 */
	public static Cursor getData(boolean distinct, SQLiteDatabase database,
			String tableName, String[] tableColumns) {
		return database.query(distinct, tableName, tableColumns, null, null,
				null, null, null, null);
	}

	/**
	 * Returns the cursor of selected distint data
	 * 
	 * @param distinct
	 * @param database
	 * @param tableName
	 * @param tableColumns
	 * @param whereClause
	 * @return
	 */
	public static Cursor getData(boolean distinct, SQLiteDatabase database,
			String tableName, String[] tableColumns, String whereClause) {
		return database.query(distinct, tableName, tableColumns, whereClause,
				null, null, null, null, null);
	}

	/**
	 * 
	 * Inserts an entry in database, taking the values of the given columns from the map.
	 * 
	 * @param ctx
	 * @param tablename
	 * @param columns
	 * @param hmap
	 */
	public static void insertInDb(Context ctx, String tablename, String[] columns, HashMap hmap) {
		// Null or empty columns does nothing. The do-while loops below rely on this guard, because
		// they always run at least once.
		if(null!=columns && columns.length>0) {
			StringBuffer sbSql = new StringBuffer();
			int i=0;
			sbSql.append("INSERT INTO ");
			sbSql.append(tablename);
			sbSql.append(" (");
			do {
				if(i>0) {
					sbSql.append(", ");
				}
				sbSql.append(columns[i]);
				i++;
				
			} while(i<columns.length);

			sbSql.append(") VALUES (");
			
			i=0;
			do {
				if(i>0) {
					sbSql.append(", ");
				}
				// Values are appended as-is, so each must already be an SQL literal (for example
				// from getStringForDb). A column with no map entry appends the text null, which
				// SQL reads as NULL.
				sbSql.append(hmap.get(columns[i]));
				i++;
				
			} while(i<columns.length);

			sbSql.append("); ");
			DataBaseHelper.getMyDataBase().execSQL(sbSql.toString());
		}
	}
	
	/**
	 * Inserts data in Db.
	 * @param ctx
	 * @param tablename
	 * @param hmap
	 */
	public static void insertInDb(Context ctx, String tablename, HashMap hmap) {
		// A null or empty map does nothing.
		if(null!=hmap && hmap.size()>0) {
			StringBuffer sbSql = new StringBuffer();
			StringBuffer sbCol = new StringBuffer();
			StringBuffer sbVal = new StringBuffer();
			sbSql.append("INSERT INTO ");
			sbSql.append(tablename); sbCol.append(" ( "); sbVal.append(" ( ");
			Set set = hmap.keySet();
			// Each key and its value are appended in the same pass, so columns and values stay
			// paired even though HashMap order is unspecified. For example, {Name='A', Year=2010}
			// may give "INSERT INTO T ( Name, Year ) VALUES ( 'A', 2010 ) ;".
			for(Iterator iter = set.iterator(); iter.hasNext();)
			{
				Object key= iter.next();
				sbCol.append(key);
				sbVal.append(hmap.get(key));
				if(iter.hasNext()){
					sbCol.append(", ");
					sbVal.append(", ");
				}
			}
			sbCol.append(" ) "); sbVal.append(" ) ");
			sbSql.append(sbCol.toString());
			sbSql.append(" VALUES ");
			sbSql.append(sbVal.toString());
			sbSql.append("; ");
			DataBaseHelper.getMyDataBase().execSQL(sbSql.toString());
		}
	}
	
	
	/**
	 * sqlString takes the place of the table name. The statement runs on the given database rather
	 * than the shared one, and a constraint violation such as a duplicate _id reaches the caller
	 * as SQLiteConstraintException.
	 */
	public static void insertInDb(SQLiteDatabase database, Context ctx, String sqlString, HashMap hmap)
	throws SQLiteConstraintException {
		if(null!=hmap && hmap.size()>0) {
			StringBuffer sbSql = new StringBuffer();
			StringBuffer sbCol = new StringBuffer();
			StringBuffer sbVal = new StringBuffer();
			sbSql.append("INSERT INTO ");
			sbSql.append(sqlString); sbCol.append(" ( "); sbVal.append(" ( ");
			Set set = hmap.keySet();
			for(Iterator iter = set.iterator(); iter.hasNext();)
			{
				Object key= iter.next();
				sbCol.append(key);
				sbVal.append(hmap.get(key));
				if(iter.hasNext()){
					sbCol.append(", ");
					sbVal.append(", ");
				}
			}
			sbCol.append(" ) "); sbVal.append(" ) ");
			sbSql.append(sbCol.toString());
			sbSql.append(" VALUES ");
			sbSql.append(sbVal.toString());
			sbSql.append("; ");
			database.execSQL(sbSql.toString());
		}
		
	}
	/**
	 * 
	 * Updates entries in database.
	 * 
	 * @param ctx
	 * @param tablename
	 * @param hmap
	 * @param where
	 */
	public static void updateInDb(Context ctx, String tablename, HashMap hmap, String where) {
		
		if(null!=hmap && hmap.size()>0) {
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("UPDATE ");
			sbSql.append(tablename);
			sbSql.append(" set ");
			Set set = hmap.keySet();
			for(Iterator iter = set.iterator(); iter.hasNext();)
			{
				Object key = iter.next();
				// Values are written raw after "=", so strings must already be quoted.
				sbSql.append(key).append(" = ");
				Object o = hmap.get(key);
				sbSql.append(o);
				if(iter.hasNext()){
					sbSql.append(", ");
				}
			}
			// With a null or empty where, every row in the table is updated.
			if(null!=where && !"".equals(where))
				sbSql.append(" where ").append(where);
			sbSql.append(" ; ");
			DataBaseHelper.getMyDataBase().execSQL(sbSql.toString());
		}
		
	}
	
	/**
	 * Deletes an entry in Db.
	 * @param ctx
	 * @param tablename
	 * @param where
	 */
	public static void deleteInDb(Context ctx, String tablename, String where) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("DELETE FROM ");
		sbSql.append(tablename);
		// The where clause is always emitted, so callers must supply a condition.
		sbSql.append(" where ");
		sbSql.append(where);
		sbSql.append(" ; ");
		DataBaseHelper.getMyDataBase().execSQL(sbSql.toString());
	}
	
	/**
	 * Deletes an entry in Db.
	 * @param database
	 * @param ctx
	 * @param tablename
	 * @param where
	 */
	public static void deleteInDb(SQLiteDatabase database, Context ctx, String tablename, String where) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("DELETE FROM ");
		sbSql.append(tablename);
		sbSql.append(" where ");
		sbSql.append(where);
		sbSql.append(" ; ");
		database.execSQL(sbSql.toString());
	}
	
	/**
	 * Returns a quoted string literal to be inserted in Db; embedded quotes are doubled.
	 * @param inStr
	 * @return
	 */
	public static String getStringForDb(String inStr) {
		StringBuffer sb = new StringBuffer();
		// Single quotes are doubled so the value stays one literal. For example, O'Brien becomes
		// 'O''Brien'.
		// A null string gives the SQL NULL, unquoted.
		sb.append(inStr == null ? "null" : "'" + inStr.replace("'", "''") + "'");
		return sb.toString();
	}
	
	/**
	 * Returns a string to be inserted in Db.
	 * @param inInt
	 * @return
	 */
	public static String getIntegerAsStringForDb(int inInt) {
		// For example, 42 becomes "42"; negative numbers keep their sign.
		return (""+inInt);
	}
	
	/**
	 * Returns a string representation of a boolean.
	 * @param inBoolean
	 * @return
	 */
	public static String getBooleanAsStringForDb(Boolean inBoolean) {
		// Null and FALSE both map to "0"; only TRUE gives "1".
		if(null==inBoolean)
			return "0";
		else if(Boolean.TRUE.equals(inBoolean))
			return "1";
		else
			return "0";
	}
}
