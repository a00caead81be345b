/*
 * Runs the app's catalog lookups and favorite-list changes against the one database handle
 * returned by DataBaseHelper.getMyDataBase(). Most methods follow the same steps: build SQL text,
 * bind the user's choices as ? arguments (the literal "All" means no filter), read the cursor from
 * its first row until it is past the last row, and close it. Rows from the wheels and tires tables
 * share one mapper, getWheelsTiresVO, which also runs a brand lookup for each row. The vehicle
 * search turns make, model and year into bolt patterns, then runs the bolt-pattern wheel query for
 * each pattern and removes repeats by model_id. getPageData_Wheels slices a list that has already
 * been loaded, and every method is static with no cached state.
 */
package com.dorvotra.util;

import android.content.Context;
import android.database.Cursor;

import com.dorvotra.activity.MyArrayList;
import com.dorvotra.db.DataBaseHelper;
import com.dorvotra.db.DbUtils;
import com.dorvotra.vo.BoltPatternVO;
import com.dorvotra.vo.BrandInfoVO;
import com.dorvotra.vo.WheelsTiresVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each call re-runs its queries; nothing read from the database is kept between calls.
 */
public class DataRetrievalUtility
{
	private static int imageNumber = 1;

	// bolt pattern queries
	public static ArrayList<BoltPatternVO> getBoltPatterns()
	{
		ArrayList<BoltPatternVO> boltPatterns = new ArrayList<BoltPatternVO>();
		String tableName = "wt_bolt_pattern";
		String[] columnsToReturn =
		{ "bolt_pattern_id", "bolt_pattern" };

		// No sort is requested, so patterns arrive in database order. Column 0 is read as an int
		// id and column 1 as the pattern text, matching the order of columnsToReturn.
		Cursor c = DbUtils.getData(DataBaseHelper.getMyDataBase(), tableName, columnsToReturn);

		// On an empty result moveToFirst leaves the cursor past the last row, so the loop body is
		// skipped and an empty list is returned. Every cursor loop below relies on the same
		// behaviour.
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			BoltPatternVO boltPattern = new BoltPatternVO();
			boltPattern.setBoltPatternId(c.getInt(0));
			boltPattern.setBoltPattern(c.getString(1));
			boltPatterns.add(boltPattern);

			c.moveToNext();
		}
		c.close();

		return boltPatterns;
	}

	// vehicle make queries
	public static ArrayList<String> getVehicleMakes()
	{
		ArrayList<String> vehicleMakes = new ArrayList<String>();
		String tableName = "wt_vehicle_data";
		String[] columnsToReturn =
		{ "make" };

		Cursor c = DbUtils.getData(true, DataBaseHelper.getMyDataBase(), tableName, columnsToReturn);

		c.moveToFirst();
		while (!c.isAfterLast())
		{
			vehicleMakes.add(c.getString(0)); // column starts with 0
			c.moveToNext();
		}
		c.close();

		return vehicleMakes;
	}

	// get brand details for brand
	public static BrandInfoVO getBrandDetailsForBrand(String brand)
	{

		StringBuffer sb = new StringBuffer();
		sb.append("Select wt_brand.brand_id");
		sb.append(",wt_brand.company_name");
		sb.append(",wt_brand.brand_name");
		sb.append(",wt_brand.type");
		sb.append(",wt_brand.url");
		sb.append(", wt_brand.phone");
		sb.append(",wt_brand.image_id");
		sb.append(", wt_brand.image_url");
		sb.append(" From wt_brand ");

		// The brand name is bound as a parameter. When several rows share it, ORDER BY 3,4
		// (brand_name, then type) decides which row wins, because only the first row is mapped.
		sb.append("Where wt_brand.brand_name = ? ");

		sb.append("ORDER BY 3,4;");

		String[] attrSet =
		{ brand };

		BrandInfoVO brandInfoVO = null;

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);
		int length = c.getCount();

		// With no matching brand the method returns null, so a WheelsTiresVO built by
		// getWheelsTiresVO can carry a null brand.
		if (length != 0)
		{
			c.moveToFirst();

			brandInfoVO = getBrandInfoVO(c);
		}
		c.close();

		return brandInfoVO;
	}

	// vehicle model queries
	public static ArrayList<String> getVehicleModelsByMake(String make)
	{
		ArrayList<String> vehicleModels = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();

		String[] attrSet = null;
		// make must not be null. "All" lists every distinct model sorted by make and then model;
		// any other value is bound to make=?, so "Ford" returns only Ford models sorted by model.
		if (make.equals("All"))
		{
			sb.append("select distinct model from wt_vehicle_data order by make,model;");
		}
		else
		{
			sb.append("select distinct model from wt_vehicle_data where make=? order by model;");
			attrSet = new String[1];
			attrSet[0] = make;
		}

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		while (!c.isAfterLast())
		{
			vehicleModels.add(c.getString(0));
			c.moveToNext();
		}
		c.close();

		return vehicleModels;
	}

	// vehicle model year range
	public static ArrayList<String> getVehicleYearRangeByMakeAndModel(String make, String model)
	{

		ArrayList<String> vehicleYearRange = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();

		String[] attrSet = null;
		sb.append("select distinct year_range from wt_vehicle_data");

		// Four cases follow. Both "All" gives no WHERE and no arguments. ("Ford", "All") binds
		// {make}. ("All", "Focus") binds {model}. ("Ford", "Focus") rebuilds attrSet as {make,
		// model} to match the two placeholders in that order.
		if (!make.equals("All"))
		{

			sb.append(" Where wt_vehicle_data.make = ?");
			attrSet = new String[1];
			attrSet[0] = make;

			if (!model.equals("All"))
			{
				sb.append(" AND wt_vehicle_data.model = ?");
				attrSet = new String[2];
				attrSet[0] = make;
				attrSet[1] = model;
			}
		}
		else
		{
			if (!model.equals("All"))
			{
				sb.append(" Where wt_vehicle_data.model = ?");
				attrSet = new String[1];
				attrSet[0] = model;
			}
		}

		// No ORDER BY is added, so year ranges come back in whatever order the database yields.
		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		while (!c.isAfterLast())
		{
			vehicleYearRange.add(c.getString(0));
			c.moveToNext();
		}
		c.close();

		return vehicleYearRange;
	}

	// tires query
	public static MyArrayList<WheelsTiresVO> getTiresForBrandTypeSize(String brand, String type, String size)
	{
		MyArrayList<WheelsTiresVO> returnWheels = new MyArrayList<WheelsTiresVO>();

		boolean isBrandFilterApplied = false;
		boolean isTypeFilterApplied = false;
		boolean isSizeFilterApplied = false;

		int filterCount = 0;

		StringBuffer sb = new StringBuffer();
		sb.append("Select wt_tires.width_span");
		sb.append(", wt_tires.brand_id, wt_tires.brand_name");
		sb.append(", wt_tires.segment");
		sb.append(", wt_tires.model_name, wt_tires.model_id");
		sb.append(", wt_tires.sizes, wt_tires.height_profile, wt_tires.directional, wt_tires.applications, wt_tires.description");
		sb.append(", wt_tires.image_id, wt_tires.image_url");
		sb.append(",wt_tires.image_name");
		sb.append(" From wt_tires ");

		// The clause starts as a bare "Where". Each filter checks whether the text still ends with
		// those five characters to decide between a leading space and " AND ", so the first active
		// filter never gets a stray AND.
		sb.append("Where");

		if (!brand.equals("All"))
		{

			// For example, brand "All", type "Passenger" and size "17" produce "Where
			// wt_tires.segment = ? AND (wt_tires.sizes like ?)".
			if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
			{
				sb.append(" wt_tires.brand_name = ?");
			}
			else
			{
				sb.append(" AND wt_tires.brand_name = ?");
			}

			isBrandFilterApplied = true;
			filterCount++;

		}
		if (!type.equals("All"))
		{
			if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
			{
				sb.append(" wt_tires.segment = ?");
			}
			else
			{
				sb.append(" AND wt_tires.segment = ?");
			}

			isTypeFilterApplied = true;
			filterCount++;
		}

		if (!size.equals("All"))
		{
			if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
			{
				// sizes holds a comma-separated list. The LIKE argument built below wraps the size
				// in commas, so it matches only where the size sits between two commas in that
				// column.
				sb.append(" (wt_tires.sizes like ?)");
			}
			else
			{
				sb.append(" AND (wt_tires.sizes like ?)");
			}

			isSizeFilterApplied = true;
			filterCount++;
		}

		// without any filter the query is rebuilt without the where clause;
		// otherwise the order by clause is added
		if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
		{
			sb = new StringBuffer();
			sb.append("Select wt_tires.width_span");
			sb.append(", wt_tires.brand_id, wt_tires.brand_name");
			sb.append(", wt_tires.segment");
			sb.append(", wt_tires.model_name, wt_tires.model_id");
			sb.append(", wt_tires.sizes, wt_tires.height_profile, wt_tires.directional, wt_tires.applications, wt_tires.description");
			sb.append(", wt_tires.image_id, wt_tires.image_url");
			sb.append(",wt_tires.image_name");
			sb.append(" From wt_tires ");
			sb.append("ORDER BY 3,4,5;");
		}
		else
		{
			sb.append(" ORDER BY 3,4,5;");
		}

		System.out.println(sb.toString());
		String[] attrSet = null;
		// Arguments must be filled in the same order the placeholders were appended (brand, type,
		// size). The index i packs them with no gaps when some filters are off.
		if (filterCount != 0)
		{
			attrSet = new String[filterCount];

			int i = 0;
			if (isBrandFilterApplied)
			{
				attrSet[i++] = brand;
			}
			if (isTypeFilterApplied)
			{
				attrSet[i++] = type;
			}
			if (isSizeFilterApplied)
			{
				// A size of "17" becomes "%,17,%", which matches ",16,17,18," but not ",117,".
				attrSet[i++] = "%," + size + ",%";
			}
		}

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		int count = c.getCount();
		int i = 0;

		while (!c.isAfterLast())
		{

			// getWheelsTiresVO runs a separate brand query for each tire row while this cursor
			// stays open. Rows arrive sorted by brand_name, segment and model_name (ORDER BY
			// 3,4,5).
			WheelsTiresVO wheel = getWheelsTiresVO(c, "Tires");
			returnWheels.add(wheel);

			c.moveToNext();
			i++;
		}

		c.close();

		return returnWheels;
	}

	public static ArrayList<String> getAllTypesForProductType(String productType, boolean excludeSomeValues)
	{
		ArrayList<String> types = new ArrayList<String>();
		ArrayList<String> types1 = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();

		// optionally leave out the types excluded for on/off road
		if (excludeSomeValues)
		{
			// In SQL, a NULL ExcludeOnOffRoad fails the <> 1 test, so types with no flag value are
			// also left out when excludeSomeValues is true.
			sb.append("Select distinct type_description From wt_type Where model_type = ? AND ExcludeOnOffRoad <> 1;");

		}
		else
		{
			sb.append("Select distinct type_description From wt_type Where model_type = ?;");
		}

		String[] attrSet =
		{ String.valueOf(productType) };

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		int length = c.getCount();
		while (!c.isAfterLast())
		{
			types1.add(c.getString(0));
			c.moveToNext();
		}
		c.close();

		return types1;

	}

	public static ArrayList<String> getAllSizes()
	{
		ArrayList<String> types = new ArrayList<String>();
		ArrayList<String> types1 = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();

		sb.append("select size_display from wt_size;");

		// Passes null as the argument array because the query has no placeholders. Sizes come back
		// unsorted and unfiltered.
		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), null);

		c.moveToFirst();
		int length = c.getCount();
		while (!c.isAfterLast())
		{
			types1.add(c.getString(0));
			c.moveToNext();
		}
		c.close();

		return types1;

	}

	public static ArrayList<String> getAllManufacturersForProductType(String productType)
	{
		ArrayList<String> manufacturers = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		// Returns each brand name once for the given type, sorted by name.
		sb.append("Select distinct wt_brand.brand_name From wt_brand Where wt_brand.type = ? order by 1;");

		String[] attrSet =
		{ productType };

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		int length = c.getCount();
		while (!c.isAfterLast())
		{
			manufacturers.add(c.getString(0));
			c.moveToNext();
		}
		c.close();

		return manufacturers;

	}

	// wheel records for a bolt pattern
	public static MyArrayList<WheelsTiresVO> getWheelListingsPagingByBoltPattern_AfterFilter(Context context, String boltPattern, int excludeOnOff)
	{

		MyArrayList<WheelsTiresVO> returnWheels = new MyArrayList<WheelsTiresVO>();

		StringBuffer sb = new StringBuffer();
		String[] attrSet = null;
		// With "All", no WHERE is built and excludeOnOff is ignored, so every wheel is returned.
		if (!boltPattern.equals("All"))
		{
			if (excludeOnOff == 1)
			{
				sb.append("Select wt_wheels.bolt_patterns");
				sb.append(",wt_wheels.brand_id, wt_wheels.brand_name");
				sb.append(",wt_wheels.segment");
				sb.append(",wt_wheels.model_name, wt_wheels.model_id");
				sb.append(", wt_wheels.sizes, wt_wheels.basic_finishes");
				sb.append(",wt_wheels.custom_finishes");
				sb.append(",wt_wheels.applications, wt_wheels.offset");
				sb.append(",wt_wheels.image_id, wt_wheels.image_url");
				sb.append(", wt_wheels.image_name");
				sb.append(" From wt_wheels ");

				// When excludeOnOff is 1, wheels whose segment is 'On Road' or 'Off Road' are
				// dropped as well.
				sb.append("Where (wt_wheels.bolt_patterns like ?) AND wt_wheels.segment NOT IN('On Road', 'Off Road') ");

				sb.append("ORDER BY 3,5;");
			}
			else
			{
				sb.append("Select wt_wheels.bolt_patterns");
				sb.append(",wt_wheels.brand_id, wt_wheels.brand_name");
				sb.append(",wt_wheels.segment");
				sb.append(",wt_wheels.model_name, wt_wheels.model_id");
				sb.append(", wt_wheels.sizes, wt_wheels.basic_finishes");
				sb.append(",wt_wheels.custom_finishes");
				sb.append(",wt_wheels.applications, wt_wheels.offset");
				sb.append(",wt_wheels.image_id, wt_wheels.image_url");
				sb.append(", wt_wheels.image_name");
				sb.append(" From wt_wheels ");

				sb.append("Where (wt_wheels.bolt_patterns like ?) ");

				sb.append("ORDER BY 3,5;");
			}

			// The pattern is wrapped in commas for LIKE, e.g. "5x120" becomes "%,5x120,%",
			// matching it only as a whole entry in the comma-separated bolt_patterns list.
			attrSet = new String[]
			{ "%," + boltPattern + ",%" };
		}
		else
		// in case bolt pattern is NOT specified...retrieve data for all up
		// front
		{
			sb.append("Select wt_wheels.bolt_patterns");
			sb.append(",wt_wheels.brand_id, wt_wheels.brand_name");
			sb.append(",wt_wheels.segment");
			sb.append(",wt_wheels.model_name, wt_wheels.model_id");
			sb.append(", wt_wheels.sizes, wt_wheels.basic_finishes");
			sb.append(",wt_wheels.custom_finishes");
			sb.append(",wt_wheels.applications, wt_wheels.offset");
			sb.append(",wt_wheels.image_id, wt_wheels.image_url");
			sb.append(",wt_wheels.image_name");
			sb.append(" From wt_wheels ");

			sb.append("ORDER BY 3,5;");

		}

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		int count = c.getCount();
		int i = 0;

		while (!c.isAfterLast())
		{

			// Rows are sorted by brand_name and then model_name (ORDER BY 3,5) before mapping.
			WheelsTiresVO wheel = getWheelsTiresVO(c, "Wheels");
			returnWheels.add(wheel);

			System.out.println(wheel.getBrand_name());

			c.moveToNext();
			i++;
		}

		c.close();

		return returnWheels;
	}

	// paging on wheel records
	public static ArrayList<WheelsTiresVO> getPageData_Wheels(Context context, MyArrayList<WheelsTiresVO> wheels_data, int start, int pageSize)
	{
		MyArrayList<WheelsTiresVO> returnWheels = new MyArrayList<WheelsTiresVO>();

		int len = wheels_data.size();

		int i = start;
		// end is exclusive and the loop also stops at len. Example: 25 items, start 20, pageSize
		// 10 yields indices 20 to 24, that is 5 items, and a start of 25 or more yields an empty
		// list. start must not be negative.
		int end = start + pageSize;
		for (; ((i < (end)) && (i < len)); i++)
		{
			returnWheels.add(wheels_data.get(i));
		}

		return returnWheels;
	}

	public static WheelsTiresVO getWheelsTiresVO(Cursor c, String type)
	{
		WheelsTiresVO wheelsTiresVO = new WheelsTiresVO();

		wheelsTiresVO.setType(type);
		// Wheel and tire queries put different fields at the same positions. Both setters receive
		// the value, and type tells which one applies: 0 is bolt patterns or width span, 7 is
		// basic finishes or height profile, 8 is custom finishes or directional, and 10 is offset
		// or description. Columns 1 and 13 are not read.
		wheelsTiresVO.setBolt_patterns(c.getString(0));
		wheelsTiresVO.setWidth_span(c.getString(0));
		wheelsTiresVO.setBrand_name(c.getString(2));

		// This nested query uses the same database while the caller's cursor is still open. Its
		// result is null when wt_brand has no row with this name.
		BrandInfoVO brand = DataRetrievalUtility.getBrandDetailsForBrand(wheelsTiresVO.getBrand_name());

		wheelsTiresVO.setBrand(brand);

		wheelsTiresVO.setSegment(c.getString(3));
		wheelsTiresVO.setModel_name(c.getString(4));
		wheelsTiresVO.setModel_id(c.getString(5));

		wheelsTiresVO.setSizes(c.getString(6));
		wheelsTiresVO.setBasic_finishes(c.getString(7));
		wheelsTiresVO.setHeight_profile(c.getString(7));
		wheelsTiresVO.setCustom_finishes(c.getString(8));
		wheelsTiresVO.setDirectional(c.getString(8));
		wheelsTiresVO.setApplications(c.getString(9));
		wheelsTiresVO.setOfset(c.getString(10));
		wheelsTiresVO.setDescription(c.getString(10));

		wheelsTiresVO.setImage_id(c.getString(11));
		wheelsTiresVO.setImage_url(c.getString(12));

		return wheelsTiresVO;
	}

	public static BrandInfoVO getBrandInfoVO(Cursor c)
	{
		// The cursor must sit on a row with the eight columns in the order selected by
		// getBrandDetailsForBrand.
		BrandInfoVO brandInfo = new BrandInfoVO();
		brandInfo.setBrand_id(c.getString(0));
		brandInfo.setCompany_name(c.getString(1));
		brandInfo.setBrand_name(c.getString(2));
		brandInfo.setType(c.getString(3));
		brandInfo.setUrl(c.getString(4));
		brandInfo.setPhone(c.getString(5));
		brandInfo.setImage_id(c.getString(6));
		brandInfo.setImage_url(c.getString(7));

		return brandInfo;
	}

	// wheel records for a wheel brand
	public static MyArrayList<WheelsTiresVO> getWheelListingsPagingByWheelBrand_AfterFilter(Context context, String wheelBrand)
	{
		MyArrayList<WheelsTiresVO> returnWheels = new MyArrayList<WheelsTiresVO>();

		StringBuffer sb = new StringBuffer();

		if (!wheelBrand.equals("All"))
		{
			sb.append("Select wt_wheels.bolt_patterns");
			sb.append(",wt_wheels.brand_id, wt_wheels.brand_name");
			sb.append(",wt_wheels.segment");
			sb.append(",wt_wheels.model_name, wt_wheels.model_id");
			sb.append(", wt_wheels.sizes, wt_wheels.basic_finishes");
			sb.append(",wt_wheels.custom_finishes");
			sb.append(",wt_wheels.applications, wt_wheels.offset");
			sb.append(",wt_wheels.image_id, wt_wheels.image_url");
			sb.append(", wt_wheels.image_name");
			sb.append(" From wt_wheels ");

			sb.append("Where (wt_wheels.brand_name = ?) ");
		}
		else
		{
			sb.append("Select wt_wheels.bolt_patterns");
			sb.append(",wt_wheels.brand_id, wt_wheels.brand_name");
			sb.append(",wt_wheels.segment");
			sb.append(",wt_wheels.model_name, wt_wheels.model_id");
			sb.append(", wt_wheels.sizes, wt_wheels.basic_finishes");
			sb.append(",wt_wheels.custom_finishes");
			sb.append(",wt_wheels.applications, wt_wheels.offset");
			sb.append(",wt_wheels.image_id, wt_wheels.image_url");
			sb.append(",wt_wheels.image_name");
			sb.append(" From wt_wheels ");
		}

		sb.append("ORDER BY 3,5;");

		Cursor c = null;
		// This repeats the "All" test from the SQL branch, so a placeholder is bound only when the
		// WHERE clause that holds it was built.
		if (!wheelBrand.equals("All"))
		{
			String[] attrSet =
			{ wheelBrand };
			c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);
		}
		else
		{
			c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), null);
		}

		c.moveToFirst();
		int count = c.getCount();
		int i = 0;

		while (!c.isAfterLast())
		{

			WheelsTiresVO wheel = getWheelsTiresVO(c, "Wheels");
			returnWheels.add(wheel);

			c.moveToNext();
			i++;
		}

		c.close();

		return returnWheels;
	}

	public static MyArrayList<WheelsTiresVO> getWheelListingsPagingByMakeModelYear_AfterFilter(Context context, String make, String model, String year)
	{
		MyArrayList<WheelsTiresVO> returnWheels = new MyArrayList<WheelsTiresVO>();

		boolean isMakeFilterApplied = false;
		boolean isModelFilterApplied = false;
		boolean isYearFilterApplied = false;

		int filterCount = 0;

		StringBuffer sb = new StringBuffer();
		// The first step finds only the distinct bolt pattern and its on/off road flag for the
		// chosen vehicle. Wheels are fetched afterwards, per pattern.
		sb.append("select distinct bolt_pattern,ExcludeOnOff from wt_vehicle_data Where");

		if (!make.equals("All"))
		{

			if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
			{
				sb.append(" wt_vehicle_data.make = ?");
			}
			else
			{
				sb.append(" AND wt_vehicle_data.make = ?");
			}

			isMakeFilterApplied = true;
			filterCount++;

		}
		if (!model.equals("All"))
		{
			if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
			{
				sb.append(" wt_vehicle_data.model = ?");
			}
			else
			{
				sb.append(" AND wt_vehicle_data.model = ?");
			}

			isModelFilterApplied = true;
			filterCount++;
		}

		if (!year.equals("All"))
		{
			if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
			{
				sb.append(" wt_vehicle_data.year_range = ?");
			}
			else
			{
				sb.append(" AND wt_vehicle_data.year_range = ?");
			}

			isYearFilterApplied = true;
			filterCount++;
		}
		// prepare query based on what user has entered
		if (sb.toString().substring(sb.toString().length() - 5).equals("Where"))
		{
			// With all three inputs set to "All", the trailing "Where" is dropped and every bolt
			// pattern and flag pair is read.
			sb = new StringBuffer();
			sb.append("select distinct bolt_pattern,ExcludeOnOff from wt_vehicle_data Order by bolt_pattern, ExcludeOnOff;");
		}
		else
		{
			sb.append(" Order by bolt_pattern, ExcludeOnOff;");
		}

		System.out.println(sb.toString());
		String[] attrSet = null;

		if (filterCount != 0)
		{
			// Arguments are packed in placeholder order: make, model, year.
			attrSet = new String[filterCount];

			int i = 0;
			if (isMakeFilterApplied)
			{
				attrSet[i++] = make;
			}
			if (isModelFilterApplied)
			{
				attrSet[i++] = model;
			}
			if (isYearFilterApplied)
			{
				attrSet[i++] = year;
			}
		}

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);

		c.moveToFirst();
		System.out.println("COUNT = " + c.getCount());

		String boltPattern = "";
		String pBoltPattern = "";
		int excludeOnOff = 0;

		int i = 0;
		// Maps each bolt pattern to the one ExcludeOnOff flag used for its wheel query.
		HashMap<String, Integer> hmRules = new HashMap<String, Integer>();

		while (!c.isAfterLast())
		{

			boltPattern = c.getString(0);
			excludeOnOff = c.getInt(1);

			System.out.println(boltPattern + ", " + excludeOnOff);

			// keep the first rule found for each bolt pattern
			if (i == 0)
			{
				// Rows are sorted by bolt_pattern and then ExcludeOnOff, so equal patterns are
				// adjacent and the first row carries the lowest flag. For example, rows (5x120, 0)
				// and (5x120, 1) keep 0, so that pattern is fetched without the on/off road
				// exclusion.
				hmRules.put(boltPattern, excludeOnOff);
				pBoltPattern = boltPattern;
			}
			else if (!boltPattern.equals(pBoltPattern))
			{
				hmRules.put(boltPattern, excludeOnOff);
				pBoltPattern = boltPattern;
			}
			c.moveToNext();
			i++;
		}

		if (hmRules.size() > 0)
		{
			// get the wheel data for each bolt pattern with its on/off road rule
			Iterator<String> iterator = hmRules.keySet().iterator();

			while (iterator.hasNext())
			{
				// HashMap keys come out in no defined order, so the result is grouped by bolt
				// pattern in that order rather than sorted by brand.
				String boltPatternKey = iterator.next();
				ArrayList<WheelsTiresVO> items = DataRetrievalUtility.getWheelListingsPagingByBoltPattern_AfterFilter(context,
						boltPatternKey, hmRules.get(boltPatternKey));

				for (WheelsTiresVO item : items)
				{
					// A wheel that fits several matched bolt patterns appears under each of them.
					// Only the first copy, judged by model_id, is kept.
					if (!isItemAlreadyAddedInList(returnWheels, item))
					{
						returnWheels.add(item);
					}
					else
					{
						System.out.println("FOUND MODEL NAME-NOT UNIQUE = " + item.getModel_name());
					}
				}

			}
		}
		System.out.println("WHEELS DATA COUNT=" + returnWheels.size());
		c.close();

		return returnWheels;
	}

	/**
	 * A linear scan over the whole list, so building the result costs time that grows with the
	 * square of its size. Entries whose model_id is null are skipped, and a new item with a null
	 * model_id never counts as present.
	 */
	private static boolean isItemAlreadyAddedInList(ArrayList<WheelsTiresVO> items, WheelsTiresVO item)
	{
		boolean isItemAlreadyAdded = false;

		for (WheelsTiresVO item_i : items)
		{
			if (item_i.getModel_id() != null)
			{
				if (item_i.getModel_id().equals(item.getModel_id()))
				{
					isItemAlreadyAdded = true;
					break;
				}
			}

		}

		return isItemAlreadyAdded;
	}

	public static boolean isModelPresentInFavorites(String model_id, String type)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Select type, brand_id,brand_name, model_name");
		sb.append(" From wt_favorite_model ");

		sb.append("Where model_id = ? AND type = ?");

		String[] attrSet =
		{ model_id, type };

		// Only the row count matters; the selected columns are never read.
		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), attrSet);
		c.moveToFirst();
		int length = c.getCount();
		c.close();

		return length >= 1;
	}

	public static void insertIntoFavorites(WheelsTiresVO wheelsTiresVO, Context context)
	{
		HashMap hm = new HashMap();

		hm.put("type", DbUtils.getStringForDb(wheelsTiresVO.getType()));

		String brand_id = "";
		String brand_name = "";

		// Without brand details both brand fields are stored as empty strings.
		if (wheelsTiresVO.getBrand() != null)
		{
			brand_id = wheelsTiresVO.getBrand().getBrand_id();
			brand_name = wheelsTiresVO.getBrand().getBrand_name();
		}

		hm.put("brand_id", DbUtils.getStringForDb(brand_id));
		hm.put("brand_name", DbUtils.getStringForDb(brand_name));

		hm.put("model_name", DbUtils.getStringForDb(wheelsTiresVO.getModel_name()));
		hm.put("model_id", DbUtils.getStringForDb(wheelsTiresVO.getModel_id()));

		// No check for an existing row is made here; isModelPresentInFavorites performs that
		// lookup.
		DbUtils.insertInDb(DataBaseHelper.getMyDataBase(), context, "wt_favorite_model", hm);
	}

	public static ArrayList<WheelsTiresVO> deleteFavorites(ArrayList<String> modelIds, String type, Context context)
	{
		// delete all favorites that are selected
		StringBuffer sb = new StringBuffer();

		// Builds the WHERE text directly rather than binding arguments. For ids "12" and "15" it
		// reads model_id IN(x, y) AND type=z, where each of x, y and z is the output of
		// DbUtils.getStringForDb.
		sb.append("model_id IN(");

		int i = 0;
		for (String modelId : modelIds)
		{

			sb.append(DbUtils.getStringForDb(modelId));

			// A separator goes after every id except the last.
			if (i < (modelIds.size() - 1))
			{
				sb.append(", ");
			}

			i++;
		}

		sb.append(") AND type=" + DbUtils.getStringForDb(type));

		// The remaining favorites are then read again by getFavorites, so the caller gets the list
		// as stored after the delete.
		DbUtils.deleteInDb(DataBaseHelper.getMyDataBase(), context, "wt_favorite_model", sb.toString());

		// get the remaining favorites and return them
		return getFavorites(context);
	}

	public static MyArrayList<WheelsTiresVO> getFavorites(Context context)
	{
		MyArrayList<WheelsTiresVO> returnWheels = new MyArrayList<WheelsTiresVO>();

		StringBuffer sb = new StringBuffer();
		sb.append("Select type, brand_id,brand_name, model_name,model_id");
		sb.append(" From wt_favorite_model ");

		// Favorites are ordered by brand_name and then model_name (columns 3 and 4 of this
		// select). type sits at index 0 and model_id at index 4.
		sb.append("ORDER BY 3,4;");

		System.out.println(sb.toString());

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), null);

		c.moveToFirst();
		int count = c.getCount();

		int i = 0;

		while (!c.isAfterLast())
		{
			String type = c.getString(0);
			String model_id = c.getString(4);

			StringBuffer sb1 = new StringBuffer();
			// Each favorite triggers a second query on wt_wheels or wt_tires, chosen by its stored
			// type, to load the full current row by model_id.
			if (type.equals("Wheels"))
			{
				sb1.append("Select wt_wheels.bolt_patterns");
				sb1.append(",wt_wheels.brand_id, wt_wheels.brand_name");
				sb1.append(",wt_wheels.segment");
				sb1.append(",wt_wheels.model_name, wt_wheels.model_id");
				sb1.append(", wt_wheels.sizes, wt_wheels.basic_finishes");
				sb1.append(",wt_wheels.custom_finishes");
				sb1.append(",wt_wheels.applications, wt_wheels.offset");
				sb1.append(",wt_wheels.image_id, wt_wheels.image_url");
				sb1.append(", wt_wheels.image_name");
				sb1.append(" From wt_wheels ");

				sb1.append("Where (wt_wheels.model_id = ?) ");

				sb1.append("ORDER BY 3,5;");

			}
			else if (type.equals("Tires"))
			{
				sb1.append("Select wt_tires.width_span");
				sb1.append(", wt_tires.brand_id, wt_tires.brand_name");
				sb1.append(", wt_tires.segment");
				sb1.append(", wt_tires.model_name, wt_tires.model_id");
				sb1.append(", wt_tires.sizes, wt_tires.height_profile, wt_tires.directional, wt_tires.applications, wt_tires.description");
				sb1.append(", wt_tires.image_id, wt_tires.image_url");
				sb1.append(",wt_tires.image_name");
				sb1.append(" From wt_tires ");

				sb1.append("Where (wt_tires.model_id = ?) ");

				sb1.append("ORDER BY 3,5;");
			}

			String[] attrSet =
			{ model_id };

			Cursor c1 = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb1.toString(), attrSet);

			c1.moveToFirst();
			int j = 0;

			// Every matching row is added, so a favorite whose model_id no longer matches adds
			// nothing, and a model_id found on several rows adds several entries. The stored type
			// is passed on to the mapper.
			while (!c1.isAfterLast())
			{
				WheelsTiresVO wheel = getWheelsTiresVO(c1, type);

				returnWheels.add(wheel);

				c1.moveToNext();
				j++;
			}
			c1.close();

			c.moveToNext();
			i++;
		}

		c.close();

		return returnWheels;
	}

	public static ArrayList<String> getExcludeOnOffSegmentNames(Context context)
	{
		MyArrayList<String> segmentNames = new MyArrayList<String>();

		StringBuffer sb = new StringBuffer();
		// Segment names come from wt_type rows flagged ExcludeOnOffRoad=1 for wheels, with no sort
		// order.
		sb.append("select type_description from wt_type where ExcludeOnOffRoad=1 AND model_type='Wheels';");

		System.out.println(sb.toString());

		Cursor c = DbUtils.getRawData(DataBaseHelper.getMyDataBase(), sb.toString(), null);

		c.moveToFirst();
		int count = c.getCount();

		int j = 0;

		while (!c.isAfterLast())
		{
			String segmentName = c.getString(0);
			// MyArrayList is returned through the ArrayList return type.
			segmentNames.add(segmentName);

			c.moveToNext();
			j++;
		}

		c.close();

		return segmentNames;
	}

}
